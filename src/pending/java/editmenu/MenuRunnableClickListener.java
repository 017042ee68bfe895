package editmenu;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** A tool of the office edit menu that runs its action when clicked. */
public final class MenuRunnableClickListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menu;
    public final Runnable action;

    public MenuRunnableClickListener(WpsBottomEditMenuView menu, Runnable action) {
        this.menu = menu;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
