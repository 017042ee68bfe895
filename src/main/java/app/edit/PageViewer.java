/*
 * Contract for a paged document view. It exposes the document, its laid-out pages and their count,
 * and the layout and save status, and it accepts scroll, page, save and invalidate requests.
 */
package app.edit;

import app.layout.LayoutNode;
import app.params.TextDocument;

import com.google.android.spw.system.beans.WordSaveBean;

public interface PageViewer {

    TextDocument getDocument();

    LayoutNode getPage(final int index);

    int getPageCount();

    boolean isLayoutReady();

    boolean isSaving();

    void scrollToOffset(final long offset);

    void setCurrentPage(final int index);

    void saveBean(final WordSaveBean bean);

    void invalidatePages();
}
