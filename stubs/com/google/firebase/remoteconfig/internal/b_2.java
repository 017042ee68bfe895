/* Stand-in for a Firebase Remote Config internal (Remote Config is not served): a fetched set of
   remote values, which the config cache (app.tasks4.ConfigStore) keeps. Nothing is fetched here. */
package com.google.firebase.remoteconfig.internal;

public class b_2 {
}
