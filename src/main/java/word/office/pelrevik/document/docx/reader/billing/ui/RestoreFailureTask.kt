/*
 * Handles a restore that found no purchases. It logs a prompt event, then shows the no-purchases
 * toast, and unlike a successful restore it leaves the activity open.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import strings.StringDecoder

import word.office.pelrevik.document.docx.reader.R

class RestoreFailureTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        FreeTrailTipsActivity.logPromptEvent(activity, StringDecoder.decode("MA==", "YI9DCVnn"))
        activity.showToast(
            activity.getString(R.string.no_purchases_to_restore),
            true, false
        )

    }
}
