/*
 * Checks the WPS viewer's font adapter against a WpsPreviewViewModel. It covers the rows
 * updateFonts builds from the current font, recent names and the loaded catalog, and the family
 * initials the view model gives. It also checks the callback a click on a present catalog font
 * fires with the row index, name and builtin flag. setUp clears the static FontHelper list so each
 * load starts empty. A real RecyclerView is laid out so the clicked row has a view holder.
 */
package lib.android.wps.viewer.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.android.libbase.font.FontHelper
import lib.android.libbase.font.FontState
import lib.android.pdfeditor.font.TextEditorListType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewmodel.WpsPreviewViewModel

/** The WPS font panel lists the current font, up to two recent ones and the catalog, and a tap on a font that is there picks it. */
@RunWith(RobolectricTestRunner::class)
class WpsFontListTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FontHelper.fonts.clear()
    }

    @Test
    fun thePanelListsCurrentRecentAndAllFontsAndATapPicksAFontThatIsThere() {
        val viewModel = WpsPreviewViewModel()
        val fonts = viewModel.loadFonts(context)
        // Only Inter is marked EXIST, so it is the one font here that a tap can pick.
        fonts.first { it.info.fontName == "Inter" }.state = FontState.EXIST
        val picked = mutableListOf<String>()
        val adapter = TextEditorChooseFontAdapter(viewModel) { index, name, builtin -> picked += "$index $name $builtin" }
        adapter.updateFonts("Arimo", arrayListOf("Inter", "Fira Sans", "Noto Sans"))

        val types = adapter.getItems().map { it.type }
        assertEquals(listOf(TextEditorListType.CURRENT_HEADER, TextEditorListType.CURRENT, TextEditorListType.RECENT_HEADER,
            TextEditorListType.RECENT, TextEditorListType.RECENT, TextEditorListType.FONTS_HEADER), types.take(6))
        // There are six fixed rows, then one row per loaded font. Of the three recent names given,
        // only two RECENT rows are shown.
        assertEquals(6 + fonts.size, types.size)
        // getFamilyNames returns single letters in order; the first three for this catalog are A,
        // F and I.
        assertEquals(listOf("A", "F", "I"), viewModel.getFamilyNames().take(3))

        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        FrameLayout(context).addView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // The row is found by search, not fixed, because the catalog's order decides where Inter
        // sits among the FONTS rows.
        val interRow = (0 until adapter.itemCount).first { adapter.getItems()[it].type == TextEditorListType.FONTS && adapter.getItems()[it].font?.info?.fontName == "Inter" }
        val holder = list.findViewHolderForAdapterPosition(interRow)!!
        holder.itemView.performClick()
        // The callback receives the adapter position, the font name and false for builtin.
        assertEquals(listOf("$interRow Inter false"), picked)
    }
}
