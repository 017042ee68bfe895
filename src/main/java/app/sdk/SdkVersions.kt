/*
 * Answers Android version checks. On first use it queries the SDK extension versions for four
 * values on API 30 and above. It also tests for Vanilla Ice Cream or later, counting preview
 * builds.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {

    object ExtensionVersions {
        fun ensureExtension(extension: Int) {
            // The returned version is not kept.
            SdkExtensions.getExtensionVersion(extension)
        }
    }

    // Queries the SDK extension versions once, when this object is first used.
    init {
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.ensureExtension(1000000)
        }
    }

    fun isVanillaIceCreamOrLater(): Boolean {
        // True on Vanilla Ice Cream or later. It is also true on an Upside Down Cake or later
        // preview build (codename not REL) whose uppercased codename sorts at or after
        // VANILLAICECREAM. For example, the codename VanillaIceCream gives true, and REL gives
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && Build.VERSION.CODENAME != "REL"
                && Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT))
    }
}
