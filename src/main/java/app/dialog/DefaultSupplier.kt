package app.dialog

import android.os.Build
import android.text.TextUtils
import strings.StringDecoder
import lib.android.libbase.device.HarmonyVersionCode
import word.office.pelrevik.document.docx.reader.ReaderApplication

class DefaultSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ArrayList<Any?>()
        1 -> ArrayList<Any?>()
        2 -> ReaderApplication.getInstance()
        3 -> {
            var result = HarmonyVersionCode.NOT_HARMONY.value
            try {
                val cls = Class.forName("android.os.SystemProperties")
                val get = cls.getDeclaredMethod("get", String::class.java)
                val value = get.invoke(cls, "hw_sc.build.platform.version")
                if (!TextUtils.isEmpty(value as String)) result = value
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            result
        }
        4 -> {
            val platform = arrayOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
            )
            platform.any { it.equals(Build.BRAND, ignoreCase = true) }
        }
        else -> Unit
    }
}
