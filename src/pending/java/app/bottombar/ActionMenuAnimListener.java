/*
 * Animator listener that, when an animation finishes without being cancelled, calls J on the
 * stored bottom app bar with the menu view, offset and visibility it was built with, plus false. A
 * cancel sets a flag that suppresses the end call, since Android reports end after cancel.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActionMenuAnimListener extends AnimatorListenerAdapter {
  public final boolean visible;
  public final int menuOffset;
  public final BottomAppBar bar;
  public final ActionMenuView menuView;
  public boolean cancelled;

  public ActionMenuAnimListener(
      BottomAppBar bar, ActionMenuView menuView, int menuOffset, boolean visible) {
    this.bar = bar;
    this.menuView = menuView;
    this.menuOffset = menuOffset;
    this.visible = visible;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      BottomAppBar bar = this.bar;
      bar.J(menuView, menuOffset, visible, false);
    }
  }
}
