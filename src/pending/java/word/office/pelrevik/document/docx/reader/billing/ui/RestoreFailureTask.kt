package word.office.pelrevik.document.docx.reader.billing.ui

import strings.StringDecoder

import word.office.pelrevik.document.docx.reader.R

class RestoreFailureTask(private val activity: FreeTrailTipsActivity) {
    /**
     * Unlike a successful restore, a failure leaves the activity open so the user can retry.
     */
    suspend fun run() {
        activity.logEvent(StringDecoder.decode("MA==", "YI9DCVnn"))
        activity.showMessage(
            activity.getString(R.string.purchase_restore_failed),
            true, false
        )

    }
}
