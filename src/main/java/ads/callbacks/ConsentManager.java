package ads.callbacks;

import android.app.Activity;

import app.listener.ConsentFlow;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

public final class ConsentManager {
    public static ConsentManager instance;
    /** The callback that waits for a consent flow that has not ended yet. */
    public static ConsentFlow.Callback pendingCallback;

    /** The screen that the consent form shows over. */
    public Activity host;
    public ConsentFlow.Callback callback;

    public ConsentInformation formInfo;
    public ConsentForm consentForm;
    public ConsentFlow.Callback listener;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }
}
