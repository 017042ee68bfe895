/*
 * Applies each frame of a zoom animation to the PrintWord's page list around a fixed pivot. Frames
 * that change the zoom by less than 0.01 since the last applied value are skipped.
 */
package app.dispatch2;

import android.animation.ValueAnimator;

import com.google.android.spw.wp.control.PrintWord;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final PrintWord printWord;
   public final int pivotX;
   public final int pivotY;

   public ZoomAnimationListener(PrintWord printWord, int pivotX, int pivotY) {
      this.printWord = printWord;
      this.pivotX = pivotX;
      this.pivotY = pivotY;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      PrintWord word = this.printWord;
      float value = (Float)animator.getAnimatedValue();
      float lastZoom = word.lastAnimatedZoom;
      // A negative lastAnimatedZoom counts as none applied yet. With last 1.50, a value of 1.505
      // is skipped while 1.51 is applied and stored.
      if (lastZoom < 0.0F || Math.abs(value - lastZoom) >= 0.01F) {
         // Note the argument order: pivot x, then the zoom value, then pivot y.
         word.pageListView.zoomTo(true, this.pivotX, value, this.pivotY);
         word.lastAnimatedZoom = value;
      }
   }
}
