package word.office.pelrevik.document.docx.reader.billing.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.Tracker
import app.config.AppConfig
import app.config.UserConfig
import app.dialog.ErrorDialog
import dialogs.LoadingDialog
import app.listener.EmptyCallback
import app.language.LanguageFlags
import billing.PricingPhase
import strings.StringDecoder
import app.util3.NetworkChecker
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.android.libbase.utils.ToastUtils
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs

/**
 * Headless fragment that runs the purchase flow for the subscription type passed in its
 * arguments and removes itself when done.
 */
class SubscriptionPurchaseFragment : Fragment() {

    companion object {
        val ARG_TYPE_KEY: String = StringDecoder.c("", "")
        val ARG_SOURCE_KEY: String = StringDecoder.c("", "")
        val ARG_FLAG_KEY: String = StringDecoder.c("", "")
    }

    private val exceptionHandler = PurchaseExceptionHandler()
    private var purchaseJob: Job? = null
    private lateinit var subscriptionType: SubscriptionType
    private var source: String = StringDecoder.c("", "")
    private var logEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            popFragment()
            return
        }
        val args = requireArguments()
        subscriptionType = try {
            SubscriptionType.valueOf(args.getString(ARG_TYPE_KEY) ?: "")
        } catch (_: Throwable) {
            SubscriptionType.YEAR_TRIAL_3D
        }
        source = args.getString(ARG_SOURCE_KEY, StringDecoder.c("", ""))
        logEnabled = args.getBoolean(ARG_FLAG_KEY, false)
        val context = activity
        if (context == null) {
            popFragment()
        } else if (BillingConfigImpl.isEntranceEnabled()) {
            showToast(getString(R.string.zm_payment_updated_to_lifetime), isError = true, white = false)
            popFragment()
        } else {
            startPurchaseFlow(context)
        }
    }

    private fun startPurchaseFlow(context: FragmentActivity) {
        if (purchaseJob?.isActive != true) {
            purchaseJob = lifecycleScope.launch(exceptionHandler) {
                runPurchase(context)
            }
        }
    }

    private fun findPlanByType(): PricingPhase? {
        BillingConfigImpl.getSubscriptionsFlow().value.plans.forEach {
            if (it.type == subscriptionType) return it
        }
        return null
    }

    private suspend fun resumePurchase(context: FragmentActivity, plan: PricingPhase) {
        val placeholderValue = when (subscriptionType) {
            SubscriptionType.YEAR_TRIAL_14D -> StringDecoder.c("", "")
            SubscriptionType.YEAR_TRIAL_3D -> StringDecoder.c("", "")
            else -> StringDecoder.c("", "")
        }
        val eventName = when (subscriptionType) {
            SubscriptionType.YEAR_TRIAL_14D -> StringDecoder.c("", "")
            SubscriptionType.YEAR_TRIAL_3D -> StringDecoder.c("", "")
            else -> StringDecoder.c("", "")
        }
        val isMockSubscription = UserConfig.getInstance(context).subscriptionPageMockSubscription
        if (
            isMockSubscription ||
            BillingRepository.launchPurchase(context, plan.offerIdToken, placeholderValue)
        ) {
            SubscriptionPrefs.getRegionCode(context).lowercase(Locale.ROOT)
            if (logEnabled) {
                Tracker.logEvent(context, StringDecoder.c("", ""), StringDecoder.c("", ""))
            }
            val params = StringDecoder.c("", "") +
                StringDecoder.c("", "") + SubscriptionPrefs.normalizePlan(source) +
                StringDecoder.c("", "") + (if (LanguageFlags.isEnabled(context)) StringDecoder.c("", "") else StringDecoder.c("", "")) +
                StringDecoder.c("", "") + StringDecoder.c("", "") +
                StringDecoder.c("", "") + when (subscriptionType) {
                    SubscriptionType.YEAR_TRIAL_14D -> StringDecoder.c("", "")
                    SubscriptionType.YEAR_TRIAL_3D -> StringDecoder.c("", "")
                    else -> StringDecoder.c("", "")
                } +
                StringDecoder.c("", "") + StringDecoder.c("", "")
            Tracker.logFragmentEvent(context, eventName, params)
            if (isMockSubscription) {
                BillingConfigImpl.setDebugSubscribed(true)
            } else {
                BillingConfigImpl.setEntranceEnabled(true)
                BillingRepository.syncPurchases()
            }
            showToast(getString(R.string.zm_premium_update_success), isError = false, white = true)
        }
    }

    internal suspend fun runPurchase(context: FragmentActivity) {

        var isRetryNeeded = false
        BillingRepository.ensureReady { ready ->
            isRetryNeeded = ready
        }

        if (!isRetryNeeded) return
        if (BillingConfigImpl.isEntranceEnabled()) {
            showToast(getString(R.string.zm_payment_updated_to_lifetime), isError = true, white = false)
            return
        }
        var plan = findPlanByType()
        if (plan == null || plan.offerIdToken.isEmpty()) {
            BillingRepository.refreshSubscriptions()
            plan = findPlanByType()
        }
        if (plan == null || plan.offerIdToken.isEmpty()) {
            val type = subscriptionType
            BillingRepository.log(
                StringDecoder.c(
                    "",
                    ""
                ) + type
            )
            if (NetworkChecker.isNetworkAvailable(context)) {
                showRetryDialog(context)
            } else {
                showToast(getString(R.string.zm_toast_network_unavailable), isError = true, white = false)
            }
            return
        }
        if (subscriptionType == SubscriptionType.YEAR_TRIAL_3D || subscriptionType == SubscriptionType.YEAR_TRIAL_14D) {
            val localizedPrice = plan.formattedPrice
            if (localizedPrice.isNotEmpty()) {
                LoadingDialog(context, localizedPrice, AppConfig.getInstance(context).isBuyVolumeUser()).also {
                    try {
                        it.show()
                        Tracker.logEvent(
                            context,
                            StringDecoder.c("", ""),
                            StringDecoder.c("", "") + localizedPrice
                        )
                        delay(2000)
                    } finally {
                        it.dismiss()
                    }
                }
            }
        }
        resumePurchase(context, plan)
    }

    internal fun showRetryDialog(activity: FragmentActivity) {
        ErrorDialog(
            activity,
            getString(R.string.vip_info_error),
            getString(R.string.vip_dialog_try),
            DialogActionListener()
        ).show()
    }

    class DialogActionListener : EmptyCallback

    internal fun showToast(msg: String, isError: Boolean, white: Boolean) {
        val context = activity ?: return
        ToastUtils.showCustomToast(
            context,
            msg,
            if (white) ContextCompat.getDrawable(context, R.drawable.toast_icon_suc_small) else ContextCompat.getDrawable(context, R.drawable.app_icon_error),
            null,
            -1,
            isError
        )
    }

    internal fun popFragment() {
        if (!isAdded) return
        try {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } catch (e: Exception) {
            BillingRepository.log(StringDecoder.c("", "") + e)
        }
    }

    private inner class PurchaseExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BillingRepository.log(StringDecoder.c("", "") + exception)
            val activity = activity
            if (activity == null) {
                popFragment()
            } else {
                if (exception is BillingException) {
                    BillingRepository.log(StringDecoder.c("", "") + exception.errorCode)
                    when (exception.errorCode) {
                        2003 -> {
                            BillingConfigImpl.setEntranceEnabled(true)
                            showToast(activity.getString(R.string.zm_payment_updated_to_lifetime), isError = true, white = false)
                        }
                        2004, 2005, 2006 -> {
                            showToast(activity.getString(R.string.zm_toast_network_unavailable), isError = true, white = false)
                        }
                        2007, 2008 -> {
                            if (exception.errorCode == 2007) BillingConfigImpl.setEntranceEnabled(false)
                            if (NetworkChecker.isNetworkAvailable(activity)) {
                                showRetryDialog(activity)
                            } else {
                                showToast(activity.getString(R.string.zm_toast_network_unavailable), isError = true, white = false)
                            }
                        }
                        else -> {
                            showToast(activity.getString(R.string.vip_info_error), isError = true, white = false)
                        }
                    }
                }
                popFragment()
            }
        }
    }
}
