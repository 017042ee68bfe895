package analytics

import strings.StringDecoder
import app.config.AppConfig
import android.graphics.Color
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity

object ReaderEventTracker {
    // Decoded when the class loads; the results are not used
    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    @JvmField
    val sentEvents = ConcurrentHashMap<String, Boolean>()

    @JvmField
    val colorNames = linkedMapOf(
        Color.BLACK to StringDecoder.decode("", ""),
        Color.WHITE to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", ""),
        Color.parseColor(StringDecoder.decode("", "")) to StringDecoder.decode("", "")
    )

    @JvmField
    val colorEvents = LinkedHashSet<String>()
    @JvmField
    val pendingEvents = LinkedHashSet<String>()
    @JvmField
    val contextLazy = lazy { Tracker.getContext() }

    @JvmField
    var initialized = false

    @JvmStatic
    fun queueColorEvent(color: Int) {
        val colorName = colorNames[color]
        if (colorName != null && !TextUtils.isEmpty(colorName)) {
            colorEvents.add(colorName)
        }
    }

    @JvmStatic
    fun queueEvent(eventName: String) {
        if (!TextUtils.isEmpty(eventName)) {
            pendingEvents.add(eventName)
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun flushQueuedEvents(activity: PDFViewerActivity) {
        for (color in colorEvents) {
            sendEvent(StringDecoder.decode("", "") + color)
        }
        for (event in pendingEvents) {
            sendEventOnce(StringDecoder.decode("", "") + event)
        }
    }

    @JvmStatic
    fun reset() {
        sentEvents.clear()
        colorEvents.clear()
        pendingEvents.clear()
        initialized = false
    }

    @JvmStatic
    fun clearPdfEvents() {
        sentEvents.keys.forEach { key ->
            if (key.startsWith(StringDecoder.decode("", "")) ||
                key.startsWith(StringDecoder.decode("", ""))) {
                sentEvents[key] = false
            }
        }
    }

    @JvmStatic
    fun enableReward(activity: PDFRewardActivity) {
        AppConfig.getInstance(activity).canUploadEditPdfTimeFloatShow = true
        AppConfig.getInstance(activity).saveConfig(activity)
    }

    @JvmStatic
    fun sendEvent(event: String) {
        Tracker.logEvent(contextLazy.value, StringDecoder.decode("", ""), event)
    }

    @JvmStatic
    fun sendEventOnce(event: String) {
        if (!TextUtils.isEmpty(event) && sentEvents[event] != true) {
            sentEvents[event] = true
            sendEvent(event)
        }
    }

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
