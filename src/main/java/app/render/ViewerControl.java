/*
 * Gives page-view code the page count and laid-out pages of one Word view. Each call reads that
 * view live, so results follow its current layout.
 */
package app.render;

import com.google.android.spw.system.f_2;
import com.google.android.spw.wp.control.Word;

/**
 * The root of a word document in page view: the word view it lays out, and its pages.
 */
public class ViewerControl {
    public final Word wordView;

    public ViewerControl(Word wordView) {
        this.wordView = wordView;
    }

    public int getPageCount() {
        // Reads the view's counter on every call rather than caching it.
        return wordView.pageCounter;
    }

    /** The laid-out page at an index, or null. */
    public TextLeafNode getPageNode(int index) {
        return wordView.pageRoot.getPage(index);
    }

    /** The control of the document, whose view is the word view. */
    public f_2 getControl() {
        return wordView;
    }
}
