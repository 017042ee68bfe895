/*
 * Normalizes font names with ZjPDFCore.getBetterFontName, and returns an empty string for an empty
 * name without calling it.
 */
package app.font

import android.text.TextUtils
import lib.android.libbase.font.BaseFontViewModel
import lib.android.pdfeditor.ZjPDFCore

class BetterFontNameViewModel : BaseFontViewModel() {
    override fun normalizeFontName(name: String): String =
        if (!TextUtils.isEmpty(name))
            ZjPDFCore.getBetterFontName(name)
        else
            ""
}
