package app.pdf.render;

import lib.android.pdfeditor.ZjPDFCore;

public interface PageVisitor {
    boolean visit(ZjPDFCore.PageSession page);

    default void onDone() {
    }
}
