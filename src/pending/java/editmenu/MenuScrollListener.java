package editmenu;

import android.view.ViewTreeObserver;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** Queues one update of the menu's scroll arrow when its tool strip scrolls. */
public final class MenuScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final WpsBottomEditMenuView menu;
    public final Runnable update;

    public MenuScrollListener(WpsBottomEditMenuView menu, Runnable update) {
        this.menu = menu;
        this.update = update;
    }

    @Override
    public void onScrollChanged() {
        if (menu.toolScroll != null) {
            menu.toolScroll.removeCallbacks(update);
            menu.toolScroll.post(update);
        }
    }
}
