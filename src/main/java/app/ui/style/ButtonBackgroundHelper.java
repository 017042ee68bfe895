/*
 * Static helpers for a text button's background. prepare makes the button clip to its outline.
 * applyBackground replaces the layout's plain colour background with a rounded, stroked
 * GradientDrawable built from that colour and the current text colour. It reads the existing
 * background, so it must run while that is still a ColorDrawable. A second call finds a
 * GradientDrawable and falls back to a fill of 0.
 */
package app.ui.style;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * Draws the rounded, outlined background of a sheet's text button in code: filled with the colour
 * that the layout gives the button, outlined in its text colour.
 */
public final class ButtonBackgroundHelper {

    private ButtonBackgroundHelper() {
    }

    /** Clips the button to its background, so that its press feedback keeps the rounded corners. */
    public static void prepare(TextView button) {
        if (button == null) {
            return;
        }
        // BACKGROUND takes the outline shape from the background drawable, so the clipping follows
        // the corner radius that applyBackground sets.
        button.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        button.setClipToOutline(true);
    }

    /**
     * Gives the button a background at least size pixels square, with corners of radius pixels and
     * an outline strokeWidth pixels wide.
     */
    public static void applyBackground(TextView button, int size, int radius, int strokeWidth) {
        if (button == null) {
            return;
        }
        Drawable current = button.getBackground();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // Any background that is not a ColorDrawable, or no background at all, gives fill 0, which
        // is fully transparent.
        background.setColor(current instanceof ColorDrawable ? ((ColorDrawable) current).getColor() : 0);
        background.setCornerRadius(radius);
        background.setStroke(strokeWidth, button.getCurrentTextColor());
        // The intrinsic size becomes the background's minimum size, which a View counts toward its
        // own minimum width and height.
        background.setSize(size, size);
        button.setBackground(background);
    }
}
