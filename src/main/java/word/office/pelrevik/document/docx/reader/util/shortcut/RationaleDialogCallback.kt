package word.office.pelrevik.document.docx.reader.util.shortcut

import app.base.BaseActivity
import kotlinx.coroutines.channels.ProducerScope

class RationaleDialogCallback(
    val channel: ProducerScope<Boolean>,
    val activity: BaseActivity,
    val appSettingPermissionIntroducer: PermissionIntroducer,
)
