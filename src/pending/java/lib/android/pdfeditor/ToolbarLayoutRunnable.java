/*
 * Adjusts a page view's toolbar layout when run, under several conditions. The toolbar must exist
 * and be attached, the colour list, thickness list and scroller must all be found by id, and the
 * id must be 1 or 3. Any other id or a missing view makes the run do nothing, as does running it
 * after the toolbar has been detached.
 */
package lib.android.pdfeditor;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class ToolbarLayoutRunnable implements Runnable {
    public ToolbarLayoutRunnable(PageSelectionView outer, int id) {
        this.outer = outer;
        this.id = id;
    }

    public final PageSelectionView outer;
    public final int id;

    @Override
    public final void run() {
        PageView pageView = outer.pageView;
        if (pageView.toolbarView != null && pageView.toolbarView.isAttachedToWindow()) {
            View view = pageView.toolbarView;
            if (view != null) {
                LinearLayout colorListLayout = (LinearLayout) view.findViewById(R.id.colorListLayout);
                LinearLayout thicknessListLayout = (LinearLayout) view.findViewById(R.id.thicknessListLayout);
                HorizontalScrollView scroller = (HorizontalScrollView) view.findViewById(R.id.scroller);
                if (colorListLayout != null && thicknessListLayout != null && scroller != null) {
                    int n = id;
                    if (n == 1 || n == 3) {
                        pageView.adjustToolbar(scroller, colorListLayout, thicknessListLayout);
                    }
                }
            }
        }
    }
}
