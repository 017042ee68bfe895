package app.rate;

import app.ads3.AdLifecycleTracker;
import app.functions.NullaryFunction;

// Resets the dialog-visible flag and resumes ads.
public final class RateResetTask implements NullaryFunction {

    @Override
    public final Object invoke() {
        RateManager.dialogVisible = false;
        AdLifecycleTracker.resumeAds();
        return null;
    }
}
