/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads;

/** Why an ad request ended. */
public final class InMobiAdRequestStatus {
}
