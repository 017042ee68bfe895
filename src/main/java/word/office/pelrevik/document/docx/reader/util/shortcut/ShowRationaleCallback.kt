package word.office.pelrevik.document.docx.reader.util.shortcut

import androidx.lifecycle.lifecycleScope
import appstate.AppState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.base.BaseActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

internal class ShowRationaleCallback(
    private val tab: Int,
    private val activity: BaseActivity,
    private val docxFileInfo: DocxFileInfo,
    private val appSettingPermissionIntroducer: PermissionIntroducer,
    private val shortcutRationaleHelper: ShortcutRationaleHelper,
) : () -> Job {
    override fun invoke(): Job =
        shortcutRationaleHelper.shortcutRationaleDialogFlow(activity, appSettingPermissionIntroducer)
            .onEach { mapped ->
                if (mapped && !AppState.flag.value) {
                    ShortcutHelper.tryInstallIcon(
                        tab,
                        activity,
                        docxFileInfo,
                        appSettingPermissionIntroducer,
                        shortcutRationaleHelper
                    )
                }
            }
            .launchIn(activity.lifecycleScope)
}
