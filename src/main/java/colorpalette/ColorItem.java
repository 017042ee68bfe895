/*
 * Ties one swatch's views to its ColorInfo; all fields are public and stay null until they are
 * filled.
 */
package colorpalette;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The views of one swatch in a row of colours (its cell, frame and swatch) and its colour. */
public class ColorItem {
    public LinearLayout row;
    public FrameLayout frame;
    public View swatch;
    public ColorInfo info;
}
