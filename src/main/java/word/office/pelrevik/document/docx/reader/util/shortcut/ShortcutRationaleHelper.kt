package word.office.pelrevik.document.docx.reader.util.shortcut

import app.base.BaseActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import debug.DebugLogger
import strings.StringDecoder

class ShortcutRationaleHelper {
    var rationaleDialog: ShortcutRationaleDialog? = null

    fun shortcutRationaleDialogFlow(
        activity: BaseActivity,
        appSettingPermissionIntroducer: PermissionIntroducer
    ): Flow<Boolean> = callbackFlow {
        StringDecoder.decode(
            "",
            ""
        )
        DebugLogger.log()

        rationaleDialog = ShortcutRationaleDialog(activity)
        rationaleDialog?.apply {
            callback = RationaleDialogCallback(this@callbackFlow, activity, appSettingPermissionIntroducer)
            show()
        }

        awaitClose { rationaleDialog = null }
    }
}
