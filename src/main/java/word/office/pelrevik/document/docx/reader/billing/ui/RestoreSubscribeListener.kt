/*
 * Turns restore outcomes into actions on the activity. On success it logs an event, shows a toast,
 * waits a second and closes the screen; on completion it runs a failure task.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import androidx.lifecycle.lifecycleScope
import app.callback2.TaskListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import strings.StringDecoder

class RestoreSubscribeListener(
    private val activity: FreeTrailTipsActivity,
) : TaskListener {

    override fun onSuccess() {
        // Work is launched only while the activity's lifecycle scope is still active, so callbacks
        // that arrive after destruction do nothing.
        if (activity.lifecycleScope.isActive) {
            activity.lifecycleScope.launch {
                FreeTrailTipsActivity.logPromptEvent(
                    activity,
                    StringDecoder.decode("MQ==", "YZ0o9RyV")
                )
                val text =
                    activity.getString(
                        2131952340
                    )
                activity.showToast(
                    text,
                    true,
                    true
                )
                // The one-second pause lets the toast be seen before finish closes the activity.
                delay(1_000L)
                activity.finish()
            }
        }
    }

    override fun onComplete() {
        if (activity.lifecycleScope.isActive) {
            activity.lifecycleScope.launch {
                RestoreFailureTask(
                    activity
                ).run()
            }
        }
    }
}
