/*
 * Runnable that does nothing unless ActivityUtils reports the activity alive. When it is alive, it
 * applies the page-done state, logs which path finished and then moves to the given page.
 */
package lib.android.wps.viewer

import app.analytics2.AnalyticsManager
import analytics.Tracker
import lib.android.libbase.utils.ActivityUtils

class PageDoneTask(val activity: BaseViewerActivity,
                   val animate: Boolean,
                   val page: Int): Runnable {
    override fun run() {
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.applyPageDone(animate)
            // animate picks the event name: true logs view_page_done_more_<type> and false logs
            // view_page_done_page_<type>, where type is the lowercased document type name.
            var event = activity.documentType.name.lowercase()
            if (animate) Tracker.logEvent(activity, "view",
                AnalyticsManager.getInstance().fireAnalytics.let {
                    "view_page_done_more_$event"
                })
            else Tracker.logEvent(activity, "view",
                AnalyticsManager.getInstance().fireAnalytics.let {
                    "view_page_done_page_$event"
                })
            activity.goToPage(page)
        }
    }
}
