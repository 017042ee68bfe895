package callbacks

import android.app.Activity
import app.ads4.AppOpenAdManager

/** What the app-open ad hands back while it shows, for the manager that showed it over the activity. */
class ShowCallback(@JvmField val manager: AppOpenAdManager, @JvmField val activity: Activity)
