/* Stand-in for Firebase Remote Config's fetch handler (Remote Config is not served): only its fetch
   answer (a_2), which a fetch's continuation hands on. Nothing is fetched here. */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** The answer of one fetch. */
    public static class a_2 {
    }
}
