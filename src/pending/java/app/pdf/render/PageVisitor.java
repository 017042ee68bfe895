package app.pdf.render;

import lib.android.pdfeditor.ZjPDFCore;

public interface PageVisitor {
    boolean visit(ZjPDFCore.Page page);

    default void onDone() {
    }
}
