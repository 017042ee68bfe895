/*
 * Runnable whose mode picks the action: 0 calls L3_2.L, 1 does nothing, and any other mode clears
 * AdLifecycleTracker.adShownFlag.
 */
package app.tasks3;

import app.ads3.AdLifecycleTracker;
import app.settings.IntHolder;

import com.inmobi.media.L3_2;

import word.office.docxviewer.document.docx.reader.billing.BillingUtils;
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity;

public final class ResetTask implements Runnable {
    public final int mode;

    public ResetTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                L3_2.L();
                return;
            case 1:
                return;
            default:
                AdLifecycleTracker.adShownFlag = false;
        }
    }

    private void clearFlag() {}

    /**
     * Both arguments are ignored and mode is fixed at 1, so run() returns without acting.
     */
    public ResetTask(IntHolder intHolder, BillingUtils.Marker marker) {
        mode = 1;
    }
}
