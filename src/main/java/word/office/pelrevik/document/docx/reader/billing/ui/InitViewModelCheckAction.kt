package word.office.pelrevik.document.docx.reader.billing.ui

import billing.BillingIdleState
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository

class InitViewModelCheckAction(private val activity: BaseSubscriptionActivity) {

    suspend operator fun invoke() {
        if (activity.viewModel.currentInfo == BillingIdleState.productInfo) {
            BillingRepository.loadProducts()
        }
    }
}
