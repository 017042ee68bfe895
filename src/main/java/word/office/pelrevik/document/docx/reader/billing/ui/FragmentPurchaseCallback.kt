/*
 * A TaskCallback handed to a purchase task, with a Boolean Ref that the caller owns. onSuccess
 * logs an event and sets the shared flag to true. onComplete logs a second event and then launches
 * a coroutine that checks the network and has the fragment show either a retry dialog or a
 * no-network toast.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.callback2.TaskCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import app.util3.NetworkChecker
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

/**
 * Reports purchase outcome through the shared flag and the fragment.
 */
internal class FragmentPurchaseCallback(
    private val succeeded: Ref.BooleanRef,
    private val fragment: SubscriptionPurchaseFragment,
    private val host: FragmentActivity,
) : TaskCallback {
    override fun onSuccess() {
        // The logged text is the decoded string followed by true or false from isEntranceEnabled.
        AnalyticsLogger.log(
            StringDecoder.decode(
                "CnVbcwZyWWItIB90LnQtIDJlIWMfICd1M2Muc0cgbnAsclpoBHNVIC5yDWciZSZ0fTp1aQRQJmU9aT5tPQ==",
                "JDVQPK4F",
            ) + BillingConfigImpl.isEntranceEnabled(),
        )
        // Success flag is written through the shared Ref, so the caller that created it sees the
        // result after this callback returns.
        succeeded.element = true
    }

    override fun onComplete() {
        // This is logged before the network check, whatever the connection state is.
        AnalyticsLogger.log(
            StringDecoder.decode(
                "CnVbcwZyWWItIB90LnQtIDJlIWMfIDJhLmw8ZGwoPnUrY1FhFmUQZjphC20qbjwsdHQ8bRJvIXQp",
                "prIEGYLN",
            ),
        )
        // Network check and dialog or toast run on the fragment's lifecycle scope, so they are
        // cancelled if the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            // Retry is offered only when connected; offline, a toast is shown instead.
            if (NetworkChecker.isConnected(host)) {
                fragment.showRetryDialog(host)
            } else {
                fragment.showToast(fragment.getString(R.string.iap_toast_no_network), true, false)
            }
        }
    }
}
