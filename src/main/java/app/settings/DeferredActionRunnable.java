/*
 * Runnable that performs one deferred action, chosen by kind, on the object it was given. Each
 * case casts target to the type it expects, so pairing a kind with the wrong target throws
 * ClassCastException. Several cases first check that their view, callback or owner still exists or
 * is live, and otherwise do nothing. Kinds 0 and 1 both dismiss a LoadingDialog. Every kind
 * outside 0 to 19 falls to the default, which treats target as a PDFViewerActivity.
 */
package app.settings;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Objects;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.wps.viewer.BaseViewerActivity;

import anim.AnimationTask;
import app.dialog.FileActionDialog;
import dialogs.LoadingDialog;
import app.dialog.SecondaryPdfPreloader;
import dropdown.DropdownDelegate;
import office.OfficeFrame;
import app.render2.FileOpener;
import app.editor.tasks.DeleteImageTask;
import app.editor.tasks.DeleteSelectionTask;
import app.editor.tasks.LoadBlocksTask;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class DeferredActionRunnable implements java.lang.Runnable {

    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((LoadingDialog) target).dismiss();
                break;

            case 1:
                ((LoadingDialog) target).dismiss();
                break;

            case 2: {
                com.google.android.spw.wp.control.Word data = (com.google.android.spw.wp.control.Word) target;
                // Only when the root type is 1 is the view scrolled back to x 0, keeping its
                // vertical position.
                if (data.getCurrentRootType() == 1) {
                    data.scrollTo(0, data.getScrollY());
                }
                // Pages are laid out again after the scroll, and postInvalidate queues a redraw
                // that may be requested from any thread.
                data.layoutPages();
                data.postInvalidate();
                break;
            }

            case 3: {
                SecondaryPdfPreloader preloader = (SecondaryPdfPreloader) target;
                // The export action is touched only while the dialog is on screen. It is shown
                // when the owner's pending flag is set and removed from layout otherwise, and a
                // null export view is skipped.
                if (preloader.owner.isShowing()) {
                    FileActionDialog owner = preloader.owner;
                    if (owner.getMActionExport() != null) owner.getMActionExport().setVisibility(owner.pending ? View.VISIBLE : View.GONE);
                }
                break;
            }

            case 4:
                // Kinds 4 to 10 each hand target to a static method on another class.
                com.inmobi.media.T7_2.d((com.inmobi.media.T7_2) target);
                break;

            case 5:
                com.inmobi.media.V8.A((com.inmobi.media.V8) target);
                break;

            case 6:
                com.inmobi.media.Y1.a((com.inmobi.media.Y1) target);
                break;

            case 7:
                com.inmobi.media.ec_2.a((com.inmobi.media.ec_2) target);
                break;

            case 8:
                com.inmobi.media.ic.a((com.inmobi.media.ic) target);
                break;

            case 9:
                com.inmobi.media.kf.a((com.inmobi.media.lf) target);
                break;

            case 10:
                com.inmobi.media.l9_2.a((com.inmobi.media.l9_2) target);
                break;

            case 11: {
                ((AnimationTask) target).start(true);
                break;
            }

            case 12: {
                LoadBlocksTask data = (LoadBlocksTask) target;
                lib.android.text.editor.PdfTextEditor editor = data.editor;
                Object wrap = editor.callback;
                // Nothing happens unless an editor callback is registered.
                if (wrap != null) {
                    if (editor.blocks != null) {
                        editor.blocks.isEmpty();
                    }
                    PDFPreviewActivity.EditorListener callback = (PDFPreviewActivity.EditorListener) wrap;
                    // reading the static field forces class initialization
                    int marker = PDFPreviewActivity.openCount;
                    // The host is told editing finished, then the callback is cleared, so running
                    // this again does nothing.
                    callback.outer.onEditFinished();
                    data.editor.callback = null;
                }
                break;
            }

            case 13: {
                DeleteSelectionTask data = (DeleteSelectionTask) target;
                lib.android.pdfeditor.PDFPageView overlayView = data.editor.overlayView;
                if (overlayView != null) overlayView.refreshPage();
                break;
            }

            case 14: {
                DeleteImageTask data = (DeleteImageTask) target;
                // Dropping the image list before invalidating the page view means the next draw
                // has no images to paint.
                data.editor.imageList = null;
                data.editor.pageView.invalidate();
                break;
            }

            case 15: {
                FileOpener host = (FileOpener) target;
                // Skipped once the host is released.
                if (!host.released) {
                    View view = host.viewer.getContentView();
                    strings.StringDecoder.decode("XW8ZYQ1vB3Qg", "Yo9UtrnU");
                    Objects.toString(view);
                    if (view != null) {
                        DisplayMetrics metrics = host.metrics;
                        // Measures the content with AT_MOST specs from the display metrics, so on
                        // a 1080 by 2340 screen the view may take up to that size but no more. It
                        // is then laid out at the origin with its measured size.
                        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels,
                                        View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels,
                                        View.MeasureSpec.AT_MOST));
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                }
                break;
            }

            case 16: {
                DropdownDelegate host = (DropdownDelegate) target;
                // The popup state is read once and used both for the end icon and as the
                // remembered state, so the two cannot disagree.
                boolean popupShowing = host.autoCompleteView.isPopupShowing();
                host.updateEndIcon(popupShowing);
                host.wasPopupShowing = popupShowing;
                break;
            }

            case 17:
                target.getClass();
                break;

            case 18: {
                lib.android.wps.viewer.BaseViewerActivity host = (lib.android.wps.viewer.BaseViewerActivity) target;
                // onDelayedUpdate runs only once a content view exists.
                if (host.contentView != null) host.onDelayedUpdate();
                break;
            }

            case 19: {
                OfficeFrame host = (OfficeFrame) target;
                // The action event goes to the main view's control only when one exists.
                if (host.mainView.getControl() != null) host.mainView.getControl().actionEvent(536870922, null);
                break;
            }

            default: {
                int marker = PDFViewerActivity.staticInit;
                PDFViewerActivity activity = (PDFViewerActivity) target;
                // A finishing or destroyed activity gets no page update.
                if (activity.isFinishing() || activity.isDestroyed()) break;
                activity.updatePages();
                break;
            }
        }
    }
}
