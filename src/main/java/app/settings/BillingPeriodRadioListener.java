/*
 * Maps the checked button of a billing-period radio group to a stored subscription SKU. The annual
 * and monthly buttons save an identifier decoded from a fixed pair of strings. The default button
 * saves an empty string, and any other id saves nothing.
 */
package app.settings;

import android.widget.RadioGroup;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class BillingPeriodRadioListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.annually) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            String skuId = StringDecoder.decode("IzA=", "5DjHBjnU");
            // getClass only throws if getInstance returned null. saveSubscriptionSku is static and
            // does not use the instance.
            prefs.getClass();
            SubscriptionPrefs.saveSubscriptionSku(skuId);
        } else if (checkedId == R.id.monthly) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            String skuId = StringDecoder.decode("IzE=", "MUNLZl7a");
            prefs.getClass();
            SubscriptionPrefs.saveSubscriptionSku(skuId);
        } else if (checkedId == R.id.period_default) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            prefs.getClass();
            // The default choice goes through the same static save as the other two, with an empty
            // string in place of a decoded identifier.
            SubscriptionPrefs.saveSubscriptionSku("");
        }
    }
}
