/*
 * Checks that the PDF editor's font adapter builds its rows from a view model's loaded catalog. It
 * also checks that one click on a present catalog row reaches both the adapter's tap callback and
 * the view model's apply events. The test first clears the process-wide FontHelper list and loads
 * the catalog. It then marks Inter present and collects apply events on the main dispatcher.
 * Finally it lays out a real RecyclerView so the clicked row has a view holder.
 */
package lib.android.text.editor.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.font.BetterFontNameViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lib.android.libbase.font.FontHelper
import lib.android.libbase.font.FontState
import lib.android.libbase.font.FontStateEvent
import lib.android.libbase.font.S3FontInfo
import lib.android.pdfeditor.font.TextEditorListType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The PDF text editor's font list: the current font, up to two recent ones and the catalog; a tap on a catalog font that is there applies it. */
@RunWith(RobolectricTestRunner::class)
class PdfFontListTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listsCurrentRecentAndAllFontsAndATapAppliesAFontThatIsThere() {
        // FontHelper.fonts is static state that outlives a single test, so it is emptied first to
        // keep the row count below tied to this load alone.
        FontHelper.fonts.clear()
        val viewModel = BetterFontNameViewModel()
        val fonts = viewModel.loadFonts(context, File(context.filesDir, "fonts").path, S3FontInfo.FontCatalog.getFonts())
        // Marking Inter EXIST makes it a font that is there, so the tap below applies it instead
        // of doing nothing.
        viewModel.findFont("Inter", true)!!.state = FontState.EXIST
        val applied = mutableListOf<FontStateEvent>()
        // Main.immediate starts the collector at once on the main thread, so it is already
        // listening before the click.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.applyEvents.collect { applied.add(it) } }
        var taps = 0
        val adapter = TextEditorChooseFontAdapter(viewModel) { taps++ }
        adapter.setFontList("Arimo", arrayListOf("Inter", "Fira Sans", "Noto Sans"))

        val types = adapter.currentList.map { it.listType }
        assertEquals(listOf(TextEditorListType.CURRENT_HEADER, TextEditorListType.CURRENT, TextEditorListType.RECENT_HEADER,
            TextEditorListType.RECENT, TextEditorListType.RECENT, TextEditorListType.FONTS_HEADER), types.take(6))
        // There are six fixed rows, then one row per loaded font. Three recent names were given
        // but only two RECENT rows appear.
        assertEquals(6 + fonts.size, types.size)

        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        FrameLayout(context).addView(list)
        // measure(0, 0) passes UNSPECIFIED specs, and the 20000-pixel-tall layout binds rows far
        // down the list. Without it, findViewHolderForAdapterPosition could return null for
        // Inter's row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        val interRow = adapter.currentList.indexOfFirst { it.listType == TextEditorListType.FONTS && it.editFont?.info?.fontName == "Inter" }
        list.findViewHolderForAdapterPosition(interRow)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()
        assertEquals(1, taps)
        assertEquals("Inter", applied.single().baseFont.info.fontName)
    }
}
