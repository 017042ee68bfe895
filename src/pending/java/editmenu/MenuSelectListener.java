package editmenu;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/**
 * A tool of the office edit menu: kind 0 undo; kind 1 the font tool, which stays selected while
 * its panel is open.
 */
public final class MenuSelectListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menu;
    public final int kind;

    public MenuSelectListener(WpsBottomEditMenuView menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WpsBottomEditMenuView.EditMenuListener delegate = menu.delegate;
        if (kind == 0) {
            if (delegate != null) {
                delegate.onUndoClick();
            }
            return;
        }
        menu.setFontSelected(!view.isSelected());
        if (delegate != null) {
            delegate.onFontClick();
        }
    }
}
