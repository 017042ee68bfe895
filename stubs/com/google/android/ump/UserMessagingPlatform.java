/* Stand-in for Google's User Messaging Platform (UMP consent SDK, not served): the listener type that hears a consent form load. */
package com.google.android.ump;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /** Hears that a consent form loaded. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }
}
