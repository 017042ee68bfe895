/*
 * Watches the sensor angle through one lazily made listener. It unlocks the screen once the
 * device's physical position matches the orientation the screen was locked to.
 */
package app.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Follows the device's rotation while a screen that the user turned by hand shows: once the device
 * itself is held the way the screen was turned, the screen follows the sensor again.
 */
class OrientationWatcher(private val activity: Activity) {
    var listener: OrientationEventListener? = null

    fun enable() {
        // The listener is made once and reused by later enable calls.
        val watcher = listener ?: object : OrientationEventListener(activity) {
            override fun onOrientationChanged(degrees: Int) {
                if (degrees == ORIENTATION_UNKNOWN) return
                // The angle bands leave gaps: 45° is in neither band, so nothing changes there.
                // 90° counts as landscape, and 0° or 180° as portrait.
                val landscape = degrees in 60..120 || degrees in 240..300
                val portrait = degrees <= 30 || degrees >= 330 || degrees in 150..210
                // Only a screen locked to landscape or portrait is released; any other requested
                // orientation is left alone.
                when (activity.requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> if (landscape) release()
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> if (portrait) release()
                }
            }
        }.also { listener = it }
        // The listener is switched on only when the device can report its orientation.
        if (watcher.canDetectOrientation()) watcher.enable()
    }

    private fun release() {
        // Unspecified hands the orientation back to the system, which ends the lock.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
