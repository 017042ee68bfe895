/*
 * Picks between an in-store update and a manual download, and opens the app's store listing.
 * getInstallAction returns 1 only when planA is set, updateStatus is non-null and
 * PlanRules.allowsPlanA accepts it; a null status always gives 3.
 */
package install

import android.app.Activity
import android.content.Intent
import android.net.Uri
import plan.PlanRules

/**
 * Installs the update that the update prompt offers. updateStatus is the store's availability code
 * for this app, when it is known; plan A installs through the store, plan B asks for a manual download.
 */
class Installer(var updateStatus: Int? = null) {
    var isPlanA: Boolean = false

    /** 1: start the update in the store; 3: tell the user to download it by hand. */
    fun getInstallAction(planA: Boolean): Int =
        if (planA && updateStatus?.let { PlanRules.allowsPlanA(it) } == true) 1 else 3

    /** Opens the app's page in the store; callback hears nothing more, as the store takes over. */
    fun startUpdate(activity: Activity, callback: Any?) {
        // The market: link is handled by an installed store app, and the package name points it at
        // this app's own listing.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        // NEW_TASK opens the store in a task of its own, not on this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app handles the link, startActivity throws ActivityNotFoundException; it is
        // caught and printed, and nothing else happens.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
