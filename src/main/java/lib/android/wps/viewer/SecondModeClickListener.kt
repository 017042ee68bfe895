/*
 * On a click, shows the warning toast while a popup is showing. Otherwise it switches straight to
 * mode 2, without first closing menus as the first-mode button does.
 */
package lib.android.wps.viewer

import android.view.View
import lib.android.libbase.utils.ThrottledClickListener

class SecondModeClickListener(val activity: BaseViewerActivity): ThrottledClickListener()  {
    override fun onThrottledClick(v: View?) {
        if (activity.isPopupShowing) {
            activity.showToast(activity.getString(R.string.wps_popup_window_in_warn))
        } else {
            activity.switchMode(2)
        }
    }
}
