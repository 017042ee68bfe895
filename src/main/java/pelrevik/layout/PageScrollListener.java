/*
 * Contract for receiving page layout, scroll, reset and zoom requests; the layout, scroll and zoom
 * calls each carry a flag saying whether the change should animate.
 */
package pelrevik.layout;

import com.google.android.spw.java.awt.Rectangle;

public interface PageScrollListener {
    void layoutPages(Rectangle viewportBounds, Rectangle clipBounds,
            int totalWidth, int totalHeight, boolean forceAdjust, boolean animate);

    void scrollTo(float x, float y, float offset, boolean animate);

    void reset();

    void zoomTo(int page, float zoom, boolean animate, float focusX);
}
