/*
 * Listener for a PDFPreviewActivity's password dialog. A correct password unlocks the document,
 * shows the pages and opens it with the stored bundle and restore flag, while a wrong one logs an
 * error event and shows the dialog's error. Cancelling, or dismissing the dialog without a handled
 * outcome, finishes the activity 150 ms later through DispatchRunnable2 kind 0.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.action.ConfirmDialog;
import app.analytics2.AnalyticsManager;
import analytics.Tracker;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class PasswordDialogCallback implements ConfirmDialog.DialogListener {
    public final PDFPreviewActivity activity;
    public final Bundle bundle;
    public final boolean restore;

    public PasswordDialogCallback(PDFPreviewActivity activity, Bundle bundle, boolean restore) {
        this.activity = activity;
        this.bundle = bundle;
        this.restore = restore;
    }

    @Override
    public final void onPasswordEntered(String value) {
        PDFPreviewActivity activity = this.activity;
        ZjPDFCore core = activity.pdfCore;
        // A missing pdfCore counts as a wrong password, so the dialog stays open with its error
        // shown.
        if (core == null || !core.authenticatePassword(value)) {
            AnalyticsManager.getInstance().getFireAnalytics().getClass();
            Tracker.logEvent(activity, "password", "view_pswd_error");
            activity.passwordDialog.showError();
            return;
        }
        AnalyticsManager.getInstance().getFireAnalytics().getClass();
        Tracker.logEvent(activity, "password", "view_pswd_done");
        // passwordHandled is set before dismiss() so that onDismiss, if the dismiss triggers it,
        // does not also schedule finishing the activity.
        activity.passwordHandled = true;
        activity.password = value;
        activity.passwordDialog.dismiss();
        View pageContainer = activity.pageContainer;
        if (pageContainer != null) {
            pageContainer.setVisibility(View.VISIBLE);
        }
        activity.setPasswordVerified(true);
        activity.openDocument(bundle, restore);
    }

    @Override
    public final void onPasswordCancel() {
        PDFPreviewActivity activity = this.activity;
        activity.passwordHandled = true;
        activity.handler.postDelayed(new DispatchRunnable2(activity, 0), 150L);
    }

    @Override
    public final void onDismiss() {
        PDFPreviewActivity activity = this.activity;
        if (!activity.passwordHandled) {
            activity.handler.postDelayed(new DispatchRunnable2(activity, 0), 150L);
        }
    }
}
