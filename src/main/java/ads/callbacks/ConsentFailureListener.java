package ads.callbacks;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import logging.AnalyticsLogger;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Context context;

    public ConsentFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        String message = "ConsentManager FormError:" + formError.getMessage();
        AnalyticsLogger.getInstance().logMessage(message);
        
        ConsentManager manager = ConsentManager.getInstance();
        manager.formInfo = null;
        manager.consentForm = null;
        manager.listener = null;
        ConsentManager.instance = null;
    }
}
