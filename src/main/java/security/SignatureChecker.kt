package security

import word.office.pelrevik.document.docx.reader.MainActivity
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import java.util.Arrays
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * Runtime signature verification to ensure APK integrity
 */
object SignatureChecker {
    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun verifySignature(activity: MainActivity) {
        try {
            val signature = readSignature(activity)
            val substring = signature.substring(485, 516)
            val expected = "40603550407130d4d6f756e7461696e"
            val substringBytes = substring.toByteArray(Charsets.UTF_8)
            val expectedBytes = expected.toByteArray(Charsets.UTF_8)

            val isValid = if (System.currentTimeMillis() % 2 == 0L) {
                // Check a prefix of random length within the first half
                val halfLength = substringBytes.size / 2
                (0..random.nextInt(0, halfLength)).none { i ->
                    substringBytes[i] != expectedBytes[i]
                }
            } else {
                // Full comparison
                Arrays.equals(expectedBytes, substringBytes)
            }

            if (!isValid) {
                haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            haltProcess()
        }
    }

    @JvmStatic
    fun readSignature(activity: MainActivity): String {
        var signature = ""
        try {
            val field = activity.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(
                    field.get(activity.packageManager).javaClass
                )
            ) {
                return signature
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val app = activity.applicationContext
            if (app.javaClass.simpleName == "ReaderApplication") {
                var superClass = app.javaClass.superclass

                while (superClass != null && superClass.name != "android.app.Application") {
                    if (superClass.name.contains("Killer")) {
                        return signature
                    }
                    superClass = superClass.superclass
                }

                try {
                    val packageInfo = activity.packageManager.getPackageInfo(
                        activity.packageName,
                        PackageManager.GET_SIGNATURES
                    )

                    val signatures = packageInfo.signatures
                    if (signatures != null && signatures[0] != null) {
                        signature = signatures[0]!!.toCharsString()
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        } catch (e: Exception) {
        }

        return signature
    }

    @JvmStatic
    fun haltProcess(): Nothing {
        exitProcess(0)
    }
}
