package word.office.pelrevik.document.docx.reader.billing.vm

import billing.BillingIdleState
import billing.BillingState
import androidx.lifecycle.ViewModel
import subscription.SubscriptionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

class SubscriptionStateViewModel : ViewModel() {


    val purchaseFlow = BillingConfigImpl.getSubscriptionsFlow()

    private val _uiState = MutableStateFlow(SubscriptionState())
    val uiStateFlow: StateFlow<SubscriptionState> = _uiState

    /** 当前 BillingInfo 快照 */
    var currentInfo: BillingState = BillingIdleState.productInfo
        private set

    fun selectType(type: SubscriptionType) {
        _uiState.value = _uiState.value.copy(type = type)
    }

    fun updateInfo(newInfo: BillingState) {
        currentInfo = newInfo
        val s = _uiState.value
        val trialPhase = newInfo.plans.firstOrNull {
            it.type == SubscriptionType.YEAR_TRIAL_3D
        }
        _uiState.value = s.copy(hasTrial = trialPhase != null)
    }
}
