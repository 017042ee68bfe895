package app.partner

/** A partner network's ad unit for an app: the partner's app id and the unit's id, as the ad order names them. */
class AppAdUnit(@JvmField val appId: String?, @JvmField val adUnitId: String)
