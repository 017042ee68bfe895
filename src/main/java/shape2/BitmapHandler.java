/*
 * Lets the engine borrow a bitmap of a given size and hand back a finished one to be saved.
 */
package shape2;

import android.graphics.Bitmap;

/**
 * Gives the office engine a bitmap to draw a page into, and saves one that it has drawn.
 */
public interface BitmapHandler {
    Bitmap obtainBitmap(int width, int height);

    void saveBitmap(Bitmap bitmap);
}
