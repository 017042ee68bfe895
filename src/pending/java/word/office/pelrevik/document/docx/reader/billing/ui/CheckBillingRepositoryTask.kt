package word.office.pelrevik.document.docx.reader.billing.ui

import billing.BillingIdleState

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository

class CheckBillingRepositoryTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        val vs = activity.viewModel.value
        // Products are loaded only while the state is idle, so repeated runs do not reload after
        // loading has started.
        if (vs.currentInfo == BillingIdleState.productInfo) {
            BillingRepository.loadProducts()
        }
    }
}
