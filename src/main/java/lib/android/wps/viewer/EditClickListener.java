/*
 * Click handler that closes the shared popup, logs an edit action with code 36 only when the
 * enabled flag is false, and then asks the activity to enter edit mode with the source tag "bub".
 */
package lib.android.wps.viewer;

import android.view.View;

import reader.ReaderState;

public final class EditClickListener implements android.view.View.OnClickListener {

    public final boolean enabled;
    public final BaseWPSViewerActivity activity;

    public EditClickListener(BaseWPSViewerActivity baseWPSViewerActivity, boolean enabled) {
        this.enabled = enabled;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        ReaderState.ListStateHolder.INSTANCE.dismiss();
        if (!this.enabled) {
            this.activity.logAction(36, "edit");
        }
        this.activity.enterEditMode("bub");
    }
}
