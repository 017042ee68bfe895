/*
 * Builds a value chosen by kind each time it is invoked, for use as a lazy initializer. Kinds 0,
 * 1, 2 and 5 each return a new list, kind 3 the application context, kind 4 a device-brand check,
 * and any other kind Unit.
 */
package app.docx.adapter

import android.os.Build
import model.Image
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ReaderApplication

class LazyFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> arrayListOf("")
            1 -> ArrayList<Image>()
            2 -> ArrayList<Image>()
            3 -> ReaderApplication.getAppContext()
            4 -> {
                // true when one of the listed names contains the device brand
                val targets = arrayOf(StringDecoder.decode("CnAxbw==", "RLq5ICAR"), StringDecoder.decode("F2UgbDRl", "89L5dySI"))
                targets.any { it.contains(Build.BRAND, ignoreCase = true) }
            }
            5 -> ArrayList<String>()
            else -> Unit
        }
    }
}
