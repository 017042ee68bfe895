/*
 * Single dismiss listener whose behavior is chosen by kind. Kind 0 treats the target as the
 * crash-handling activity and finishes it. Any other kind treats the target as a main-activity
 * controller, counts one more permission-dialog showing, and then resumes ads. The target's type
 * must match the kind, or the cast fails at dismiss time.
 */
package word.office.docxviewer.document.docx.reader;

import android.content.DialogInterface;
import word.office.pelrevik.document.docx.reader.EntranceCrashHandleActivity;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityController;

import app.ads3.AdLifecycleTracker;
import app.config.EventConfig;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        final Object target = this.target;
        switch (this.kind) {
            case 0: {
                ((EntranceCrashHandleActivity)target).finish();
                return;
            }
            default: {
                final MainActivity activity = ((MainActivityController)target).activity;
                // Pre-increments the activity's counter and stores the new value in the config.
                // For example, 2 becomes 3 in both places before save persists it.
                EventConfig.getInstance(activity).show10PermDiaTimes = ++activity.permissionDialogTimes;
                EventConfig.getInstance(activity).save(activity);
                AdLifecycleTracker.resumeAds();
                return;
            }
        }
    }
}
