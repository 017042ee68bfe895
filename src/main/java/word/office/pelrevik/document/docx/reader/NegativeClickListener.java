/*
 * A dialog button listener that holds the crash screen. On a click it starts the feedback screen
 * and then finishes the crash screen.
 */
package word.office.pelrevik.document.docx.reader;

import android.content.DialogInterface;

import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

/** The crash screen's feedback button: opens the feedback screen and leaves the crash screen. */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final EntranceCrashHandleActivity activity;

    public NegativeClickListener(EntranceCrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The crash screen's simple class name is passed as the source that the feedback screen is
        // started from.
        ReaderFeedbackActivity.Companion.start(EntranceCrashHandleActivity.class.getSimpleName(), activity);
        // Finishing right after the start means that going back from the feedback screen does not
        // return to the crash screen.
        activity.finish();
    }
}
