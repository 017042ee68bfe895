/*
 * An immutable record: the index, the bitmap and the last-use time are final and set once, so
 * recording a new use needs a new holder.
 */
package bitmaps;

import android.graphics.Bitmap;

/**
 * A cached bitmap with the slot it fills and when it was last used; the cache recycles it on the main thread.
 */
public final class BitmapHolder {
    public final int index;
    public final Bitmap bitmap;
    public final long lastUsed;

    public BitmapHolder(int index, Bitmap bitmap, long lastUsed) {
        this.index = index;
        this.bitmap = bitmap;
        this.lastUsed = lastUsed;
    }
}
