package app.compat2

import app.platform.BaseFont

open class ThrowableCompat : BaseFont() {

    // Below API 19 the base implementation is used; otherwise, and when the level is unknown, the built-in one
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null level means the reflective lookup failed or gave a non-positive value, so the
        // built-in path is taken.
        val sdkVersion = SdkVersionHolder.sdkVersion
        if (sdkVersion != null && sdkVersion < 19)
            // Below API 19 the base implementation handles the pairing instead of calling the
            // built-in addSuppressed on the cause.
            super.addSuppressed(cause, exception)
        else
            cause.addSuppressed(exception)
    }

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
            // Zero and negative values are treated the same as an unreadable level.
            if (version != null && version > 0) version else null
        }
    }
}
