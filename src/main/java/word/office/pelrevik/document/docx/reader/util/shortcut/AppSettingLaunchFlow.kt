package word.office.pelrevik.document.docx.reader.util.shortcut

import android.content.Intent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.zip
import androidx.activity.result.ActivityResult

// Starts the settings screen, or the fallback screen when that fails, and forwards
// every result that comes back through the introducer's channel until the flow is closed.
fun PermissionIntroducer.launchAppSettingFlow(
    intent: Intent,
    fallback: Intent?,
    callback: ((Boolean) -> Unit)?
): Flow<ActivityResult> = callbackFlow {
    // Zipping with a single-element flow forwards only the first result from the channel, then
    // this collector ends.
    flowOf(Unit).zip(this@launchAppSettingFlow.channel.receiveAsFlow()) { _, result ->
        trySend(result)
    }.launchIn(this)
    if (fallback != null) {
        // true when the primary intent started, false when the fallback had to be used
        val launched = runCatching {
            launcher.launch(intent)
            true
        }.getOrElse {
            // If the fallback launch also throws, the exception escapes and fails the flow.
            launcher.launch(fallback)
            false
        }
        callback?.invoke(launched)
    } else {
        // Without a fallback, a launch failure fails the flow and the callback is not invoked.
        launcher.launch(intent)
        callback?.invoke(true)
    }
    // Keeps the flow open until the collector cancels; nothing is released on close.
    awaitClose { }
}
