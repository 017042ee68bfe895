/*
 * Page visitor that asks the native core whether the session's page exists; a session with handle
 * 0 is not checked and counts as true.
 */
package pdf.render.ops;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class ExistsOp implements PageVisitor {
    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Boolean result = session.handle != 0 ?
                ZjPDFCore.pageExists(session.core, session.handle) : null;
        return result == null || result;
    }
}
