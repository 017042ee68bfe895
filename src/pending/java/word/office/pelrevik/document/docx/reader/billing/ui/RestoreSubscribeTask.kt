package word.office.pelrevik.document.docx.reader.billing.ui

import strings.StringDecoder

import kotlinx.coroutines.delay

import word.office.pelrevik.document.docx.reader.R

class RestoreSubscribeTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        // Logs the event, shows the success message, and waits one second before closing so the
        // message stays visible.
        activity.logEvent(StringDecoder.decode("MQ==", "CIse937I"))
        activity.showMessage(activity.getString(R.string.purchase_success), true, true)
        delay(1000L)
        activity.finish()
    }
}
