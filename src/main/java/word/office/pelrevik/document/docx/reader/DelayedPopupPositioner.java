/*
 * A Runnable that repositions the activity's showing popup so that its bottom edge sits
 * verticalOffset pixels above the anchor's top edge, at x position horizontalOffset. It does
 * nothing when the UI is inactive, when the popup is missing or hidden, or when the anchor or the
 * popup's content view is null.
 */
package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

public final class DelayedPopupPositioner implements Runnable {
    public DelayedPopupPositioner(MainActivity activity, int yPos, int xOffset) {
        this.activity = activity;
        // The yPos argument is used as the gap between the popup and the anchor, not as an
        // absolute position.
        this.verticalOffset = yPos;
        this.horizontalOffset = xOffset;
    }

    @Override
    public final void run() {
        if (activity.isUiActive()) {
            PopupWindow window = activity.popupWindow;
            if (window != null && window.isShowing() && activity.popupAnchor != null) {
                View contentView = activity.popupWindow.getContentView();
                if (contentView != null) {
                    // Measuring with two zero specs, which is UNSPECIFIED mode, gives the
                    // content's natural height before it is placed.
                    contentView.measure(0, 0);
                    int measuredHeight = contentView.getMeasuredHeight();
                    ViewParent parent = activity.popupAnchor.getParent();
                    int absY = 0;
                    // The anchor's screen Y is the parent's screen top plus the anchor's top
                    // inside that parent; when the parent is not a View, the anchor's own screen
                    // location is used instead.
                    if (parent instanceof View) {
                        int[] loc = new int[2];
                        ((View) parent).getLocationOnScreen(loc);
                        int parentTop = loc[1];
                        int anchorTop = activity.popupAnchor.getTop();
                        absY = parentTop + anchorTop;
                    } else {
                        int[] loc2 = new int[2];
                        activity.popupAnchor.getLocationOnScreen(loc2);
                        absY = loc2[1];
                    }
                    // Places the popup above the anchor.
                    int targetPopupY = absY - measuredHeight - verticalOffset;
                    // For example, with the anchor at screen Y 800, content 300 px tall and
                    // verticalOffset 20, the popup moves to y 480. Passing -1 for width and height
                    // keeps the popup's current size.
                    activity.popupWindow.update(horizontalOffset, targetPopupY, -1, -1);
                }
            }
        }
    }

    public final int verticalOffset;
    public final MainActivity activity;
    public final int horizontalOffset;
}
