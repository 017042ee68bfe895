package editmenu;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** A tool of the office edit menu: kind 0 the indent tool, 1 the font size tool. */
public final class MenuClickListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menu;
    public final int kind;

    public MenuClickListener(WpsBottomEditMenuView menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WpsBottomEditMenuView.EditMenuListener delegate = menu.delegate;
        if (delegate == null) {
            return;
        }
        if (kind == 0) {
            delegate.onIndentClick();
        } else {
            delegate.onFontClick();
        }
    }
}
