/*
 * Dispatches a click by kind, casting target to the matching type: 0 steps a PDF search back one
 * hit, 1 updates a color bottom sheet selection, 2 closes viewer menus and refreshes bars, 3
 * drives a WPS edit menu's delegate according to its state, and any other kind moves a language
 * list's selection to the clicked row. A kind that doesn't match target's real type throws
 * ClassCastException.
 */
package app.listeners

import android.view.View
import app.callbacks.TaskRunnable
import app.file.PreviewPageStore
import reader.ReaderState
import lib.android.libbase.utils.ToastUtils
import lib.android.pdfeditor.ColorProvider
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.myview.AddTextChangeColorBottomSheetView
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.widget.WpsBottomEditMenuView
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> { // PDFPreviewActivity
                val t = target as PDFPreviewActivity
                ToastUtils.cancelToast()
                t.searchStarted = true
                t.searchForward = false
                PDFPreviewActivity.SearchCursor.active = false
                // Stored preview pages are used only as exactly three numbers: target page, hit
                // box index and hit box count. Otherwise the search is prepared again below.
                val pageNums = PreviewPageStore.getPreviewPages(t, null)
                if (pageNums != null && pageNums.size == 3) {
                    t.readerView?.let {
                        val toPage = pageNums[0]
                        PDFPreviewActivity.SearchCursor.pageIndex = toPage
                        t.searchBoxIndex = pageNums[1]
                        // Clamp the index to the last box, then step back one. For example,
                        // pageNums [4, 7, 5] gives lastBox 4, so the index becomes 4 and then 3.
                        val lastBox = pageNums[2] - 1
                        if (t.searchBoxIndex > lastBox) {
                            t.searchBoxIndex = lastBox
                        }
                        if (t.searchBoxIndex > 0) {
                            t.searchBoxIndex--
                        }
                        it.displayedViewIndex = toPage.toInt()
                        // Returning here skips prepareSearch and the in-page step below.
                        it.post(TaskRunnable(t, 4))
                        return
                    }
                }
                t.prepareSearch()
                val searchHits = ColorProvider.current
                if (searchHits != null && searchHits.hitBoxes.size > 0) {
                    // Step back within the current hits while the index is between 1 and the last
                    // box. At index 0 or out of range, call searchNextPage with -1 instead.
                    if (t.searchBoxIndex > 0 && t.searchBoxIndex <= searchHits.hitBoxes.size - 1) {
                        t.searchBoxIndex--
                        t.readerView.currentSearchBoxIdx = t.searchBoxIndex
                    } else {
                        t.searchNextPage(-1, false)
                    }
                }
            }
            1 -> { // AddTextChangeColorBottomSheetView
                (target as AddTextChangeColorBottomSheetView).updateSelection(11, true, true)
            }
            2 -> { // BaseViewerActivity
                val t = target as BaseViewerActivity
                t.closeMenus()
                t.refreshBars()
            }
            3 -> { // WpsBottomEditMenuView
                val t = target as WpsBottomEditMenuView
                val delegate = t.delegate
                // Nothing runs unless a delegate exists and reports the keyboard showing. The
                // branches are tested in order, so the first matching state wins.
                if (delegate != null && delegate.isKeyboardShowing) {
                    ReaderState.ListStateHolder.INSTANCE.setEditing(true)
                    if (delegate.isKeyboardVisible) {
                        delegate.onSaveClick()
                    } else if (delegate.isReadOnly) {
                        delegate.onItalicClick()
                    } else if (!delegate.isTextStyleOpen) {
                        delegate.onFontNameChanged(t.context.getString(R.string.str_prev))
                    } else if (t.textStyleGroup.isSelected) {
                        delegate.onUndoClick()
                    } else {
                        // Selecting the group first means the next click in this state takes the
                        // onUndoClick branch.
                        t.textStyleGroup.isSelected = true
                        delegate.onStrikeClick()
                        delegate.onUnderlineClick()
                        delegate.onRedoClick()
                        delegate.onListClick()
                    }
                }
            }
            else -> { // LanguageChooseActivity.LanguageAdapter
                val t = target as LanguageChooseActivity.LanguageAdapter
                val oldPos = t.selectedPosition
                val tag = v.tag
                // Ignore tags that aren't Int, are out of range or are already selected.
                // Refreshing both the old and the new row moves the highlight.
                if (tag is Int && tag in t.languages.indices && tag != oldPos) {
                    t.selectedPosition = tag
                    t.notifyItemChanged(oldPos)
                    t.notifyItemChanged(t.selectedPosition)
                }
            }
        }
    }
}
