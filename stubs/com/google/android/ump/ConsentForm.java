/* Stand-in for Google's User Messaging Platform (UMP consent SDK, not served): only the members this app calls. */
package com.google.android.ump;

/** A consent form that the SDK loaded. */
public interface ConsentForm {
}
