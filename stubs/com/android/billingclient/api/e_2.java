/* Stand-in for a Play Billing internal under an obfuscated name the served library lacks: the result of a
   billing call, which the SDK case of app.tasks3.WpsFontListener hands on. */
package com.android.billingclient.api;

public class e_2 {
}
