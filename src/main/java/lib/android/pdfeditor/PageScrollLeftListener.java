/*
 * Scrolls the given horizontal scroll view to its visual left end, after logging the click for ids
 * 1 and 3. In right-to-left layouts the left end is the far scroll position, so it scrolls to the
 * first child's width. Otherwise it scrolls to zero.
 */
package lib.android.pdfeditor;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class PageScrollLeftListener implements View.OnClickListener {
    public PageScrollLeftListener(PDFPageView outer, int id, HorizontalScrollView scrollView) {
        this.outer = outer;
        this.id = id;
        this.scrollView = scrollView;
    }

    public final PDFPageView outer;
    public final int id;
    public final HorizontalScrollView scrollView;

    @Override
    public final void onClick(View view) {
        int event = 120;
        String value = "left";

        if (id == 1) {
            outer.logAction(event, value);
        } else if (id == 3) {
            outer.logAction(125, value);
        }

        HorizontalScrollView scroller;
        if (outer.isRtl()) {
            scroller = scrollView;
            if (scroller != null) {
                View child = scroller.getChildAt(0);
                if (child != null) {
                    int width = child.getWidth();
                    // A child of width 0, such as one not yet laid out, causes no scroll. Example:
                    // for a child 1200 wide in a 400-wide scroller, HorizontalScrollView clamps
                    // scrollTo(1200, 0) to 800.
                    if (0 < width) {
                        scroller.scrollTo(width, 0);
                    }
                }
            }
        } else {
            scroller = scrollView;
            if (scroller != null) {
                scroller.scrollTo(0, 0);
            }
        }
    }
}
