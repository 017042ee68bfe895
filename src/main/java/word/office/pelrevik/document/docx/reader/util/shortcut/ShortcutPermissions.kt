/*
 * The state comes only from ShortcutManagerCompat's check for pin support, so ASK is never
 * returned here. The manufacturer flags compare Build.MANUFACTURER ignoring case.
 */
package word.office.pelrevik.document.docx.reader.util.shortcut

import android.content.Context
import android.os.Build
import androidx.core.content.pm.ShortcutManagerCompat

/** Whether the launcher lets the app pin a shortcut: asked by the system, allowed, or denied. */
enum class ShortcutPermissionState { ASK, ALLOW, DENY }

/**
 * Lazy, so the comparison runs once, on the first read of value.
 */
val isMiuiDevice: Lazy<Boolean> = lazy { Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) }
val isOppoDevice: Lazy<Boolean> = lazy { Build.MANUFACTURER.equals("OPPO", ignoreCase = true) }
val isHuaweiDevice: Lazy<Boolean> = lazy { Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) }

/**
 * A top-level shortcut to ShortcutPermissions.getState.
 */
fun shortcutPermissionState(context: Context): ShortcutPermissionState = ShortcutPermissions.getState(context)

object ShortcutPermissions {
    /** ALLOW when the launcher takes pin requests, DENY when it does not. */
    @JvmStatic
    fun getState(context: Context): ShortcutPermissionState =
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) ShortcutPermissionState.ALLOW
        else ShortcutPermissionState.DENY
}
