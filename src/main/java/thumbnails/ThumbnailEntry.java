/*
 * Tracks one page's thumbnail slot: its fixed index, bounds that the view sets in place through
 * getBounds, the bitmap once applied, and visibility from the last layout, which decides whether a
 * new image needs a redraw.
 */
package thumbnails;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** One page's place in the thumbnail view, and the page's image once it has come. */
public final class ThumbnailEntry {
    private final int index;
    private final RectF bounds = new RectF();
    private Bitmap bitmap;
    /** Whether the entry lies on screen, as the view's last layout found. */
    public boolean visible;

    public ThumbnailEntry(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void applyBitmap(Bitmap bitmap) {
        // Replaces the stored image; passing null clears it.
        this.bitmap = bitmap;
    }

    /** An image that arrives for an entry off screen needs no redraw. */
    public boolean needsRedraw() {
        return visible;
    }
}
