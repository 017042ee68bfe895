package word.office.pelrevik.document.docx.reader.billing.ui

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import subscription.SubscriptionState

class SubscriptionStateCollector(private val activity: BaseSubscriptionActivity) {

    suspend operator fun invoke(state: SubscriptionState) {
        // The selected plan is read, but no view reacts to it.
        val selectedType = state.type
        val monthType = SubscriptionType.MONTH
    }
}
