/*
 * Finds the platform's status_bar_height dimension by name and returns its pixel size.
 */
package com.google.android.play.core.assetpacks

import android.content.Context

/** The height of the system status bar, for views that sit below it. */
object StatusBarHelper {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Gives 0 when the platform has no such resource, since getIdentifier returns 0 in that
        // case.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
