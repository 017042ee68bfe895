/*
 * Click handler for two bottom-menu buttons, selected by the action code: 0, or any other value.
 * Each path acts only when the menu has a delegate reporting isKeyboardShowing. Each then follows
 * a priority chain of delegate checks where the first match wins.
 */
package app.wps.edit;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import reader.ReaderState;

public final class EditMenuToggleListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menuView;
    public final int action;
    public EditMenuToggleListener(WpsBottomEditMenuView view, int action) {
        this.action = action;
        this.menuView = view;
    }
    @Override
    public final void onClick(View view) {
        WpsBottomEditMenuView menu = this.menuView;
        switch (this.action) {
            default:
                {
                    WpsBottomEditMenuView.EditMenuListener listener = menu.delegate;
                    if (listener != null) {
                        if (listener.isKeyboardShowing()) {
                            // Only the default path marks the shared list state active; case 0
                            // leaves it alone.
                            ReaderState.ListStateHolder.INSTANCE.setActive(true);
                            if (menu.delegate.isKeyboardVisible()) {
                                menu.delegate.onSaveClick();
                            } else if (menu.delegate.isReadOnly()) {
                                menu.delegate.onItalicClick();
                            } else if (!menu.delegate.isTextStyleOpen()) {
                                menu.delegate.onFontNameChanged(menu.getContext().getString(2131951841));
                            } else if (menu.fontGroup.isSelected()) {
                                menu.delegate.onUndoClick();
                            } else {
                                menu.fontGroup.setSelected(true);
                                menu.delegate.onKeyboardToggled(true);
                                menu.delegate.onUnderlineClick();
                                menu.delegate.onRedoClick();
                                menu.delegate.onListClick();
                            }
                        }
                    }
                    return;
                }
            case 0:
                {
                    WpsBottomEditMenuView.EditMenuListener listener = menu.delegate;
                    if (listener != null) {
                        if (listener.isKeyboardShowing()) {
                            // onBoldClick runs before any check. The chain that follows has no
                            // text-style or fontGroup step, so whenever the keyboard is neither
                            // visible nor read-only, it ends in onCloseClick.
                            menu.delegate.onBoldClick();
                            if (menu.delegate.isKeyboardVisible()) {
                                menu.delegate.onSaveClick();
                            } else if (menu.delegate.isReadOnly()) {
                                menu.delegate.onItalicClick();
                            } else {
                                menu.delegate.onCloseClick();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
