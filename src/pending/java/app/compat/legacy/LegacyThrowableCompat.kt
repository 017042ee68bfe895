package app.compat.legacy

import app.compat2.ThrowableCompat

/**
 * Only adds its own SDK holder; addSuppressed is final in the parent and still reads the parent's
 * holder.
 */
class LegacyThrowableCompat : ThrowableCompat() {

    /**
     * Android SDK level read by reflection, or null when it is not available.
     */
    object SdkVersionHolder {
        @JvmField
        val sdkVersion: Int? = run {
            val version = try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // Same rule as the parent: a zero, negative or unreadable level becomes null.
            if (version != null && version > 0) version else null
        }
    }
}
