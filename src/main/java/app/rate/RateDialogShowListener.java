package app.rate;

import android.content.DialogInterface;

import app.ads3.AdLifecycleTracker;

public final class RateDialogShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        // Mark the rating dialog as visible and pause ads.
        RateManager.dialogVisible = true;
        AdLifecycleTracker.pauseAds();
    }
}
