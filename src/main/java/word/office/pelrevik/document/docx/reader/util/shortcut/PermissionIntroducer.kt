package word.office.pelrevik.document.docx.reader.util.shortcut

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PermissionIntroducer(activity: BaseActivity) {

    val channel = Channel<ActivityResult>()

    val launcher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { channel.trySend(it) }

    fun launchAppSettingFlow(
        fallbackIntent: Intent,
        startActivity: (Intent) -> Unit,
        intent: Intent,
    ): Flow<ActivityResult> = callbackFlow {
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // The device has no such screen, open the fallback one instead
            startActivity(fallbackIntent)
        }
        for (result in this@PermissionIntroducer.channel) {
            send(result)
        }
    }
}
