/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads;

/** What the network says about an ad it served. */
public final class AdMetaInfo {
}
