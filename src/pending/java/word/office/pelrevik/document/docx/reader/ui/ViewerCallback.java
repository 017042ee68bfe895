/*
 * Bundles several small callbacks into one NullaryFunction: the kind passed at construction picks
 * which branch invoke runs, and target must be the type that branch casts to.
 */
package word.office.pelrevik.document.docx.reader.ui;

import app.functions.NullaryFunction;

import analytics.Tracker;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

import strings.StringDecoder;

public final class ViewerCallback implements NullaryFunction {
    public final int kind;
    public final Object target;
    
    
    public ViewerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads an image preview mode, kind 1 logs an event for a PDF viewer, and any other
        // kind clears the viewer's converting flag.
        switch (this.kind) {
            case 0:
                // True only when the preview mode's value equals 2.
                return ((Number) ((ImgPreviewActivity) this.target).previewMode.getValue()).intValue() == 2;
            case 1:
                PDFViewerActivity activity = (PDFViewerActivity) this.target;
                if (activity.conversionCanceled) {
                    Tracker.logEvent(activity, StringDecoder.decode("", ""));
                    // Resetting the flag after logging means one cancellation produces one
                    // canceled-branch event.
                    activity.conversionCanceled = false;
                } else {
                    Tracker.logEvent(activity, StringDecoder.decode("", ""));
                }
                return null;
            default:
                PDFViewerActivity.ConversionRunnable runnable = ((PDFViewerActivity.ConversionRunnable.ResetHandler) this.target).this$1;
                // A null this$0 throws here, before the flag is written.
                runnable.this$0.getClass();
                runnable.this$0.isConverting = false;
                return null;
        }
    }
}
