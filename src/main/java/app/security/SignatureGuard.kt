/*
 * Checks at runtime that the app's signing certificate contains an embedded fragment, and ends the
 * process otherwise. getSignature returns the first signature as a character string only when the
 * package manager's mPM field is not a dynamic proxy, the application class is named
 * ReaderApplication, and no superclass name contains "Killer". In every refused case it returns an
 * empty string. verifySignature slices that string, and a mismatch or any exception leads to
 * halt().
 */
package app.security

import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

object SignatureGuard {
    /**
     * Seeded from the clock once and shared by every verifySignature call.
     */
    @JvmField
    val random = Random(System.currentTimeMillis())

    fun getSignature(activity: UpgradeBaseActivity): String {
        try {
            val packageManagerClazz = activity.packageManager.javaClass
            val mPMField = packageManagerClazz.getDeclaredField("mPM")
            mPMField.isAccessible = true
            val mPM = mPMField[activity.packageManager]
            val mPMClazz: Class<*> = mPM.javaClass
            // If the reflection above throws, the stack trace is printed and the checks below
            // still run.
            if (Proxy.isProxyClass(mPMClazz)) return ""
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (nested: Exception) {
                return ""
            }
        }

        try {
            val applicationContext = activity.applicationContext
            if (applicationContext.javaClass.simpleName == "ReaderApplication") {

                var applicationClass: Class<*>? = applicationContext.javaClass.superclass
                // The walk stops at android.app.Application, or at null if that class never
                // appears in the chain.
                while (applicationClass != null && applicationClass.name != "android.app.Application") {
                    if (applicationClass.name.contains("Killer")) {
                        return ""
                    }
                    applicationClass = applicationClass.superclass
                }
                try {
                    val packageManager = activity.packageManager
                    val packageName = activity.packageName
                    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    val signatures = packageInfo.signatures
                    if (signatures != null) {
                        val mySignature = signatures[0]
                        if (mySignature != null) {
                            return mySignature.toCharsString() ?: ""
                        }
                    }
                    return ""
                } catch (e: PackageManager.NameNotFoundException) {
                    return ""
                }
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * exitProcess ends the JVM with status 0, and the Nothing return type lets callers treat
     * halt() as never returning.
     */
    fun halt(): Nothing {
        exitProcess(0)
    }

    fun verifySignature(activity: UpgradeBaseActivity) {
        try {
            // Takes 31 characters starting at index 1746. A shorter or empty signature string
            // throws here, and the catch below turns that into halt().
            val sub = getSignature(activity)
                .substring(1746, 1746 + 31)
                .toByteArray()
            val expected = "300e300c0603551d13040530030101f"
                .toByteArray()
            // On an even millisecond only a random prefix is compared. On an odd one both 31-byte
            // arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                // stays 134217728 only when every sampled byte matches
                var i = 134217728
                // nextInt(0, 15) gives k from 0 to 14, and the inclusive range then compares bytes
                // 0..k. For example, k = 3 checks four bytes.
                for (j in 0..random.nextInt(0, sub.size / 2)) {
                    if (sub[j] != expected[j]) {
                        i = 16
                        break
                    }
                }
                // The XOR is zero only when i still holds its starting value.
                if (i xor 134217728 != 0) {
                    halt()
                }
            } else if (!expected.contentEquals(sub)) {
                halt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            halt()
        }
    }
}
