/*
 * Serves two callbacks from one object: a letter pick on a WpsEditMoreSheetView's alphabet index
 * scrolls its font list, and a page focus on a PDFReaderView syncs the focused page's text editor.
 * Each callback casts target to its own type, so an instance must only be registered for the
 * callback that matches the target it was built with.
 */
package app.dialog

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.WpsEditMoreBinding
import app.editor.tasks.LoadBlocksTask
import app.editor.tasks.LoadImagesTask
import listitem.TextEditorListItem
import lib.android.libbase.w.AlphabetIndexView
import lib.android.pdfeditor.PDFPageView
import lib.android.pdfeditor.PDFReaderView
import lib.android.pdfeditor.PageViewCallback
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView
import lib.android.pdfeditor.font.TextEditorListType

class ReaderCallbackAdapter(val target: KeyEvent.Callback) : AlphabetIndexView.OnLetterSelectedListener, PageViewCallback {

    override fun onLetterSelected(letter: String) {
        val sheetView = this.target as WpsEditMoreSheetView
        val adapter = sheetView.fontAdapter ?: return
        var position = -1
        val items = adapter.currentList
        var index = 0
        // Linear scan for the first FONTS item whose font's first character equals the letter;
        // other item types and fonts without info never match, and no match returns without
        // scrolling.
        for (element in items) {
            val item = element as TextEditorListItem
            if (item.type == TextEditorListType.FONTS) {
                val font = item.font
                val firstChar = if (font != null) font.info?.firstChar else null
                if (firstChar == letter) {
                    position = index
                    break
                }
            }
            index++
        }
        if (position == -1) {
            return
        }
        val layoutManager = (sheetView.binding as WpsEditMoreBinding).fontList.getLayoutManager()
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, 0)
            val callback = sheetView.editCallback
            if (callback != null) {
                // After scrolling, the edit callback gets the source label and the current
                // sizePanelReady; the flag is then set true, so only the first notification sees
                // false.
                callback.onStyleChanged(if (sheetView.fromStyle) "style" else "toolbar", sheetView.sizePanelReady)
                if (!sheetView.sizePanelReady) {
                    sheetView.sizePanelReady = true
                    return
                }
                return
            }
        }
    }

    override fun onPageFocused(view: View) {
        val pdfReaderView = this.target as PDFReaderView
        if (view is PDFPageView) {
            val page = view
            val mode = pdfReaderView.editMode
            page.pageState?.mode = mode
            page.refreshPage()
            page.textEditor?.cancelEdit()
            val editor = page.textEditor
            if (editor != null) {
                editor.selectedIndex = mode
                // Mode is applied and any edit cancelled on every focus, but blocks and images are
                // reset and reloaded only when the page differs from the editor's pending page, so
                // refocusing the same page does not reload it.
                if (editor.pendingPage != page.page) {
                    editor.pendingPage = page.page
                    editor.resetBlocks()
                    editor.postTask(LoadBlocksTask(editor, page.page))
                    editor.postTask(LoadImagesTask(editor, page.page))
                    editor.pageView.invalidate()
                }
            }
        }
    }
}
