/*
 * One click handler class serves two menu buttons, chosen by the action code given at
 * construction. Code 0 runs a priority chain ending in onInsertClick; any other value runs a fixed
 * call sequence. Both paths act only when the menu has a delegate that reports isKeyboardShowing,
 * and both mark the shared list state active before calling the delegate.
 */
package app.wps.edit;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import reader.ReaderState;

public final class EditMenuClickListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menuView;
    public final int action;
    public EditMenuClickListener(WpsBottomEditMenuView view, int action) {
        this.action = action;
        this.menuView = view;
    }
    @Override
    public final void onClick(View view) {
        WpsBottomEditMenuView menu = this.menuView;
        // default is listed first, but switch still matches case 0 by value, so only non-zero
        // codes reach it.
        switch (this.action) {
            default:
                {
                    WpsBottomEditMenuView.EditMenuListener listener = menu.delegate;
                    if (listener != null) {
                        if (listener.isKeyboardShowing()) {
                            // The delegate is called in this fixed order: keyboard toggled off,
                            // then underline, then bold.
                            ReaderState.ListStateHolder.INSTANCE.setActive(true);
                            menu.delegate.onKeyboardToggled(false);
                            menu.delegate.onUnderlineClick();
                            menu.delegate.onBoldClick();
                        }
                    }
                    return;
                }
            case 0:
                {
                    WpsBottomEditMenuView.EditMenuListener listener = menu.delegate;
                    if (listener != null) {
                        if (listener.isKeyboardShowing()) {
                            ReaderState.ListStateHolder.INSTANCE.setActive(true);
                            // This is the same chain as the action listener's, but its last branch
                            // calls onInsertClick and runs no success callback.
                            if (menu.delegate.isKeyboardVisible()) {
                                menu.delegate.onSaveClick();
                            } else if (menu.delegate.isReadOnly()) {
                                menu.delegate.onItalicClick();
                            } else if (!menu.delegate.isTextStyleOpen()) {
                                menu.delegate.onFontNameChanged(menu.getContext().getString(2131951841));
                            } else {
                                menu.delegate.onInsertClick();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
