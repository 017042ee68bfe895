/*
 * Handles a boolean result from ResultNotifier: it logs a message chosen by the state, passes the
 * state to AdManager's listener when one is set and then to the native side, and finally resets
 * lastShownTime and saves AdConfig2 to preferences.
 */
package app.ads4

import app.base.BaseActivity
import ad.AdConfig2
import callback.ResultNotifier
import strings.StringDecoder

class ToggleHandler(val activity: BaseActivity) : ResultNotifier.Listener {

    override fun onResult(toggleState: Boolean) {
        if (toggleState) {
            AdManager.logAndReset(
                StringDecoder.decode(
                    "MG5NZRdzRGk8aQ1sb3MgbyMgJnUUYzFzcw==",
                    "fMDGBOnu"
                )
            )
        } else {
            // Only the false branch clears closePending, so a true result leaves it unchanged.
            AdManager.closePending = false // Reset cờ
            AdManager.logAndReset(
                StringDecoder.decode(
                    "DG41ZStzQGk8aRFsWnMhbzAgKGEebA9k",
                    "iLDRarbe"
                )
            )
        }
        // Copied to a local so the null check and the call use one reference.
        val frameState = AdManager.adStateListener
        if (frameState != null) {
            frameState.forwardMessage(StringDecoder.decode("Yg==", "VHJareVG"),
                StringDecoder.decode("MG4=", "xzXejfRB") ,toggleState)
        }

        AdManager.notifyNativeState(toggleState)

        kotlin.run {
            AdManager.lastShownTime = 0L
            System.currentTimeMillis()
            AdConfig2.getInstance(activity)
            AdConfig2.getInstance(activity).saveToPrefs(activity)
        }
    }
}
