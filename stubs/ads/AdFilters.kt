/*
 * Stand-ins for the ad mediation library's request filters (the maker's ad library, which no
 * registry serves): what the app hands to AdFactory's request lists, the unit a list is for, a
 * network's name and its rank among the fallbacks, a native ad's largest width, and a key/value pair
 * (placement, rule, request source). They hold what they are given; no network reads them here.
 */
package ads

class AdFilter(val unit: String)

class AdNameFilter(val name: String, val fallbackRank: Int)

class AdSizeFilter(val maxWidth: Float)

class AdPlacement(val key: String, val value: String)
