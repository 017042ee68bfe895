/*
 * Click handler shared by several viewers, where kind decides both the type of the stored callback
 * and the action: kind 0 steps a PDF search forward, kind 1 updates the selection in an
 * AddTextChangeColorBottomSheetView, kind 2 closes the menus of a BaseViewerActivity and opens its
 * edit menu, and any other kind toggles editing from a WpsBottomEditMenuView. The callback is cast
 * per kind without checks, so it must match.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;


import app.file.PreviewPageStore;
import lib.android.libbase.utils.ToastUtils;
import lib.android.pdfeditor.ColorProvider;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.pdfeditor.viewer.myview.AddTextChangeColorBottomSheetView;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import reader.ReaderState;
import word.office.pelrevik.document.docx.reader.R;

public final class MultiClickListener implements View.OnClickListener {

    public final KeyEvent.Callback viewerActivity;
    public final int kind;

    public MultiClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.viewerActivity = callback;
    }

    @Override 
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.viewerActivity;
        switch (this.kind) {
            case 0:
                PDFPreviewActivity activity = (PDFPreviewActivity) callback;
                activity.getClass();
                ToastUtils.cancelToast();
                // Marks the search as moving forward and clears SearchCursor.active before any
                // stored position is looked up.
                activity.searchBackward = false;
                activity.searchForward = true;
                PDFPreviewActivity.SearchCursor.active = false;
                // A stored position is used only when the array has exactly three entries: the
                // page index, the box index and the box count.
                long[] pageInfo = PreviewPageStore.getPreviewPages(activity, null);
                if (pageInfo != null && pageInfo.length == 3) {
                    ReaderView readerView = activity.readerView;
                    if (readerView != null) {
                        PDFPreviewActivity.SearchCursor.pageIndex = pageInfo[0];
                        activity.searchBoxIndex = pageInfo[1];
                        long boxCount = pageInfo[2];
                        long boxIndex = activity.searchBoxIndex;
                        // Advances one box and clamps to the last box. For example, a stored index
                        // of 4 with a count of 5 becomes 5 and is then clamped back to 4. A
                        // negative index is not advanced.
                        if (boxIndex >= 0) {
                            activity.searchBoxIndex = boxIndex + 1;
                        }
                        if (activity.searchBoxIndex > boxCount - 1) {
                            activity.searchBoxIndex = boxCount - 1;
                        }
                        readerView.setDisplayedViewIndex((int) PDFPreviewActivity.SearchCursor.pageIndex);
                        // Jumps to the stored page, then posts TaskRunnable kind 4 to the reader
                        // view's queue so that it runs after this click handler returns.
                        activity.readerView.post(new app.callbacks.TaskRunnable(activity, 4));
                        return;
                    }
                }
                // With no usable stored position, prepareSearch runs and the hit boxes in
                // ColorProvider.current decide the step.
                activity.prepareSearch();
                ColorProvider searchHits = ColorProvider.current;
                if (searchHits != null) {
                    int length = searchHits.hitBoxes.length;
                    if (length > 0) {
                        long currentIndex = activity.searchBoxIndex;
                        // At the last box, or with a negative index, the search moves on through
                        // searchNextPage. For example, with 3 boxes, index 2 moves to the next
                        // page while index 1 becomes 2.
                        if (currentIndex < 0 || currentIndex >= length - 1) {
                            activity.searchNextPage(1, false);
                            return;
                        }
                        long nextIndex = currentIndex + 1;
                        activity.searchBoxIndex = nextIndex;
                        activity.readerView.setCurrentSearchBoxIdx(nextIndex);
                    }
                }
                return;
            case 1:
                ((AddTextChangeColorBottomSheetView) callback).updateSelection(12, true, true);
                return;
            case 2:
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) callback;
                baseViewerActivity.closeMenus();
                baseViewerActivity.showEditMenu();
                return;
            default:
                WpsBottomEditMenuView wpsBottomEditMenuView = (WpsBottomEditMenuView) callback;
                WpsBottomEditMenuView.EditMenuListener editMenuListener = wpsBottomEditMenuView.delegate;
                // Nothing happens unless a delegate exists and allows editing. After that, the
                // checks run in order and only the first match acts: leave editing, show the
                // read-only tip, report that editing is unsupported, close the edit menu, or else
                // open the menu and start editing.
                if (editMenuListener != null && editMenuListener.canEdit()) {
                    ReaderState.ListStateHolder.INSTANCE.setInteracted(true);
                    if (wpsBottomEditMenuView.delegate.isEditing()) {
                        wpsBottomEditMenuView.delegate.exitEditing();
                        return;
                    }
                    if (wpsBottomEditMenuView.delegate.isReadOnly()) {
                        wpsBottomEditMenuView.delegate.showReadOnlyTip();
                        return;
                    }
                    if (!wpsBottomEditMenuView.delegate.supportsEditing()) {
                        wpsBottomEditMenuView.delegate.showMessage(wpsBottomEditMenuView.getContext().getString(R.string.wps_word_edit_not_support));
                        return;
                    }
                    // A selected paraStyleGroup makes this tap close the edit menu instead of
                    // opening it; the selected flag is not cleared here.
                    if (wpsBottomEditMenuView.paraStyleGroup.isSelected()) {
                        wpsBottomEditMenuView.delegate.closeEditMenu();
                        return;
                    }
                    wpsBottomEditMenuView.paraStyleGroup.setSelected(true);
                    wpsBottomEditMenuView.delegate.openEditMenu();
                    wpsBottomEditMenuView.delegate.startEditing();
                    return;
                }
                return;
        }
    }

}
