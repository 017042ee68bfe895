/*
 * Restores the subscription through the billing repository and reports the outcome to a listener
 * that holds this activity.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository

suspend fun FreeTrailTipsActivity.restoreSubscribe() {
    BillingRepository.restoreSubscription(
        this,
        RestoreSubscribeListener(
            this
        )
    )
}
