package app.listeners;

import app.functions.NullaryFunction;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ContentHeightResetCallback implements NullaryFunction {
    public final PDFPreviewActivity activity;

    public ContentHeightResetCallback(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PDFPreviewActivity activity = this.activity;
        activity.contentView.getHeight();
        PDFPreviewActivity.setToolbarVisible(activity, false);
        return null;
    }
}
