/*
 * On a click, calls the menu delegate's onTextBgClick when a delegate is set; with no delegate the
 * click does nothing.
 */
package lib.android.pdfeditor;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/** The office editor's text-background button: its menu's listener opens the background colours. */
public final class EditorClickListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menu;
    public final int kind;

    public EditorClickListener(WpsBottomEditMenuView menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (menu.delegate != null) {
            menu.delegate.onTextBgClick();
        }
    }
}
