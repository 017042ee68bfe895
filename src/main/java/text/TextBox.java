/*
 * Holds the box's bounds in one final Rectangle; getBounds returns that same object, so callers
 * change it in place.
 */
package text;

import com.google.android.spw.java.awt.Rectangle;

/**
 * A text box of the document, whose text is edited apart from the main text; its bounds on the page.
 */
public class TextBox {
    public final Rectangle bounds = new Rectangle();

    public Rectangle getBounds() {
        return bounds;
    }
}
