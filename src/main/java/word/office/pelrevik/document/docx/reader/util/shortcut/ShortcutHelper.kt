package word.office.pelrevik.document.docx.reader.util.shortcut

import android.content.pm.ShortcutManager
import androidx.lifecycle.lifecycleScope
import analytics.Tracker
import debug.DebugLogger
import strings.StringDecoder
import app.base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class ShortcutHelper {
    class ShortcutScope : CoroutineScope {
        override val coroutineContext: CoroutineContext =
            SupervisorJob() + Dispatchers.Default
    }

    companion object {
        @JvmField
        val scope = ShortcutScope()

        @JvmField
        var installAttempted: Boolean = false

        fun isPinShortcutSupported(): Boolean {
            var manager: ShortcutManager? = null
            val supported = try {
                manager = ReaderApplication.instance().getSystemService(
                    ShortcutManager::class.java
                )
                manager != null && manager.isRequestPinShortcutSupported
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                StringDecoder.decode("", "")
                DebugLogger.log()
                false
            }
            val pinManager = if (supported || manager == null) manager else null
            StringDecoder.decode("", "")
            DebugLogger.log()
            return pinManager != null
        }

        fun tryInstallIcon(
            tab: Int,
            activity: BaseActivity,
            docxFileInfo: DocxFileInfo,
            appSettingPermissionIntroducer: PermissionIntroducer,
            shortcutRationaleHelper: ShortcutRationaleHelper,
        ) {
            val pinShortcutUseCase = PinShortcutUseCase(activity, scope)
            val showRationaleCallback = ShowRationaleCallback(
                tab,
                activity,
                docxFileInfo,
                appSettingPermissionIntroducer,
                shortcutRationaleHelper,
            )
            val permissionState = ShortcutPermissions.getState(activity)
            permissionState.name
            StringDecoder.decode("", "")
            DebugLogger.log()
            when (permissionState) {
                ShortcutPermissionState.ASK, ShortcutPermissionState.ALLOW -> {
                    flowOf(Unit)
                        .map {
                            pinShortcutUseCase(docxFileInfo, activity.lifecycle.eventFlow())
                        }
                        .onStart {
                            StringDecoder.decode("", "")
                            DebugLogger.log()
                            Tracker.logPageEvent(activity, tab, StringDecoder.decode("", ""))
                        }
                        .take(1)
                        .onEach {
                            delay(50)
                            when (it) {
                                ShortcutVariant.FirstVariant -> {
                                    StringDecoder.decode("", "")
                                    DebugLogger.log()
                                }

                                ShortcutVariant.SecondVariant -> {
                                    Tracker.logPageEvent(activity, tab, StringDecoder.decode("", ""))
                                    Tracker.logEvent(
                                        activity,
                                        StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "")
                                    )
                                    StringDecoder.decode("", "")
                                    DebugLogger.log()
                                }

                                ShortcutVariant.ThirdVariant -> {
                                    StringDecoder.decode("", "")
                                    DebugLogger.log()
                                    showRationaleCallback()
                                }
                            }
                        }
                        .catch {
                            StringDecoder.decode("", "")
                            it.toString()
                            DebugLogger.log()
                            emit(ShortcutVariant.FirstVariant)
                        }
                        .launchIn(activity.lifecycleScope)
                }

                ShortcutPermissionState.DENY -> {
                    showRationaleCallback()
                }
            }
        }
    }
}
