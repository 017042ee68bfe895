package analytics

import strings.StringDecoder
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

object WpsEventTracker {
    @JvmField
    val contextLazy = lazy { Tracker.getContext() }
    @JvmField
    val sentEvents = ConcurrentHashMap<String, Boolean>()
    @JvmField
    val pendingEvents = LinkedHashSet<String>()
    @JvmField
    val sentWpsEvents = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun queuePendingEvent(eventName: String) {
        pendingEvents.add(eventName)
    }

    @JvmStatic
    fun flushPendingEvents(activity: WPSViewerActivity) {
        for (eventName in pendingEvents) {
            Tracker.logShareEvent(activity, StringDecoder.decode("", "") + eventName)
        }
    }

    @JvmStatic
    fun clearSentEvents() {
        sentEvents.clear()
    }

    @JvmStatic
    fun clearWpsEvents() {
        sentWpsEvents.clear()
    }

    @JvmStatic
    fun clearPendingEvents() {
        pendingEvents.clear()
    }

    @JvmStatic
    fun sendOnceWps(eventName: String) {
        if (TextUtils.isEmpty(eventName)) return
        if (sentWpsEvents[eventName] == true) return
        sentWpsEvents[eventName] = true
        Tracker.logShareEvent(contextLazy.value, eventName)
    }

    @JvmStatic
    fun sendOnce(eventName: String) {
        if (!TextUtils.isEmpty(eventName) && sentEvents[eventName] != true) {
            sentEvents[eventName] = true
            Tracker.logShareEvent(contextLazy.value, eventName)
        }
    }

    @JvmStatic
    fun sendKeyed(eventName: String, key: String) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && sentEvents[key] != true) {
            sentEvents[key] = true
            Tracker.logShareEvent(contextLazy.value, eventName)
        }
    }
}
