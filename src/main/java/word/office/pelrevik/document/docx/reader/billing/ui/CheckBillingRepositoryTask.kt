/*
 * Loads products through BillingRepository only while the activity's view model still holds the
 * idle product info; otherwise run does nothing.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import billing.BillingIdleState

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository

class CheckBillingRepositoryTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        val vs = activity.viewModel
        // The check compares the view model's current info with the idle value using equals.
        if (vs.currentInfo == BillingIdleState.productInfo) {
            BillingRepository.loadProducts()
        }
    }
}
