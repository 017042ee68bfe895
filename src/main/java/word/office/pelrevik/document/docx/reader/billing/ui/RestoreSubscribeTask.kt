/*
 * Handles a successful restore. It logs a prompt event, shows the success toast, waits, then
 * closes the activity.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import strings.StringDecoder

import kotlinx.coroutines.delay

import word.office.pelrevik.document.docx.reader.R

class RestoreSubscribeTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        FreeTrailTipsActivity.logPromptEvent(activity, StringDecoder.decode("MQ==", "CIse937I"))
        activity.showToast(activity.getString(R.string.purchase_success), true, true)
        // The one-second pause keeps the toast on screen before finish closes the activity.
        delay(1000L)
        activity.finish()
    }
}
