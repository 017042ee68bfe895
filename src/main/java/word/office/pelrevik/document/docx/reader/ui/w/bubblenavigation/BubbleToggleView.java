/*
 * A FrameLayout holding one TextView title. setTitle also records the title's width as the paint
 * measures it, and that width, together with the item's padding and icon sizes, is kept for
 * working out the toggle's width.
 */
package word.office.pelrevik.document.docx.reader.ui.w.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toggle of the bubble navigation: a title in a bubble with an icon before it. Its width is
 * the title's width plus the icon and the paddings of its item (see app.docx.ui.ViewActionRunnable).
 */
public class BubbleToggleView extends FrameLayout {
    /** The sizes of the toggle's parts. */
    public static final class BubbleToggleItem {
        public float internalPadding;
        public float iconSize;
        public float titlePadding;
    }

    public final BubbleToggleItem toggleItem = new BubbleToggleItem();
    public final TextView titleView;
    /** The width that the title takes on its line. */
    public float titleWidth;

    public BubbleToggleView(Context context) {
        this(context, null);
    }

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // measureText gives the single-line width in pixels at the current text size, so
        // titleWidth follows a later size change only once setTitle runs again.
        titleWidth = titleView.getPaint().measureText(title.toString());
    }
}
