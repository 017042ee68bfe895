/*
 * Switches an activity window between immersive fullscreen and a layout with visible, transparent
 * system bars. It does this by setting or clearing FLAG_FULLSCREEN, applying display cutout
 * attributes on API 28 and later, and writing decor view systemUiVisibility flags. In the
 * non-fullscreen path, light chooses whether the navigation bar is also hidden, and night mode
 * decides whether dark status bar icons are requested.
 */
@file:JvmName("FullscreenHelperKt")

package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import display.DisplayCutoutCompat

@SuppressLint("InlinedApi")
fun setFullscreen(activity: Activity, fullscreen: Boolean, light: Boolean) {
    if (fullscreen) {
        val attrs = activity.window.attributes
        // OR sets FLAG_FULLSCREEN. The AND with its inverse in the other branch clears only that
        // bit and leaves the other window flags as they were.
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        // The cutout mode is chosen by orientation, with portrait handled by DisplayCutoutCompat
        // and anything else by RescanTask.
        if (Build.VERSION.SDK_INT >= 28) {
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayCutoutCompat.applyPortrait(attrs)
            } else {
                RescanTask.applyLandscape(attrs)
            }
        }
        // The edited LayoutParams take effect only once they are assigned back to the window.
        activity.window.attributes = attrs

        // Completely hide the system UI.
        // 完全沉浸式
        activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        // With both immersive flags set, a swipe shows the bars only temporarily
                        // before they hide again.
                        View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } else {
        val attrs = activity.window.attributes
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        if (Build.VERSION.SDK_INT >= 28) {
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayCutoutCompat.applyPortrait(attrs)
            } else {
                RescanTask.applyLandscape(attrs)
            }
        }
        activity.window.attributes = attrs

        if (light) {
            activity.window.decorView.systemUiVisibility =
                    if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0)
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    else
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity.window.decorView.systemUiVisibility =
                    if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0)
                        // Without light, the navigation bar stays visible and only the status bar
                        // area is laid out under.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    else
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. The
        // transparent colour lets content laid out with LAYOUT_FULLSCREEN show through the status
        // bar. The fullscreen branch never resets either setting.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
