/*
 * Handles a tap on the text tools' close button by calling finishEditing on the activity of the
 * tools view's delegate.
 */
package actions;

import android.view.View;

import app.listeners.TextToolsListener;
import lib.android.text.editor.PDFEditTextToolsView;

/** The text tools' close button: the viewer leaves the edit tool, and the tools hide. */
public final class CloseClickListener implements View.OnClickListener {
    public final PDFEditTextToolsView toolsView;
    public final int kind;

    public CloseClickListener(PDFEditTextToolsView toolsView, int kind) {
        this.toolsView = toolsView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The instanceof check makes the tap do nothing when the delegate is null or of another
        // type.
        if (toolsView.delegate instanceof TextToolsListener) {
            ((TextToolsListener) toolsView.delegate).activity.finishEditing();
        }
    }
}
