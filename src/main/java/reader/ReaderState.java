/*
 * Keeps one process-wide record of the selection popup, reached through ListStateHolder.INSTANCE.
 * Code that shows the popup stores its window and content view. dismiss closes and clears them and
 * resets mode to 0. The four flags change only through their setters, and a dismiss leaves them as
 * they were.
 */
package reader;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The office viewer's selection popup (copy, edit and the like): the window and its content while
 * it shows, its mode, and what the user's last action left (editing, interacted, active, pending).
 */
public final class ReaderState {
    public PopupWindow popupWindow;
    public View contentView;
    public int mode;
    public boolean editing;
    public boolean interacted;
    public boolean active;
    public boolean pending;

    public boolean isShowing() {
        // False both before a popup is stored and after the window has been closed elsewhere.
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Closes the popup, if it shows, and forgets it. */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the window is not showing, so a popup that was already closed is
        // dropped too.
        popupWindow = null;
        contentView = null;
        mode = 0;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setInteracted(boolean interacted) {
        this.interacted = interacted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void markPending(boolean pending) {
        this.pending = pending;
    }

    /** The one popup state of the process. */
    public static final class ListStateHolder {
        /**
         * The nested holder class is initialized on first access, which gives a lazily built
         * single instance under the JVM's class-loading rules.
         */
        public static final ReaderState INSTANCE = new ReaderState();
    }
}
