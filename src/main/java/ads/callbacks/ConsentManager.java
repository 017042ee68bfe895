package ads.callbacks;

import app.listener.ConsentFlow;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

public final class ConsentManager {
    public static ConsentManager instance;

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
