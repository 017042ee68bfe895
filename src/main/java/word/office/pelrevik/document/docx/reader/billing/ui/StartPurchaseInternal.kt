/*
 * Suspending wrapper that forwards to the activity's internal purchase start.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

suspend fun FreeTrailTipsActivity.startPurchaseInternal() {
    internalStartPurchase()
}
