/*
 * Stand-ins for the ad mediation library's format adapters (the maker's ad library, which no
 * registry serves): AdsSetup hands their class names to the library, which would create one per ad
 * entry. No ad network answers here, so none loads anything.
 */
package app.ads.rewarded

/** Banner adapter, named in the native-banner entries. */
class DocxListAdapter

/** Banner adapter, named in the banner entries. */
class InterstitialAdHelper

/** Native adapter. */
class NativeAdHelper

/** Interstitial adapter. */
class ScanRunnable

/** Rewarded video adapter. */
class FilterListener
