package ads.callbacks;

import app.listener.ConsentFlow;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {
    public static ConsentManager instance;

    public zzj formInfo;
    public M5.b_2 consentForm;
    public ConsentFlow.Callback listener;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }
}
