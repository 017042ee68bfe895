/*
 * Builds a value chosen by kind: empty collections or a RectF for kinds 0 to 2, Boolean brand
 * checks for kinds 3 and 4, and Unit for any other kind.
 */
package app.compat

import android.graphics.RectF
import android.os.Build
import app.functions.NullaryFunction
import strings.StringDecoder
import java.util.ArrayList
import java.util.HashSet

class ValueFactory(@JvmField val kind: Int) : NullaryFunction<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> HashSet<Any?>()
        1 -> ArrayList<Any?>()
        2 -> RectF()
        // Reflective lookup of the OS brand; false when the class or method is missing
        3 -> runCatching {
            val cls = Class.forName("com.huawei.system.BuildEx")
            val brand = cls.getMethod("getOsBrand").invoke(cls)
            "harmony".equals(brand?.toString(), ignoreCase = true)
        }.getOrDefault(false)
        4 -> {
            val candidates = arrayOf(
                StringDecoder.decode("E2k3bw==", "058GxT0V"),
                StringDecoder.decode("UHEcbw==", "Tx9sgLDz")
            )
            // The candidate must contain Build.BRAND, not the other way round; case is ignored.
            candidates.any { it.contains(Build.BRAND, ignoreCase = true) }
        }
        else -> Unit
    }
}
