package app.listeners;

import app.functions.NullaryFunction;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ContentHeightCallback implements NullaryFunction {
    public final PDFPreviewActivity activity;

    public ContentHeightCallback(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PDFPreviewActivity activity = this.activity;
        activity.contentView.getHeight();
        PDFPreviewActivity.setToolbarVisible(activity, true);
        return null;
    }
}
