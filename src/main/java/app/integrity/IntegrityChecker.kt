/*
 * Offers two helpers: readSignature reads the signature and fail ends the process. The comparison
 * itself is left to the callers.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * The signing check that the dialogs run: they compare a slice of the app's signature with the
 * expected one, and end the process when it differs.
 */
object IntegrityChecker {
    /** Seeded from the clock, so the compared length differs between runs. */
    @JvmField
    val random = Random(System.currentTimeMillis())

    /** The first signing certificate of the app as a string, or "" when it has none. */
    fun readSignature(context: Context): String =
        try {
            // A missing package, a null signature array or an empty one all give "".
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures?.firstOrNull()?.toCharsString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    /**
     * Exits with status 0, so the process stops without throwing.
     */
    fun fail(): Nothing = exitProcess(0)
}
