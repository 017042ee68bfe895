/* Stand-in for the InMobi SDK (not served): the listener that hears how the SDK's start ended. */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** Called with null when the SDK started, else with the reason it could not. */
    void onInitializationComplete(Error error);
}
