/*
 * Stores a product id picked from a four-way radio group of billing durations. Week, month and
 * year each save an identifier decoded from a fixed pair of strings. Lifetime saves an empty
 * string, and an unmatched checked id leaves the stored value untouched.
 */
package app.settings;

import android.widget.RadioGroup;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class BillingRadioListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.week) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            String productId = StringDecoder.decode("HjA=", "ouWXkktO");
            // The getClass call acts only as a null check on the singleton. saveProductId is
            // static and is called through the class name.
            prefs.getClass();
            SubscriptionPrefs.saveProductId(productId);
        } else if (checkedId == R.id.month) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            String productId = StringDecoder.decode("IjE=", "yCXi6SIR");
            prefs.getClass();
            SubscriptionPrefs.saveProductId(productId);
        } else if (checkedId == R.id.year) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            String productId = StringDecoder.decode("IjI=", "hB0d0cwJ");
            prefs.getClass();
            SubscriptionPrefs.saveProductId(productId);
        } else if (checkedId == R.id.lifetime) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            prefs.getClass();
            // Lifetime uses the same static save as the other choices, with an empty string as its
            // product id.
            SubscriptionPrefs.saveProductId("");
        }
    }
}
