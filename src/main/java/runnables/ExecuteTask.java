/*
 * A Runnable that, when run, scrolls the edit menu's tool strip horizontally to the stored x
 * offset in value.
 */
package runnables;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** Kind 1: puts the office edit menu's tool strip back at its scroll position once it is laid out. */
public final class ExecuteTask implements Runnable {
    public final WpsBottomEditMenuView menu;
    public final int value;
    public final int kind;

    public ExecuteTask(WpsBottomEditMenuView menu, int value, int kind) {
        this.menu = menu;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // When the menu has no tool strip, running the task does nothing.
        if (menu.toolScroll != null) {
            menu.toolScroll.scrollTo(value, 0);
        }
    }
}
