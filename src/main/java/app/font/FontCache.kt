/*
 * getInstance always returns the single instance made with the companion, and its typeface never
 * changes from the platform's default bold.
 */
package app.font

import android.graphics.Typeface

/** The typeface that highlighted words in the app's hints are drawn with. */
class FontCache private constructor() {
    val typeface: Typeface = Typeface.DEFAULT_BOLD

    companion object {
        private val instance = FontCache()

        @JvmStatic
        fun getInstance(): FontCache = instance
    }
}
