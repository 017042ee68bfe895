/*
 * On a click, shows a warning toast while a popup is showing. Otherwise it closes the menus, logs
 * a view event and opens the more sheet.
 */
package lib.android.wps.viewer

import android.view.View
import app.analytics2.AnalyticsManager
import analytics.Tracker
import lib.android.libbase.utils.ThrottledClickListener

class MoreClickListener(val activity: BaseViewerActivity): ThrottledClickListener() {
    override fun onThrottledClick(v: View?) {
        if (activity.isPopupShowing) {
            activity.showToast(activity.getString(R.string.wps_popup_window_in_warn))
        } else {
            activity.closeMenus()
            // The event name comes from the lowercased document type name, so a type named PDF
            // logs view_more_click_pdf.
            Tracker.logEvent(activity, "view",
                AnalyticsManager.getInstance().fireAnalytics.let {
                    "view_more_click_${activity.documentType.name.lowercase()}"
                })
            activity.openMoreSheet() // more
        }
    }
}
