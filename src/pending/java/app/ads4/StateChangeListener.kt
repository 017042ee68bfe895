/*
 * Reacts to a boolean state callback by logging the outcome, clearing QuickCloseManager.needsReset
 * when the result is false, and passing the result to QuickCloseManager's callback (onEvent, then
 * onResult). It then resets loadedTime and stores the current time in AdConfig2 as
 * lastShowExitFullTime, saved to prefs.
 */
package app.ads4

import strings.StringDecoder
import app.base.BaseActivity
import ad.AdConfig2

class StateChangeListener
(
    val context: BaseActivity): state.StateNotifier.StateCallback {

    override fun onStateChanged(result: Boolean) {
        if (result) {
            QuickCloseManager.log(StringDecoder.decode("Lm5MZR9zPGkWaRlsGXMsb0cgMXUzYyRzcw==", "LKG8mHTP"))
        }
        else {
            QuickCloseManager.needsReset = false
            QuickCloseManager.log(StringDecoder.decode("DG41ZStzQGk8aRFsWnMhbzAgKGEebA9k", "mzSev04n"))

        }
        QuickCloseManager.callback?.onEvent(
            StringDecoder.decode("Yg==", "EPfFIcBg"),
            StringDecoder.decode("DG4=", "qsPE1oL0"),
            result
        )
        QuickCloseManager.callback?.onResult(result)
        QuickCloseManager.loadedTime = 0
        val now = System.currentTimeMillis()
        AdConfig2.getInstance(context).lastShowExitFullTime = now
        AdConfig2.getInstance(context).saveToPrefs(context)
    }
}
