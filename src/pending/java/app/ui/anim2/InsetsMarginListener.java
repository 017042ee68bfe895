/*
 * Window-insets listener that sets the left and right margins of a held MarginLayoutParams. Each
 * margin is its fixed base value plus the matching side of the insets for type mask 135. The
 * insets are returned unchanged, so they keep propagating.
 */
package app.ui.anim2;

import android.view.View;
import android.view.ViewGroup;

import app.view.InsetsListener;
import app.view.WindowInsetsHolder;

import app.fonts.Insets2;

public final class InsetsMarginListener implements InsetsListener {
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final int endMargin;

    public InsetsMarginListener(ViewGroup.MarginLayoutParams params, int startMargin, int endMargin) {
        this.params = params;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    /**
     * Adds the left and right insets to the base margins.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {

        Insets2 systemInsets = insets.impl.getInsets(135);
        ViewGroup.MarginLayoutParams layoutParams = params;
        // Adding to a stored base keeps repeated calls from accumulating. For example, startMargin
        // 16 and a left inset of 24 always give 40.
        layoutParams.leftMargin = startMargin + systemInsets.left;
        layoutParams.rightMargin = endMargin + systemInsets.right;
        // The params are changed in place; the same insets object is handed on.
        return insets;
    }

}
