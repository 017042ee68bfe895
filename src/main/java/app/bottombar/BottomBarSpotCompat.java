/*
 * Static helpers that make a bottom app bar's spot outline shadow transparent and make an image
 * decoder allocate its bitmaps in software memory.
 */
package app.bottombar;

import android.graphics.Color;
import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarSpotCompat {

  public static void clearSpotShadow(BottomAppBar babView) {
    babView.setOutlineSpotShadowColor(Color.TRANSPARENT);
  }

  public static void applySoftwareAllocator(ImageDecoder decoder) {
    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
  }
}
