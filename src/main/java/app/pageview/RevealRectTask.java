/*
 * A deferred task that asks the view's parents to scroll a copied area of the page view on screen.
 */
package app.pageview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/** Scrolls the page's containers so that the given bounds of the page view come into sight. */
public final class RevealRectTask implements Runnable {
    private final View pageView;
    private final RectF bounds;

    public RevealRectTask(View pageView, RectF bounds) {
        this.pageView = pageView;
        // The bounds are copied, so later changes by the caller don't move the target.
        this.bounds = new RectF(bounds);
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        // roundOut widens to whole pixels that cover the float box: (1.5, 2.2, 3.2, 4.0) becomes
        // (1, 2, 4, 4).
        bounds.roundOut(rect);
        pageView.requestRectangleOnScreen(rect);
    }
}
