package com.google.android.play.core.assetpacks;

import android.app.Activity;

/**
 * Stand-in for Play's asset delivery (not served): the manager of the app's asset packs. With no
 * store to download from, every pack counts as delivered with the app, so there is never a
 * download for the user to confirm.
 */
public class AssetPackManager {

    /** Asks the user to confirm a large download; none is ever waiting here, so the answer is no (0). */
    public int showConfirmationDialog(Activity activity) {
        // Shows nothing, unlike Play's, which shows a dialog and answers through a Task.
        return 0;
    }
}
