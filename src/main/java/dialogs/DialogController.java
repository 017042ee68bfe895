/*
 * A plain dialog with one listener field that callers set. The two-argument dismiss clears that
 * field only when it holds the listener passed in.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

import word.office.pelrevik.document.docx.reader.MainActivity;

/** A dialog of the home screen that tells its listener when it closes. */
public class DialogController extends Dialog {
    public MainActivity.DialogListener listener;

    public DialogController(Context context) {
        super(context);
    }

    /** Closes the dialog and lets go of the listener that heard of it; animate is for a closing animation, which this plain dialog has none of. */
    public void dismiss(MainActivity.DialogListener closing, boolean animate) {
        // The comparison is by reference, so a listener set again in the meantime stays in place.
        // The dialog closes either way.
        if (listener == closing) {
            listener = null;
        }
        dismiss();
    }
}
