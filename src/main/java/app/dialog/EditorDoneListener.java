/*
 * Keyboard action listener for the rename field: on the done action it passes the original and new
 * names, both fixed when the listener was built, to the rename dialog and consumes the event.
 */
package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final RenameDialog host;
    public final String newName;
    public final String originalName;

    public EditorDoneListener(RenameDialog host, String originalName, String newName) {
        this.host = host;
        this.originalName = originalName;
        this.newName = newName;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Any other action returns false so the text view's default handling still runs.
            return false;
        }
        // The names come from construction, not from the text view's current text.
        this.host.applyRename(this.originalName, this.newName);
        return true;
    }
}
