/*
 * Reacts to the storage permission dialog closing by any route: it puts the home screen's
 * permissionDialogState back to 0 through the controller's activity, then calls the ad tracker to
 * resume.
 */
package word.office.pelrevik.document.docx.reader;

import android.content.DialogInterface;

import app.ads3.AdLifecycleTracker;

/** The storage permission dialog closed: the main screen notes it, and the ads that it held back may show again. */
public final class FadeTarget implements DialogInterface.OnDismissListener {
    public final MainActivityController controller;
    public final int kind;

    public FadeTarget(MainActivityController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.activity.permissionDialogState = 0;
        AdLifecycleTracker.resumeAds();
    }
}
