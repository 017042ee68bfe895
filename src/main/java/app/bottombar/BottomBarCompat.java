/*
 * Static helpers that make a bottom app bar's ambient outline shadow transparent and make an image
 * decoder allocate its bitmaps in hardware memory.
 */
package app.bottombar;

import android.graphics.Color;
import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarCompat {

    public static void clearAmbientShadow(BottomAppBar babView) {
        babView.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }

    public static void applyHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }
}
