/*
 * Runnable that performs one fixed call on its target, chosen by an integer kind: kinds 0 to 3
 * cast the target to a particular widget and call one method on it, and any other kind treats it
 * as a loading dialog and dismisses it. The target must match its kind, or run throws
 * ClassCastException.
 */
package app.listener3;

import android.view.KeyEvent;

import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar;
import lib.android.text.editor.PDFEditTextToolsView;
import lib.android.thumbnail.ThumbnailView;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

import dialogs.LoadingDialog;

import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackRunnable(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 3 each cast the target to a different widget.
            case 0:
                ((FakeLoadingProgressBar) this.target).updateProgress();
                return;
            case 1:
                ((PDFEditTextToolsView) this.target).updateGradientVisibility();
                return;
            case 2:
                ((ThumbnailView) this.target).setOffset(0.0f, 0.0f);
                return;
            case 3:
                ((WpsBottomEditMenuView) this.target).delegate.onListClick();
                return;
            // Any kind outside 0 to 3, negatives included, lands here, so a wrong kind with a
            // non-dialog target fails on the cast.
            default:
                BaseSubscriptionActivity.Companion companion = BaseSubscriptionActivity.Companion;
                LoadingDialog loadingDialog = (LoadingDialog) this.target;
                loadingDialog.dismiss();
                return;
        }
    }
}
