/*
 * Click handler for a bottom edit menu. When the menu's delegate reports isKeyboardShowing, it
 * runs exactly one delegate action chosen by a priority chain of state checks.
 */
package app.wps.edit;

import android.view.View;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import reader.ReaderState;

public final class EditMenuActionListener implements View.OnClickListener {
    public final WpsBottomEditMenuView menuView;
    public final Runnable onSuccess;
    public EditMenuActionListener(WpsBottomEditMenuView view, Runnable onSuccess) {
        this.menuView = view;
        this.onSuccess = onSuccess;
    }
    @Override
    public final void onClick(View view) {
        WpsBottomEditMenuView menu = this.menuView;
        WpsBottomEditMenuView.EditMenuListener listener = menu.delegate;
        if (listener != null) {
            // The checks run in order: isKeyboardVisible, then isReadOnly, then isTextStyleOpen.
            // The first match wins, so later actions run only when every earlier check fails.
            if (listener.isKeyboardShowing()) {
                if (menu.delegate.isKeyboardVisible()) {
                    menu.delegate.onSaveClick();
                } else if (menu.delegate.isReadOnly()) {
                    menu.delegate.onItalicClick();
                } else if (!menu.delegate.isTextStyleOpen()) {
                    // The font name passed here is a string resource read through the menu's own
                    // context.
                    menu.delegate.onFontNameChanged(menu.getContext().getString(2131951841));
                } else {
                    // Only this last branch marks the shared list state active, and it runs the
                    // success callback after onListClick.
                    ReaderState.ListStateHolder.INSTANCE.setActive(true);
                    menu.delegate.onListClick();
                    this.onSuccess.run();
                }
            }
        }
    }
}
