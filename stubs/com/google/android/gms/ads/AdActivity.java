/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The screen that shows a full-screen ad; with no ad ever filling, nothing starts it here. */
public final class AdActivity extends Activity {
}
