/*
 * Implements a dialog button listener whose onClick does nothing, leaving only the dialog's own
 * dismissal.
 */
package lib.android.pdfeditor;

import android.content.DialogInterface;

/**
 * The OK button of a message: the dialog closes by itself, nothing else is done.
 */
public final class OkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
