/*
 * Reports Play Billing subscription purchases to a remote server and asks the same server for a
 * subscription's status. Each request builds a JSON payload, passes it through
 * PayloadCodec.encode, URL-encodes it and wraps it with buildRequestParams before
 * BuiltinFunction.postFormRequest posts it. The raw reply goes back through PayloadCodec.decode,
 * and fetchSubscriptionInfo hands the decoded text to parseSubscriptionInfo. The shared
 * readerSession field decides whether the tag, country and advertising id of a purchase event are
 * filled in or sent empty. Failures are printed and swallowed, so callers get null or nothing
 * instead of an exception.
 */
package pdf.pdfreader.viewer.editor.free.billing.util

import android.app.Application
import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.tools.h_2
import com.google.firebase.analytics.FirebaseAnalytics
import device.AppInfo
import java.net.URLEncoder
import kotlin.coroutines.suspendCoroutine
import app.docx.util.BuiltinFunction
import org.json.JSONObject
import payloadcodec.PayloadCodec
import strings.StringDecoder
import subscription.SubscriptionInfo
import ads.callbacks.CallbackAdapter
import word.office.docxviewer.document.docx.reader.EmptyHolder
import word.office.pelrevik.document.docx.reader.ReaderApplication

object IapServerLogUtil {

    // =========================================================================
    //  1. HÀM XÂY DỰNG CHUỖI PARAMETER (PUBLIC)
    // =========================================================================
    fun buildRequestParams(context: Context, modeType: Int, data: String): String {
        // If the package lookup throws, versionName stays empty and the request still goes out
        // with an empty version parameter.
        var versionName = ""
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pInfo.versionName ?: ""
        } catch (e: Exception) {
            e.toString()
        }
        // Output mẫu: modetype=0&data={...encoded...}&pkg=com.app&version=1.0
        return "modetype=$modeType&data=$data&pkg=${context.packageName}&version=$versionName"
    }


    // =========================================================================
    //  2. PARSER
    // =========================================================================
    fun parseSubscriptionInfo(responseString: String): SubscriptionInfo? {
        // Malformed JSON, or a missing or non-integer "code", falls into the catch and yields
        // null, so null means the reply could not be read, while a non-200 code still yields an
        // object.
        return try {
            val json = JSONObject(responseString)
            val code = json.getInt("code")

            // Only code 200 reads "data", and a missing "data" object throws and gives null.
            // Missing inner fields fall back to 0 or false, and is_trial_period and has_renewed
            // count as true only when they equal 1.
            if (code == 200) {
                val dataObj = json.getJSONObject("data")
                SubscriptionInfo(
                    code = code,
                    orderId = dataObj.optString("order_id"),
                    status = dataObj.optInt("status", 0),
                    startTime = dataObj.optLong("start_time_millis", 0L),
                    expiry = dataObj.optLong("expiry_time_millis", 0L),
                    isTrialPeriod = dataObj.optInt("is_trial_period", 0) == 1,
                    isRenewed = dataObj.optInt("has_renewed", 0) == 1,
                    isAutoRenewing = dataObj.optBoolean("auto_renewing", false)
                )
            } else {
                // Only the code is set here, so callers can tell a server refusal apart from a
                // parse failure.
                SubscriptionInfo(code = code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            null
        }
    }

    // =========================================================================
    //  4. API CHECK INFO
    // =========================================================================
    fun fetchSubscriptionInfo(
        context: Application,
        packageName: String,
        subscriptionId: String,
        token: String
    ): SubscriptionInfo? {
        try {
            val logData = JSONObject().apply {
                put("packageName", packageName)
                put("subscriptionId", subscriptionId)
                put("token", token)
            }.toString()
            // The encoded payload is URL-encoded because it sits inside a form string where & and
            // = separate the parameters.
            val secureData = URLEncoder.encode(PayloadCodec.encode(context, logData), "UTF-8")
            val paramsString = buildRequestParams(context, 1, secureData)
            // A null reply trips the !!, and the resulting NullPointerException is caught below,
            // so the lookup returns null.
            val responseRaw = BuiltinFunction.postFormRequest(
                context,
                "https://api.subscription.example/api/v4/user/subscription/info",
                paramsString
            )!!

            val decryptedResponse = PayloadCodec.decode(context, responseRaw)

            return parseSubscriptionInfo(decryptedResponse)

        } catch (e: Throwable) {
            e.printStackTrace()
            e.message
            return null
        }
    }

    /**
     * While this stays null, retrofitRequestData sends empty strings for tag, country and g_ad_id.
     */
    var readerSession: EmptyHolder? = null

    // =========================================================================
    //  5. LOG EVENT (Tách hàm builder riêng)
    // =========================================================================
    suspend fun retrofitRequestData(
        context: Context,
        eventType: String, purchase: Purchase, offerDetail: ProductDetails.SubscriptionOfferDetails
    ): String? {
        val orderId = purchase.orderId
        // Only the first product of the purchase is reported, and a purchase with no products
        // yields null.
        val skuId = purchase.products.firstOrNull() ?: return null

        val (currencyCode, value, maxValue) = offerDetail.pricingPhases.pricingPhaseList.let { phases ->
            var base: Long? = null
            var currency: String? = null
            var maxVal: Long? = null

            // With prices in micros of [0, 4990000], base becomes 0 with the first phase's
            // currency and maxVal becomes 4990000. On equal prices the strict < keeps the earlier
            // phase's currency.
            for (phase in phases) {
                if (base == null || phase.priceAmountMicros < base) {
                    base = phase.priceAmountMicros
                    currency = phase.priceCurrencyCode
                }
                if (phase.priceAmountMicros != 0L) {
                    maxVal = phase.priceAmountMicros
                }
            }
            Triple(currency, base, maxVal)
        }

        // An empty phase list, or phases that are all free, leave maxValue null, and sendIapEvent
        // then turns the null result into an error.
        if (currencyCode == null || value == null || maxValue == null) return null

        // The builder suspends at its last field until the continuation handed to CallbackAdapter
        // for the Firebase app instance id is resumed, so the JSON is returned only after that.
        return JSONObject().apply {
            put("packageName", purchase.packageName)
            put("subscriptionId", skuId)
            put("token", purchase.purchaseToken)


            put("currency", currencyCode)
            // "value" carries the last nonzero phase price, while the lowest price only decides
            // isFree below.
            put("value", maxValue)
            put("orderId", orderId)
            // The tag is picked by the integer h_2.b() returns, and any result outside 0 to 4
            // keeps the initial decode.
            put("tag", if (readerSession != null) {
                val mode = h_2.b()
                var tag = StringDecoder.decode("", "")
                when (mode) {
                    0 -> tag = StringDecoder.decode("", "")
                    1 -> tag = StringDecoder.decode("", "")
                    2 -> tag = StringDecoder.decode("", "")
                    3 -> tag = StringDecoder.decode("", "")
                    4 -> tag = StringDecoder.decode("", "")
                }
                tag
            } else "")
            put("country", if(readerSession != null) AppInfo.getCountry(ReaderApplication.appContext)?:"" else "")
            put("g_ad_id", if (readerSession != null) {
                var info: AdvertisingIdClient.Info? = null
                try {
                    // If the advertising id lookup throws, the stack trace is printed and the id
                    // is sent as an empty string.
                    info = AdvertisingIdClient.getAdvertisingIdInfo(ReaderApplication.appContext.applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                info?.id ?: ""
            } else "")
            put("campaign", "")
            // A zero lowest price, such as a free trial phase, marks the event as free even though
            // "value" holds the paid price.
            if(value == 0L){
                put("isFree", 1)
            }else{
                put("isFree", 0)
            }
            put("type", eventType)
            put(
                "appInstanceId", suspendCoroutine<String?> { continuation ->
                    FirebaseAnalytics.getInstance(context).appInstanceId
                        .b(CallbackAdapter(continuation))
                })

        }.toString()
    }

    suspend fun sendIapEvent(
        context: Context,
        modeType: Int,
        eventType: String,
        purchase: Purchase?,
        offerDetail: ProductDetails.SubscriptionOfferDetails?,
    ) {
        try {
            // A missing purchase or offer throws into the catch below, so the event is skipped
            // with only a stack trace.
            if (purchase == null) {
                throw NullPointerException("purchase is null")
            }
            if (offerDetail == null) {
                throw NullPointerException("offerDetails is null")
            }

            val logData = retrofitRequestData(context, eventType, purchase, offerDetail)
                ?: throw RuntimeException("retrofit request data some value error")

            val secureData = URLEncoder.encode(PayloadCodec.encode(context, logData), "UTF-8")
            // The caller's modeType is passed through, unlike the fixed 1 used by
            // fetchSubscriptionInfo.
            val paramsString = buildRequestParams(context, modeType, secureData)

            // A null reply throws through the !! and is printed like any other failure, and
            // nothing is returned to the caller.
            val responseRaw = BuiltinFunction.postFormRequest(
                context,
                "https://api.subscription.example/api/v1/subscription/pay",
                paramsString
            )!!

            val decryptedResponse = PayloadCodec.decode(context, responseRaw)
        } catch (e: Throwable) {
            e.printStackTrace()
            e.message
        }
    }
}
