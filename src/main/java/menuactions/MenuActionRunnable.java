/*
 * A Runnable bound to a menu. When run, it calls onMoreClick on the menu's delegate, if one is set
 * at that moment.
 */
package menuactions;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** Opens the "more" sheet of the office edit menu (kind 11). */
public final class MenuActionRunnable implements Runnable {
    public final WpsBottomEditMenuView menu;
    public final int kind;

    public MenuActionRunnable(WpsBottomEditMenuView menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is built, so a delegate removed before then is
        // skipped.
        if (menu.delegate != null) {
            menu.delegate.onMoreClick();
        }
    }
}
