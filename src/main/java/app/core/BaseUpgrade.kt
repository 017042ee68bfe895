/*
 * Gives update checkers a DetailAdapter that is made on the first settings() call and then kept.
 */
package app.core

import android.app.Activity
import app.notify.BadgeNotifier

/** Base of the update prompt's checkers: their settings, made once, and the home screen they tell. */
abstract class BaseUpgrade {
    var mainActivity: Activity? = null
    var badgeNotifier: BadgeNotifier? = null
    private var detail: DetailAdapter? = null

    abstract fun createDetail(): DetailAdapter

    fun settings(): DetailAdapter = detail ?: createDetail().also { detail = it }

    /**
     * Shows the notifier passed in; this method does not touch the badgeNotifier field.
     */
    fun showBadge(notifier: BadgeNotifier) {
        notifier.show()
    }
}
