/*
 * Feeds RecentFontsStore a run of names, including a blank and a repeat, then reads back both the
 * list and the raw value saved in preferences.
 */
package app.font

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PDF editor's recent fonts: the newest first, two at most, kept in the app's settings. */
@RunWith(RobolectricTestRunner::class)
class RecentFontsTest {

    @Test
    fun keepsTheNewestTwoAndIgnoresEmptyAndRepeatedNames() {
        // The settings outlive a test's application: a font applied in another test is taken off first.
        RecentFontsStore.pdfEditorRecentFonts = ""
        // An empty stored string reads as an empty list.
        assertEquals(listOf<String>(), RecentFontsStore.getRecentFonts())
        RecentFontsStore.addRecentFont("Arimo")
        RecentFontsStore.addRecentFont("")
        RecentFontsStore.addRecentFont("Inter")
        RecentFontsStore.addRecentFont("Inter")
        RecentFontsStore.addRecentFont("Lato")
        // From Arimo, a blank, Inter twice and Lato: the blank is skipped, the repeat takes no
        // second slot, and only the newest two remain, newest first.
        assertEquals(listOf("Lato", "Inter"), RecentFontsStore.getRecentFonts())
        // The list is saved as one comma-joined string, newest first.
        assertEquals("Lato,Inter", FontSection.HEADER.preferences.value.getString("pdfEditorRecentFonts138", null))
    }
}
