package word.office.pelrevik.document.docx.reader.util.shortcut

import analytics.Tracker
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import app.base.BaseActivity
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import lib.android.libbase.utils.ToastUtils
import strings.StringDecoder
import app.files2.FileUtils
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.docxviewer.document.docx.reader.ui.ShortcutProxyActivity

class PinShortcutUseCase(val activity: BaseActivity, val scope: ShortcutHelper.ShortcutScope) {
    suspend operator fun invoke(docxFileInfo: DocxFileInfo, lifecycleEventFlow: Flow<Lifecycle.Event>): ShortcutVariant {
        val uuid = UUID.randomUUID().toString()
        val time = System.currentTimeMillis() / 1000
        val shortcutId = uuid + StringDecoder.decode("", "") + time
        val label = docxFileInfo.fileName
        val icon = when (docxFileInfo.mimeType) {
            1 -> 2131755024
            2 -> 2131755027
            3 -> 2131755025
            5 -> 2131755026
            else -> {
                if (FileUtils.isSpecialFile(docxFileInfo.filePath)) {
                    2131755030
                } else {
                    2131755018
                }
            }
        }
        val iconCompat = IconCompat.createFromIcon(activity, Icon.createWithResource(activity, icon))
        val intent = Intent(activity, ShortcutProxyActivity::class.java).apply {
            action = StringDecoder.decode("", "")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(StringDecoder.decode("", ""), docxFileInfo.filePath)
            putExtra(StringDecoder.decode("", ""), docxFileInfo.mimeType)
        }
        val shortcut = ShortcutInfoCompat.Builder(activity, shortcutId)
            .setShortLabel(label)
            .setIntent(intent)
            .setIcon(iconCompat)
            .build()
        val events = ArrayList<Lifecycle.Event>()
        val job = lifecycleEventFlow.onEach { events.add(it) }.launchIn(scope)
        // Compared after the pin request to see whether a shortcut was added
        val shortcutsBefore = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)
        val resumeEvents = ArrayList<Lifecycle.Event>()
        val resumeFlow = lifecycleEventFlow
            .onEach { resumeEvents.add(it) }
            .onStart { }
            .filter { it == Lifecycle.Event.ON_RESUME }
        // true when no pin dialog paused the activity within a second of the request
        val timeoutFlow = flow { delay(1000); emit(Lifecycle.Event.ON_PAUSE !in resumeEvents) }
            .onEach { }
        // A paused activity is waited for until the resume that closes the pin dialog
        val isTimeout = combine(resumeFlow, timeoutFlow) { _, timeout -> timeout }
            .catch { emit(false) }
            .first { it || resumeEvents.last() == Lifecycle.Event.ON_RESUME }
        if (isTimeout) {
            return ShortcutVariant.ThirdVariant
        }
        if (ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED).size > shortcutsBefore.size) {
            return ShortcutVariant.SecondVariant
        }
        Tracker.logEvent(
            activity,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        ToastUtils.showToastWithLayout(2131624267, 2131429324, activity, activity.resources.getString(2131951913))
        return ShortcutVariant.FirstVariant
    }
}
