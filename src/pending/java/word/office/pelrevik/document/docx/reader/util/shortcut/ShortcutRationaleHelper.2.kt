package word.office.pelrevik.document.docx.reader.util.shortcut

import app.base.BaseActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ShortcutRationaleHelper {
    var rationaleDialog: ShortcutRationaleDialog? = null

    fun shortcutRationaleDialogFlow(
        activity: BaseActivity,
        appSettingPermissionIntroducer: AppSettingPermissionIntroducer
    ): Flow<Boolean> = callbackFlow {
        awaitClose { rationaleDialog = null }
    }
}
