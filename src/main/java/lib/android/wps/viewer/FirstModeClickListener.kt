/*
 * On a click, shows a warning toast while a popup is showing. Otherwise it closes the open menus
 * and then switches the activity to mode 1.
 */
package lib.android.wps.viewer

import android.view.View
import lib.android.libbase.utils.ThrottledClickListener

class FirstModeClickListener(val activity: BaseViewerActivity): ThrottledClickListener() {
    override fun onThrottledClick(v: View?) {
        if (activity.isPopupShowing) {
            activity.showToast(activity.getString(R.string.wps_popup_window_in_warn))
        } else {
            activity.closeMenus()
            activity.switchMode(1)
        }
    }
}
