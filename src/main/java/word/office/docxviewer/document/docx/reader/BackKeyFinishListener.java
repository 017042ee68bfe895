/*
 * Dialog key listener that finishes the crash-handling activity whenever a back key event reaches
 * the dialog, on key down and on key up alike.
 */
package word.office.docxviewer.document.docx.reader;

import android.content.DialogInterface;
import word.office.pelrevik.document.docx.reader.EntranceCrashHandleActivity;
import android.view.KeyEvent;

public final class BackKeyFinishListener implements DialogInterface.OnKeyListener {
    public final EntranceCrashHandleActivity activity;

    public BackKeyFinishListener(final EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning false leaves the event unconsumed, so the dialog still does its own back
        // handling.
        return false;
    }
}
