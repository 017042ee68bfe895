/*
 * One public text field; nothing here sets it or its hint colour.
 */
package views;

import android.widget.TextView;

/** Holds a text field whose hint colour follows the screen's theme. */
public final class HintViewHolder {
    public TextView textView;
}
