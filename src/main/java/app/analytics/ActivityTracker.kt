/*
 * Lifecycle callbacks that store the current activity in ActivityHolder and report activity names.
 * On creation, RequestSender.sendEvent gets the simple class name and whether saved state exists.
 * On resume, the name goes straight out through a CallbackSet on its own channel. The other
 * lifecycle events do nothing.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.CallbackSet
import strings.StringDecoder

class ActivityTracker(val sender: RequestSender) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityHolder.current = activity
        val name = activity.javaClass.simpleName
        // Creation events for one activity name, checked against a decoded string, are not
        // reported. ActivityHolder is still updated before this check.
        if (name == StringDecoder.decode("GGR4YxFpRmk8eQ==", "4TxxGdIx")) return
        sender.sendEvent(name, savedInstanceState != null) {}
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        ActivityHolder.current = activity
        val name = activity.javaClass.simpleName
        CallbackSet(
            sender.config,
            StringDecoder.decode("FGUMLlFsIHQWZQouSWkjZV9ubEY8dTV0H3IVcB5BRWlech9zQm1l", "O7pz7UkV"),
            RequestSender.ClientHolder.getClient(),
            null
        ).send(
            listOf(name)
        ) {}
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
