/*
 * Collects the paths of FontHelper fonts whose state is EXIST into a flat array, and exposes
 * FontHelper's download events for observers.
 */
package app.font

import android.text.TextUtils
import lib.android.libbase.font.FontHelper
import lib.android.libbase.font.FontState

object FontNames {
    val fontStates = FontHelper.downloadEvents

    init {
        // The lazy value is created here but never read.
        lazy { getFontNames() }
    }

    fun getFontNames(): Array<String> {
        val result = ArrayList<String>()
        val fonts = FontHelper.fonts
        // Loops over a copy made by toList, so changes to FontHelper.fonts during the loop do not
        // affect this pass.
        fonts.toList().forEach { font ->
            if (font.state == FontState.EXIST) {
                // Each non-empty path is added on its own, with no deduplication, so one font adds
                // up to four entries; for example, a font with only dirPath and altPath2 set adds
                // two.
                if (!TextUtils.isEmpty(font.dirPath)) {
                    result.add(font.dirPath)
                }
                if (!TextUtils.isEmpty(font.altPath1)) {
                    result.add(font.altPath1)
                }
                if (!TextUtils.isEmpty(font.altPath2)) {
                    result.add(font.altPath2)
                }
                if (!TextUtils.isEmpty(font.altPath3)) {
                    result.add(font.altPath3)
                }
            }
        }
        return result.toTypedArray()
    }
}
