/*
 * Zooms the PrintWord's page list in when the on-screen keyboard appears and restores the earlier
 * zoom when it hides, driven by window inset changes. It acts only on a change of keyboard
 * visibility, saves the zoom in zoomBeforeIme on show and consumes that saved value on hide.
 * Insets are passed on only when the view has root window insets. Every other path returns
 * CONSUMED.
 */
package app.dispatch2;

import app.insets.InsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

public final class ZoomAdjustInsetsListener implements InsetsListener {
   public final PrintWord printWord;
   /**
    * Used as the saved zoom when the list reports a non-positive zoom.
    */
   public final float fallbackZoom;

   public ZoomAdjustInsetsListener(PrintWord printWord, float fallbackZoom) {
      this.printWord = printWord;
      this.fallbackZoom = fallbackZoom;
   }

   @Override
   public final WindowInsetsCompat handleWindowInsets(View view, WindowInsetsCompat insets) {
      PrintWord word = this.printWord;
      // A disposed PrintWord, a missing list or a list with no pages means the insets are simply
      // consumed.
      if (!word.disposed) {
         APageListView listView = word.pageListView;
         if (listView != null && listView.hasPages()) {
            ResourceSource source = word.resourceSource;
            boolean handleInsets;
            if (source == null) {
               handleInsets = true;
            } else {
               // Without a resource source, insets are always handled. Otherwise they are ignored
               // while input is blocked.
               handleInsets = !source.state.inputBlocked;
            }

            if (handleInsets && !listView.isScaling) {
               // 8 is the IME insets type
               boolean imeVisible = insets.isVisible(8);
               // Repeated insets with the same keyboard state change nothing.
               if (imeVisible != word.imeVisible) {
                  word.imeVisible = imeVisible;
                  if (imeVisible) {
                     float zoom = listView.getZoom();
                     if (zoom <= 0.0F) {
                        zoom = this.fallbackZoom;
                     }

                     word.zoomBeforeIme = zoom;
                     float baseZoom;
                     // The base zoom comes from the list's own base or mode 0 in continuous mode,
                     // otherwise from mode 1 or the fit zoom.
                     if (listView.isContinuousMode()) {
                        baseZoom = listView.baseZoom;
                        if (baseZoom <= 0.0F) {
                           baseZoom = listView.getModeZoom(0);
                        }
                     } else {
                        baseZoom = listView.getModeZoom(1);
                        if (baseZoom <= 0.0F) {
                           baseZoom = listView.getFitZoom();
                        }
                     }

                     // The target is twice the base, or 2.0 when the base is non-positive. A base
                     // of 0.75 gives 1.5.
                     float targetZoom = (baseZoom <= 0.0F ? 1.0F : baseZoom) * 2.0F;
                     if (word.debug) {
                        listView.getHeight();
                     }

                     // The list zooms in only when the current zoom is below the target or equal
                     // to it within 1e-6. A zoom of 2.0 with a target of 1.5 does nothing, and no
                     // adjusting mode is set.
                     if (zoom < targetZoom - 1.0E-6F || Math.abs(zoom - targetZoom) < 1.0E-6F) {
                        listView.setImeAdjustingLayout(true);
                        word.animateZoom(listView.getZoom(), targetZoom, word.focusX, word.focusY);
                     }
                  } else {
                     listView.setImeAdjustingLayout(false);
                     // Zoom is restored only when a value was saved on show. A non-positive value
                     // means nothing to restore.
                     if (word.zoomBeforeIme > 0.0F) {
                        int centerX = listView.getWidth() / 2;
                        int centerY = listView.getHeight() / 2;
                        int childCount = listView.getChildCount();
                        int index = 0;

                        View pageView;
                        // This finds the child containing the view's center. If none does, the
                        // current page view is used.
                        while(true) {
                           if (index >= childCount) {
                              pageView = listView.getCurrentPageView();
                              break;
                           }

                           pageView = (APageListItem)listView.getChildAt(index);
                           if (pageView != null) {
                              int left = pageView.getLeft();
                              int top = pageView.getTop();
                              int right = pageView.getRight();
                              int bottom = pageView.getBottom();
                              if (centerX >= left && centerX <= right && centerY >= top && centerY <= bottom) {
                                 break;
                              }
                           }

                           ++index;
                        }

                        if (pageView != null) {
                           float zoom = listView.getZoom();
                           // The center is converted to unzoomed page coordinates, with the
                           // divisor kept at least 1e-4. With center 540, page left 40 and zoom 2,
                           // pageX is 250. Negative values are clamped to 0.
                           int pageX = (int)((float)(centerX - pageView.getLeft()) / Math.max(zoom, 1.0E-4F));
                           int pageY = (int)((float)(centerY - pageView.getTop()) / Math.max(zoom, 1.0E-4F));
                           if (pageX < 0) {
                              pageX = 0;
                           }

                           if (pageY < 0) {
                              pageY = 0;
                           }

                           word.animateZoom(zoom, word.zoomBeforeIme, pageX, pageY);
                        } else {
                           word.animateZoom(listView.getZoom(), word.zoomBeforeIme, word.focusX, word.focusY);
                        }

                        // Resetting to -1 makes a later hide without a new show skip the restore.
                        word.zoomBeforeIme = -1.0F;
                     }
                  }
               }

               // Insets are passed through only when the view has root window insets. Otherwise
               // they are consumed.
               if (view.getRootWindowInsets() != null) {
                  return insets;
               }

               return WindowInsetsCompat.CONSUMED;
            }
         }
      }

      return WindowInsetsCompat.CONSUMED;
   }
}
