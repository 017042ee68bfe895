/*
 * Runnable for one step of opening a possibly protected document in a PDFPreviewActivity, and it
 * does nothing once the activity is finishing or destroyed. Step 1 opens the saved state directly.
 * Step 2 either reuses a stored password or asks for one through a ConfirmDialog wired to
 * PasswordDialogCallback. Step 3 shows load state 2 and hides the loading indicator, and any other
 * step does nothing.
 */
package app.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.action.ConfirmDialog;
import app.analytics2.AnalyticsManager;
import analytics.Tracker;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class PasswordStepRunnable implements Runnable {

    public final PDFPreviewActivity activity;
    public final int step;
    public final boolean restore;

    public PasswordStepRunnable(PDFPreviewActivity pDFPreviewActivity, int step, boolean restore) {
        this.activity = pDFPreviewActivity;
        this.step = step;
        this.restore = restore;
    }

    @Override 
    public final void run() {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        if (pDFPreviewActivity.isFinishing() || pDFPreviewActivity.isDestroyed()) {
            return;
        }
        boolean restore = this.restore;
        int step = this.step;
        if (step != 1) {
            if (step != 2) {
                if (step == 3) {
                    pDFPreviewActivity.showLoadState(2);
                    pDFPreviewActivity.hideLoading();
                    return;
                }
                return;
            }
            Bundle bundle = pDFPreviewActivity.savedState;
            ZjPDFCore pdfCore = pDFPreviewActivity.pdfCore;
            // A non-empty stored password that pdfCore accepts skips the dialog; an empty
            // password, a null core or a rejected password all fall through to the prompt.
            if (!TextUtils.isEmpty(pDFPreviewActivity.password) && pdfCore != null && pdfCore.authenticatePassword(pDFPreviewActivity.password)) {
                pDFPreviewActivity.openDocument(bundle, restore);
            } else {
                AnalyticsManager.getInstance().getFireAnalytics().getClass();
                Tracker.logEvent(pDFPreviewActivity, "password", "view_pswd_show");
                pDFPreviewActivity.passwordDialog = ConfirmDialog.Factory.create(pDFPreviewActivity, new PasswordDialogCallback(pDFPreviewActivity, bundle, restore));
                // The page container is hidden while the prompt is up, and PasswordDialogCallback
                // makes it visible again on success.
                View pageContainer = pDFPreviewActivity.pageContainer;
                if (pageContainer != null) {
                    pageContainer.setVisibility(View.INVISIBLE);
                }
                pDFPreviewActivity.passwordDialog.show();
                // passwordHandled is reset to false after show(), so a later dismiss with no
                // decision makes the callback finish the activity.
                pDFPreviewActivity.passwordHandled = false;
            }
            pDFPreviewActivity.hideLoading();
            return;
        }
        pDFPreviewActivity.openDocument(pDFPreviewActivity.savedState, restore);
    }
}
