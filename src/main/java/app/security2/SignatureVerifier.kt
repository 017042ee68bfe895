/*
 * Checks that the app's signing certificate matches a fixed value and ends the process otherwise.
 * getSignature returns an empty string in these cases: the package manager's inner mPM object is a
 * Proxy, the application class isn't simply named ReaderApplication, a superclass name contains
 * Killer, or the lookup fails. verifySignature then compares characters 2641 to 2671 of the result
 * against a constant.
 */
package app.security2

import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess
import word.office.pelrevik.document.docx.reader.ui.SplashAct

object SignatureVerifier {
    val random = Random(System.currentTimeMillis())

    /**
     * Terminates the process
     */
    fun crash(): Nothing = exitProcess(0)

    /**
     * Retrieves the app signature, or an empty string when the package manager is proxied
     * or the application class hierarchy looks tampered with
     */
    fun getSignature(act: SplashAct): String {
        try {
            val pmField = act.packageManager.javaClass.getDeclaredField("mPM")
            pmField.isAccessible = true
            if (Proxy.isProxyClass(pmField[act.packageManager].javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            // A failed reflection check is only logged and lookup continues; "" is returned only
            // if logging itself throws.
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                return ""
            }
        }
        try {
            val applicationContext = act.applicationContext
            if (applicationContext.javaClass.simpleName == "ReaderApplication") {
                var superclass: Class<*>? = applicationContext.javaClass.superclass
                while (superclass != null && superclass.getName() != "android.app.Application") {
                    if (superclass.getName().contains("Killer")) {
                        return ""
                    }
                    superclass = superclass.getSuperclass()
                }
                return try {
                    val signature = act.packageManager.getPackageInfo(
                        act.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures?.get(0)?.toCharsString() ?: return ""
                    signature
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
            }
            return ""
        } catch (ex: Exception) {
        }
        return ""
    }

    /**
     * Verify the signature of the running app and exit the process when it does not match
     *
     * @param act The app activity's instance
     */
    fun verifySignature(act: SplashAct) {
        try {
            val currentSig =
                getSignature(act).substring(2641, 2672).toByteArray()
            val correctSig = "4a4e186c86d889c5a98fb645805417e".toByteArray()
            // On even milliseconds, only bytes 0 up to a random bound below half the length are
            // compared. For example, 31 bytes gives half 15, so at most 0..14 are checked;
            // otherwise every byte must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val range = (currentSig.size / 2).let { half ->
                    0..random.nextInt(0, half)
                }
                if (range.any { it.let { currentSig[it] != correctSig[it] } }) {
                    crash()
                }
            } else {
                if (!correctSig.contentEquals(currentSig)) {
                    crash()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            crash()
        }
    }
}
