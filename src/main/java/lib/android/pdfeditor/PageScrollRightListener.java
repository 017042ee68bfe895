/*
 * Scrolls the given horizontal scroll view to its visual right end, after logging the click for
 * ids 1 and 3. In right-to-left layouts the right end is scroll position zero. Otherwise it
 * scrolls to the first child's width.
 */
package lib.android.pdfeditor;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class PageScrollRightListener implements View.OnClickListener {
    public PageScrollRightListener(PDFPageView outer, int id, HorizontalScrollView scrollView) {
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
        String value = "right";

        if (id == 1) {
            outer.logAction(event, value);
        } else if (id == 3) {
            outer.logAction(125, value);
        }

        HorizontalScrollView scroller;
        if (outer.isRtl()) {
            scroller = scrollView;
            if (scroller != null) {
                scroller.scrollTo(0, 0);
            }
        } else {
            scroller = scrollView;
            if (scroller != null) {
                View childAt = scroller.getChildAt(0);
                if (childAt != null) {
                    int width = childAt.getWidth();
                    // A zero-width child, such as one not yet laid out, causes no scroll. Example:
                    // for a child 1200 wide in a 400-wide scroller, HorizontalScrollView clamps
                    // scrollTo(1200, 0) to 800.
                    if (0 < width) {
                        scroller.scrollTo(width, 0);
                    }
                }
            }
        }
    }
}
