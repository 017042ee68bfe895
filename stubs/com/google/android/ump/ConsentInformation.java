/* Stand-in for Google's User Messaging Platform (UMP consent SDK, not served): only the members this app calls. */
package com.google.android.ump;

/** The consent status of this device, as the consent SDK keeps it. */
public interface ConsentInformation {
    /** Hears that the consent status could not be brought up to date. */
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
