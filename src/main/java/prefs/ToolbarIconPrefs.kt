/*
 * Builds a snapshot of five per-format flags that are read once, when load runs, so later changes
 * to the store do not reach an instance that already exists.
 */
package prefs

import android.content.Context
import events.EventLogger

/** Which kinds of document the viewer's star marks, one flag a kind, kept under [id]. */
class ToolbarIconPrefs(val id: String) {
    var pdfEnabled = false
    var wordEnabled = false
    var excelEnabled = false
    var pptEnabled = false
    var txtEnabled = false

    companion object {
        @JvmStatic
        fun load(context: Context): ToolbarIconPrefs {
            // The store name is fixed, so every call to load reads the same five flags.
            val prefs = ToolbarIconPrefs("toolbar_icons")
            val store = EventLogger.getInstance(prefs.id)
            // Each flag falls back to false when its key was never stored.
            prefs.pdfEnabled = store.getBoolean("pb_icpdf", false)
            prefs.wordEnabled = store.getBoolean("pb_icword", false)
            prefs.excelEnabled = store.getBoolean("pb_icex", false)
            prefs.pptEnabled = store.getBoolean("pb_icppt", false)
            prefs.txtEnabled = store.getBoolean("pb_ictxt", false)
            return prefs
        }
    }
}
