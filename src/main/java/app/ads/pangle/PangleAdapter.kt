/*
 * Adapts the SDK's start callback to InitListener and drops the result once the asking activity is
 * finishing.
 */
package app.ads.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

/** The app's side of the Pangle ad SDK. */
object PangleAdapter {
    /** Hands the end of the SDK's start to the listener, while the screen that asked is alive. */
    class InitCallback(private val listener: InitListener?, private val activity: Activity) : PAGSdk.PAGInitCallback {
        override fun success() {
            // With a null listener or a finishing activity, the result reaches no one and nothing
            // else happens.
            if (!activity.isFinishing) listener?.onInitResult(true)
        }

        override fun fail(code: Int, message: String?) {
            if (!activity.isFinishing) listener?.onInitResult(false)
        }
    }
}
