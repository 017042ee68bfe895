/*
 * Supplies the font list from the base view model, pointing its downloads at a fonts folder inside
 * the app's files directory.
 */
package viewmodel

import android.content.Context
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.BaseFontViewModel
import lib.android.libbase.font.S3FontInfo

/** The WPS viewer's font list: the downloadable font catalog, kept under the app's files folder. */
class WpsPreviewViewModel : BaseFontViewModel() {

    /** The first letters of the loaded families, one per run, for the letter index. */
    fun getFamilyNames(): List<String> = getSectionList()

    /**
     * The folder path is rebuilt on each call from filesDir, with "/fonts" appended.
     */
    fun loadFonts(context: Context): List<BaseFont> =
        loadFonts(context, context.filesDir.absolutePath + "/fonts", S3FontInfo.FontCatalog.getFonts())
}
