/*
 * The contract of an ad network adapter: load an AdItem with a LoadListener, answer isLoaded, show
 * over a BaseActivity and return whether the ad showed, destroy, and describe itself.
 */
package app.ads.base

import android.app.Activity
import app.ads.AdItem
import app.base.BaseActivity

/** An ad network adapter: it loads the ad of an entry, shows it over a screen and lets it go. */
abstract class AdBase {
    abstract fun show(activity: BaseActivity): Boolean

    abstract fun load(activity: Activity?, adItem: AdItem?, callback: AdProvider.LoadListener)

    abstract fun isLoaded(): Boolean

    abstract fun destroy(activity: Activity)

    abstract fun getDescription(): String
}
