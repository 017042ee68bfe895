/*
 * When the secondary ViewStub inflates, stores the inflated view on the activity as
 * secondaryStubView and then runs the activity's shared initStubView on it.
 */
package app.listeners;

import android.view.View;
import android.view.ViewStub;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class SecondaryInflateListener implements ViewStub.OnInflateListener {
    public final PDFPreviewActivity activity;

    public SecondaryInflateListener(PDFPreviewActivity pDFPreviewActivity) {
        activity = pDFPreviewActivity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        // The field is assigned first, so it is already set by the time initStubView runs.
        activity.secondaryStubView = view;
        activity.initStubView(view);
    }
}
