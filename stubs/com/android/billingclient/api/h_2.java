/* Stand-in for a Play Billing internal under an obfuscated name the served library lacks: a listener of the
   purchases that an update brings (b), for the SDK case of the merged app.tasks3.WpsFontListener. */
package com.android.billingclient.api;

import java.util.List;

public interface h_2 {
    void b(e_2 billingResult, List<?> purchases);
}
