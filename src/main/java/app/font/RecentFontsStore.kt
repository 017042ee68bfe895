/*
 * Stores recently used fonts as one comma-joined string through PrefsDelegate. Reads split that
 * string back into a list, and adding a font puts it at the front.
 */
package app.font

import android.content.SharedPreferences
import prefs.BaseHelper

class RecentFontsStore : BaseHelper() {

    companion object RecentFontList {
        val prefs: PrefsDelegate<String> = PrefsDelegate(FontSection.HEADER.preferences.value as SharedPreferences)

        var pdfEditorRecentFonts: String by prefs

        fun getRecentFonts(): ArrayList<String> {
            val stored = pdfEditorRecentFonts

            // Empty segments are dropped, so an unset value of "" gives an empty list.
            return stored.split(",")
                .filter { it.isNotEmpty() }
                .toCollection(ArrayList<String>())
        }

        fun addRecentFont(font: String) {
            if (font.isEmpty()) {
                return
            }

            val currentFonts = getRecentFonts()

            // The new value keeps only the new font and the previous first entry. For example,
            // stored "A,B" plus C becomes "C,A", and adding A while A is first changes nothing.
            val stringsList = listOf(font).toCollection(ArrayList<String>())
            if (currentFonts.isNotEmpty()) {
                if (font == currentFonts.first()) {
                    // No change required here. Ignore.
                    return
                }
                stringsList.add(currentFonts.first())
            }
            pdfEditorRecentFonts = stringsList.joinToString(",")
        }

    }
}
