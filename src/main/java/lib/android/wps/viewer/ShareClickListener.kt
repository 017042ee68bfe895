/*
 * On a click, clears shareFlag, closes the menus, hides the toolbar, logs
 * view_share_click_<lowercased document type> and then starts sharing. It never checks for a
 * showing popup.
 */
package lib.android.wps.viewer

import android.view.View
import app.analytics2.AnalyticsManager
import analytics.Tracker
import lib.android.libbase.utils.ThrottledClickListener

class ShareClickListener(val activity: BaseViewerActivity): ThrottledClickListener() {
    override fun onThrottledClick(v: View?) {
        activity.shareFlag = false
        activity.closeMenus()
        activity.setToolbarVisible(false)

        Tracker.logEvent(activity, "view",
            AnalyticsManager.getInstance().fireAnalytics.let {
                "view_share_click_${activity.documentType.name.lowercase()}"
            })
        activity.shareFile()
    }
}
