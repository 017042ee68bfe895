/*
 * Shows a toast, waits one second without blocking the thread, then closes the activity.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import kotlinx.coroutines.delay

suspend fun FreeTrailTipsActivity.startPurchaseDelay() {
    val text = getString(2131951696)
    showToast(text, true, false)
    delay(1_000L)
    finish()
}
