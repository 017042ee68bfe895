/*
 * Reads the app's first signing certificate as a hex string through PackageManager, and offers
 * fail, which ends the process at once with exit status 0.
 */
package integrity

import android.content.Context
import android.content.pm.PackageManager
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * The second signing check of the file list: compares a slice of the signature's hex form with
 * the expected one, and ends the process when it differs.
 */
object IntegrityVerifier {
    /** Seeded from the clock, so the compared length differs between runs. */
    @JvmField
    val random = Random(System.currentTimeMillis())

    /** The first signing certificate of the app in hex, or "" when it has none. */
    fun readSignatureHex(context: Context): String =
        try {
            // A null or empty signatures array gives "" through the Elvis fallback, as a
            // NameNotFoundException does through the catch.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures?.firstOrNull()?.toCharsString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    /**
     * exitProcess never returns, so the Nothing type lets callers use fail wherever a value is
     * expected.
     */
    fun fail(): Nothing = exitProcess(0)
}
