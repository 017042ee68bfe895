/*
 * Floating action button callback that, when invoked with a button, sets its horizontal
 * translation from D of the stored bottom app bar for the stored position, then calls m on the
 * button with a nested callback and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarFabListener extends FloatingActionButton.a_2 {
  public final int position;
  public final BottomAppBar bar;

  public BottomBarFabListener(BottomAppBar bar, int position) {
    this.bar = bar;
    this.position = position;
  }

  @Override
  public final void a(FloatingActionButton fab) {
    int i = BottomAppBar.C0;
    fab.setTranslationX(bar.D(position));
    fab.m(
        new FloatingActionButton.a_2() {
          @Override
          public final void b() {
            final BottomAppBar bar1 = BottomBarFabListener.this.bar;
            int i = BottomAppBar.C0;
          }
        },
        true);
  }
}
