/*
 * Bundles many small one-shot actions behind a single Runnable, so each can be posted to a
 * handler, an executor or the UI thread. The constructor stores a target and a kind. run then
 * switches on the kind, casts the target to the type that branch expects and acts on it. Pairing
 * the kind with the target is the caller's job: a mismatched target fails with ClassCastException
 * only when run executes. Kinds 0 through 22 each select their own branch, and every other kind,
 * negatives included, falls to the default branch, which expects a WPSViewerActivity.
 */
package app.tasks2;


import app.dispatch.BaseDocumentActivity;

import app.dispatch2.TextSearcher;

import app.common.TextFormatter;

import app.action.LoadingDialogFragment;

import app.editor.tasks.EditTextTask;
import app.editor.tasks.LocateCharTask;

import app.render2.FileOpener;

import app.worker.WorkerTask;

import app.settings.DispatchRunnable;
import app.settings.DispatchingRunnable;

import lib.android.libbase.utils.ActivityUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.search.SearchView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;
import com.inmobi.media.A7_2;
import com.inmobi.media.e3_2;
import com.inmobi.media.l9_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.t1_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.we;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.scroll.ZjScrollHandle;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.PdfTextEditor.SelectionRefresher;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run; it is fixed at construction, so an instance repeats the same action
     * each time it runs.
     */
    public final int kind;
    /**
     * The object acted on; its runtime type must match the kind, for example a WorkerTask for kind
     * 5 and a String for kind 12.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (kind) {
            case 0:
                BottomSheetBehavior<View> bottomSheetBehavior = ((WpsEditMoreSheetView) target).bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // Opens the sheet fully once it is laid out.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                }
                return;
            case 1:
                // Stops background work before the relaunch: shutdownNow interrupts running tasks
                // and drops queued ones, and clearing the field marks that no executor remains.
                BaseDocumentActivity activity = (BaseDocumentActivity) target;
                ExecutorService executorService = activity.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    activity.executor = null;
                }
                // Only a live activity is relaunched. The intent names the activity's own class
                // with SINGLE_TOP and REORDER_TO_FRONT, so an existing instance is brought forward
                // rather than a new one stacked.
                if (ActivityUtils.isActivityAlive(activity)) {
                    try {
                        Intent intent = new Intent(activity, activity.getClass());
                        // Any failure to start is reported rather than thrown.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                        return;
                    } catch (Throwable e) {
                        ActivityUtils.reportException(e);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                ((PrintWord) target).setFocusLocation(true);
                return;
            case 3:
                TextSearcher highlightController = (TextSearcher) target;
                // Reveals the word view's current highlight at its start offset.
                TextSearcher.revealHighlight(highlightController, highlightController.wordView.getHighlight().getStart());
                return;
            case 4:
                Word word = (Word) target;
                // Resets horizontal scroll to 0 while keeping the vertical position, then requests
                // a redraw; postInvalidate may be called from any thread.
                word.scrollTo(0, word.getScrollY());
                word.postInvalidate();
                return;
            case 5:
                WorkerTask.start((WorkerTask) target);
                return;
            case 6:
                PDFPreviewActivity pDFPreviewActivity = (PDFPreviewActivity) target;
                // Re-applies the current page. Any index below the last page reaches setDisplayed
                // unchanged, whatever snapToPage holds, while an index at or past the last page is
                // replaced by the page count. For example, with 10 pages index 4 stays 4 but index
                // 9 becomes setDisplayed(10).
                int displayedViewIndex = pDFPreviewActivity.readerView.getDisplayedViewIndex();
                if (!ReaderView.snapToPage || displayedViewIndex <= 0 || displayedViewIndex >= pDFPreviewActivity.readerView.getPageCount() - 1) {
                    if (displayedViewIndex >= pDFPreviewActivity.readerView.getPageCount() - 1) {
                        ReaderView readerView = pDFPreviewActivity.readerView;
                        readerView.setDisplayed(readerView.getPageCount());
                    } else {
                        pDFPreviewActivity.readerView.setDisplayed(displayedViewIndex);
                    }
                } else {
                    pDFPreviewActivity.readerView.setDisplayed(displayedViewIndex);
                }
                // Layout is requested after the page is set so the new position is measured, and
                // the scroll handle, when present, is refreshed to match.
                pDFPreviewActivity.readerView.requestLayout();
                ZjScrollHandle zjScrollHandle = pDFPreviewActivity.scrollHandle;
                if (zjScrollHandle != null) {
                    zjScrollHandle.refresh();
                    return;
                }
                return;
            case 7:
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) target;
                loadingDialogFragment.getClass();
                try {
                    // dismissAllowingStateLoss lets the dialog close even after the host has saved
                    // its state; any exception is printed and swallowed.
                    loadingDialogFragment.dismissAllowingStateLoss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                // Kinds 8 to 14 each pass the target to a static method of the class it is cast
                // to; kind 12 passes it as a String.
                A7_2.a((A7_2) target);
                return;
            case 9:
                e3_2.a((e3_2) target);
                return;
            case 10:
                l9_2.c((l9_2) target);
                return;
            case 11:
                m6_2.e((m6_2) target);
                return;
            case 12:
                t1_2.b((String) target);
                return;
            case 13:
                v6_2.a((v6_2) target);
                return;
            case 14:
                we.a((we) target);
                return;
            case 15:
                View view = (ContentLoadingProgressBar) target;
                view.getClass();
                System.currentTimeMillis();
                view.setVisibility(View.VISIBLE);
                return;
            case 16:
                // The served search view keeps this step in a private lambda: it runs through its public call.
                ((SearchView) target).requestFocusAndShowKeyboard();
                return;
            case 17:
                // Refreshes the editor overlay of the task's page view, and does nothing when
                // there is no editor view.
                EditorView editorView = ((LocateCharTask) target).editor.pageView.getEditorView();
                if (editorView != null) {
                    editorView.refresh();
                    return;
                }
                return;
            case 18:
                // Redraws the page that the edit task touched, when the editor has a page view.
                PDFPageView pDFPageView = ((EditTextTask) target).editor.pageView;
                if (pDFPageView != null) {
                    pDFPageView.refreshPage();
                    return;
                }
                return;
            case 19:
                PdfTextEditor pdfTextEditor = ((SelectionRefresher) target).owner;
                // Rebuilds the selection from scratch: the start rect, the end rect and the
                // previous selection list are emptied first so no stale rectangles survive.
                pdfTextEditor.startRect.setEmpty();
                pdfTextEditor.endRect.setEmpty();
                ArrayList<RectF> arrayList = pdfTextEditor.selectionRects;
                arrayList.clear();
                // Keep only the blocks lying between the start and end handles
                for (int index = 0; index < pdfTextEditor.blockRects.size(); index++) {
                    RectF block = pdfTextEditor.blockRects.get(index);
                    // A block is kept when it overlaps the vertical span between the two handle
                    // centres. For example, with centres at 100 and 300, a block from 250 to 320
                    // is kept and one from 20 to 90 is not.
                    if (block.bottom >= pdfTextEditor.selectionStartRect.centerY()) {
                        if (block.top <= pdfTextEditor.selectionEndRect.centerY()) {
                            // The kept rect is the entry at the same index in blockRectsCopy,
                            // overwritten with the block, so blockRects itself is not changed.
                            // blockRectsCopy must be at least as long as blockRects.
                            RectF kept = pdfTextEditor.blockRectsCopy.get(index);
                            kept.set(block);
                            arrayList.add(kept);
                        }
                    }
                }
                if (!arrayList.isEmpty()) {
                    // The first kept rect starts at the start handle's left edge, and the rect
                    // TextFormatter.elementAt returns for 1 takes the end handle's right edge, so
                    // the highlight meets the handles rather than block edges.
                    RectF first = arrayList.get(0);
                    RectF last = (RectF) TextFormatter.elementAt(arrayList, 1);
                    first.left = pdfTextEditor.selectionStartRect.left;
                    last.right = pdfTextEditor.selectionEndRect.right;
                }
                // Bounds are laid out and the page is invalidated even when nothing was kept, so
                // an emptied selection also clears from the screen.
                pdfTextEditor.layoutSelectionBounds();
                pdfTextEditor.pageView.invalidate();
                return;
            case 20:
                FileOpener fileOpener = (FileOpener) target;
                // Defers the opener's kind 16 work to its handler instead of running it here.
                fileOpener.handler.post(new DispatchRunnable(fileOpener, 16));
                return;
            case 21:
                ExecutorService executorService2 = NativeSoLoaderHelper.a;
                NativeSoLoaderHelper.a_2.b((Context) target);
                return;
            case 22:
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) target;
                // The loading state is shown only for a live activity that is not finishing, and
                // the moment it is shown is recorded.
                if (ActivityUtils.isActivityAlive(baseViewerActivity) && !baseViewerActivity.finishing) {
                    baseViewerActivity.lastShownMillis = System.currentTimeMillis();
                    Dialog dialog = baseViewerActivity.loadingDialog;
                    // The spinning icon is used only when no loading dialog is showing, and the
                    // content view is hidden while it spins.
                    if (dialog == null || !dialog.isShowing()) {
                        View view2 = baseViewerActivity.contentView;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                        ImageView imageView = baseViewerActivity.loadingIcon;
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            // Turns the icon a full circle around its own centre, at 0.5 of its
                            // width and height, every 2000 ms, repeating without end.
                            baseViewerActivity.spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            baseViewerActivity.spinAnimation.setDuration(2000);
                            Animation animation = baseViewerActivity.spinAnimation;
                            if (animation != null) {
                                animation.setRepeatCount(Animation.INFINITE);
                            }
                            View view3 = baseViewerActivity.loadingIcon;
                            if (view3 != null) {
                                view3.startAnimation(baseViewerActivity.spinAnimation);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                WPSViewerActivity wPSViewerActivity = (WPSViewerActivity) target;
                // While the display is not ready, the kind 23 DispatchingRunnable is queued on the
                // UI thread and displayReady is set false. Otherwise the kind 28 task from
                // app.callbacks is queued. Both run later on the UI thread, not inline.
                if (!wPSViewerActivity.isDisplayReady()) {
                    wPSViewerActivity.runOnUiThread(new DispatchingRunnable(wPSViewerActivity, 23));
                    wPSViewerActivity.displayReady = false;
                    return;
                }
                wPSViewerActivity.runOnUiThread(new app.callbacks.TaskRunnable(wPSViewerActivity, 28));
                return;
        }
    }
}
