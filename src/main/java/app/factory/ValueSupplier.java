package app.factory;

import kotlin.Unit;

import app.functions.NullaryFunction;

import java.util.concurrent.Executors;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/**
 * Supplies a value by kind: kind 1 gives a new single-thread executor on each call, kind 3 gives
 * null, and any other kind gives Unit.INSTANCE.
 */
public final class ValueSupplier implements NullaryFunction {
    public final int kind;

    public ValueSupplier(final int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        int mode;
        switch (this.kind) {
            case 1:
                return Executors.newSingleThreadExecutor();
            case 3:
                mode = PDFViewerActivity.DEFAULT_MODE;
                return null;
            default:
                return Unit.INSTANCE;
        }
    }
}
