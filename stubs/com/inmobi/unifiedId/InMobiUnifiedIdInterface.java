/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.unifiedId;

/** Hears the unified ids that the SDK fetched. */
public interface InMobiUnifiedIdInterface {
}
