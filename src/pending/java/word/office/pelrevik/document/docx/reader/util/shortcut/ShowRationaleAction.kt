/*
 * Turns a shortcut request into a deferred action: invoking it starts collecting the rationale
 * dialog flow and, on each true emission, tries to install an icon for the file.
 */
package word.office.pelrevik.document.docx.reader.util.shortcut

import app.functions.NullaryFunction
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class ShowRationaleAction(val mimeType: Int,
                          val activity: BaseActivity,
                          val fileInfo: DocxFileInfo,
                          val appSettingPermissionIntroducer: AppSettingPermissionIntroducer,
                          val rationaleHelper: ShortcutRationaleHelper,
                         ) : NullaryFunction<Any?> {

    override fun invoke(): Any? {
        // Returns the Job from launchIn, not a computed value; collection ends when the activity's
        // lifecycleScope is cancelled.
        return rationaleHelper.shortcutRationaleDialogFlow(activity, appSettingPermissionIntroducer)
            .onEach { granted ->
                if (granted) {
                    // A false emission does nothing, and each true emission triggers another
                    // install attempt.
                    ShortcutHelper.tryInstallIcon(activity, fileInfo, mimeType, rationaleHelper, appSettingPermissionIntroducer)
                }
            }
            .launchIn(activity.lifecycleScope)
    }
}
