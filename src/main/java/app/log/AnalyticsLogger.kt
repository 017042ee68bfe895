@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.log

import transform.Transformer

import app.config.AppConfig
import app.config.DebugConfig

import app.ads.AdItem
import app.ads.StackTraceMapper
import strings.StringDecoder
import anim.PathUtils

import ad.AdConfig2
import app.layout.LayoutConfig
import adtype.AdType

import app.bridge.BridgeHandler
import app.database.DocxFileDatabase
import app.prefs.PreferenceProperty
import app.partner.AppAdUnit
import app.util4.AdConfigReset

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.TextUtils

import androidx.cardview.widget.CardView

import com.google.android.gms.internal.play_billing.zzhe
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.ArrayList
import java.util.Collections

import kotlin.collections.builders.ListBuilder
import kotlin.math.ceil

import org.json.JSONArray

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

class AnalyticsLogger : Transformer {
    constructor() {
    }

    override fun apply(input: Any?): Any {
        // The served billing library's builder (another version) has no zzc: the builder is handed on.
        return input as zzhe
    }

    companion object {
        @JvmField
        var instance: AnalyticsLogger? = null

        @JvmStatic
        fun addAccountItem(items: ArrayList<AdItem>, setting: AppAdUnit?, layout: LayoutConfig?, id: String) {
            if (setting == null) {
                return
            }
            val packageName = setting.adUnitId as String?
            if (packageName != null && packageName.isNotEmpty()) {
                val hostLabel = setting.appId as String?
                if (hostLabel != null && hostLabel.isNotEmpty()) {
                    val value = StackTraceMapper(packageName)
                    (value.extras as Bundle).putString("account_id", hostLabel)
                    if (layout != null) {
                        val templateType = layout.layoutId
                        if (templateType != 0) {
                            (value.extras as Bundle).putInt("layout_id", templateType)
                        }
                        val minWidth = layout.coverSize?.width ?: 0.0f
                        if (minWidth > 0) {
                            (value.extras as Bundle).putFloat("cover_width", minWidth)
                        }
                    }
                    items.add(AdItem(AdType.ACCOUNT, id, value))
                }
            }
        }

        @JvmStatic
        internal fun createPurchaseInfo(
            repo: BillingConfigImpl,
            key: String
        ): PreferenceProperty<Boolean> {
            return PreferenceProperty<Boolean>(repo.preferences, false, key)
        }

        /* 获取json state*/
        @JvmStatic
        fun getContextStateJson(
            context: Context
        ): String {
            val jsonArray = JSONArray()
            if (AppConfig.getInstance(context).isDebugOrderEnabled()) {
                if (DebugConfig.getInstance(context).debugRewardVideoLoadFail) {
                    jsonArray.put(StringDecoder.decode("", ""))
                } else {
                    when (AdConfig2.getInstance(context).debugCfgAdSourceType) {
                        StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))

                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(context).debugCfgAdLevelType) {
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> {}
                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    jsonArray.put(StringDecoder.decode("", ""))
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(context).debugCfgAdLevelType) {
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                                StringDecoder.decode("", "") -> {}
                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    jsonArray.put(StringDecoder.decode("", ""))
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))

                        else -> {
                            BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                            jsonArray.put(StringDecoder.decode("", ""))
                        }
                    }
                }
            }
            return if (jsonArray.length() == 0) "" else jsonArray.toString()
        }

        /* 获取json state*/
        @JvmStatic
        fun getActivityStateJson(activity: Activity): String {
            val jsonArray = JSONArray()
            if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
                if (AdConfig2.getInstance(activity).isSplashShowOpenAd) {
                    when (AdConfig2.getInstance(activity).debugCfgAdSourceType) {
                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(activity).debugCfgAdLevelType) {
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> {}
                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    jsonArray.put(StringDecoder.decode("", ""))
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(activity).debugCfgAdLevelType) {
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )
                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    jsonArray.put(StringDecoder.decode("", ""))
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> {}
                        else -> {
                            BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                            jsonArray.put(StringDecoder.decode("", ""))
                        }
                    }
                } else {
                    when (AdConfig2.getInstance(activity).debugCfgAdSourceType) {
                        StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))

                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(activity).debugCfgAdLevelType) {

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> {
                            when (AdConfig2.getInstance(activity).debugCfgAdLevelType) {
                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> jsonArray.put(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    )
                                )

                                StringDecoder.decode("", "") -> {}

                                else -> {
                                    BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                                    jsonArray.put(StringDecoder.decode("", ""))
                                }
                            }
                        }

                        StringDecoder.decode("", "") -> jsonArray.put(StringDecoder.decode("", ""))
                        else -> {
                            BridgeHandler.putEncodedPairs("", "", jsonArray, "", "")
                            jsonArray.put(StringDecoder.decode("", ""))
                        }
                    }
                }
            }
            val state = if (jsonArray.length() == 0) "" else jsonArray.toString()
            StringDecoder.decode("", "")
            AdConfigReset.logEmptyError()
            return state
        }

        @JvmStatic
        fun newListBuilder(): MutableList<Any> {
            return ListBuilder()
        }

        /**
         * 在线性颜色空间中按比例混合两种 ARGB 颜色
         */
        @JvmStatic
        fun blendColors(factor: Float, startColor: Int, endColor: Int): Int {
            if (startColor == endColor) {
                return startColor
            }

            val startAlpha = (startColor shr 24 and 0xFF) / 255.0f
            val startRed = srgbToLinear((startColor shr 16 and 0xFF) / 255.0f)
            val startGreen = srgbToLinear((startColor shr 8 and 0xFF) / 255.0f)
            val startBlue = srgbToLinear((startColor and 0xFF) / 255.0f)

            val endAlpha = (endColor shr 24 and 0xFF) / 255.0f
            val endRed = srgbToLinear((endColor shr 16 and 0xFF) / 255.0f)
            val endGreen = srgbToLinear((endColor shr 8 and 0xFF) / 255.0f)
            val endBlue = srgbToLinear((endColor and 0xFF) / 255.0f)

            val blendedAlpha = PathUtils.lerp(endAlpha, startAlpha, factor, startAlpha)
            val blendedRed = PathUtils.lerp(endRed, startRed, factor, startRed)
            val blendedGreen = PathUtils.lerp(endGreen, startGreen, factor, startGreen)
            val blendedBlue = PathUtils.lerp(endBlue, startBlue, factor, startBlue)

            return (Math.round(blendedAlpha * 255f) shl 24) or
                    (Math.round(linearToSrgb(blendedRed) * 255f) shl 16) or
                    (Math.round(linearToSrgb(blendedGreen) * 255f) shl 8) or
                    Math.round(linearToSrgb(blendedBlue) * 255f)
        }

        @JvmStatic
        fun recordException2(exception: Throwable) {
            try {
                exception.printStackTrace()
                if (DocxFileDatabase.sInitialized) {
                    return
                }
                FirebaseCrashlytics.getInstance().recordException(exception)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        @JvmStatic
        fun wrapInList(value: Any?): MutableList<Any?> {
            return Collections.singletonList(value)
        }

        @JvmStatic
        fun hasVisibleText(text: String?): Boolean {
            if (text == null || TextUtils.isEmpty(text)) {
                return false
            }
            for (i in 0 until text.length) {
                val c = text[i]
                if (c == '\u200b' || c == '\u200c' || c == '\u200d' || c == '\ufeff') {
                    continue
                }
                // 不换行空格按普通空格处理
                if (c == '\u00a0') {
                    continue
                }
                if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                    continue
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun logToCrashlytics(message: String?) {
            try {
                if (message == null || TextUtils.isEmpty(message) || DocxFileDatabase.sInitialized) {
                    return
                }
                FirebaseCrashlytics.getInstance().log(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun parseColumnIndex(ref: String): Int {
            val n = ref.length

            var i = 0
            while (i < n) {
                val c = ref[i]
                if (c in '0'..'9') break
                i++
            }

            val s = ref.substring(0, i)
            var sum = 0
            for (char in s) {
                sum = sum * 26 + (char.code - 'A'.code) + 1
            }
            return sum - 1
        }

        /**
         * 获取行索引
         */
        @JvmStatic
        fun parseRowIndex(str: String): Int {
            var r = 0
            var index = str
            if (index.indexOf(":") > 0) {
                index = index.substring(0, index.indexOf(":"))
            }
            for (i in 0 until index.length) {
                val c = index[i]
                if (c in '0'..'9') {
                    r = i
                    break
                }
            }
            return index.substring(r, index.length).toInt() - 1
        }


        @JvmStatic
        fun srgbToLinear(component: Float): Float {
            return if (component <= 0.04045f) {
                component / 12.92f
            } else {
                Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(component: Float): Float {
            return if (component <= 0.0031308f) {
                component * 12.92f
            } else {
                (Math.pow(component.toDouble(), (1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
            }
        }

        @JvmStatic
        fun getCardBackground(cardViewDelegate: s.a_2): s.b_2 {
            return (cardViewDelegate as s.a_2).a as s.b_2
        }

        @JvmStatic
        fun getInstance(): AnalyticsLogger? {
            if (instance == null) {
                instance = AnalyticsLogger()
            }
            return instance
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            return when (context) {
                is Activity -> context
                is ContextWrapper -> findActivity(context.baseContext)
                else -> null
            }
        }

    }

    fun setCardRadius(delegate: s.a_2, elevation: Float) {
        val background: s.b_2 = getCardBackground(delegate)
        val cardViewDelegate = delegate as s.a_2
        val useCompatPadding = cardViewDelegate.`this$0`.getUseCompatPadding()
        val preventCornerOverlap = cardViewDelegate.`this$0`.getPreventCornerOverlap()
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        updateCardPadding(delegate)
    }

    fun updateCardPadding(delegate: s.a_2) {
        val outerDelegate = delegate as s.a_2
        if (!outerDelegate.`this$0`.getUseCompatPadding()) {
            outerDelegate.a(0, 0, 0, 0)
            return
        }
        val radius = getCardBackground(delegate).e
        val maxElevation = getCardBackground(delegate).a
        val preventCornerOverlap = outerDelegate.`this$0`.getPreventCornerOverlap()
        val calculateVerticalPadding =
            ceil(s.c_2.a(radius, maxElevation, preventCornerOverlap).toDouble()).toInt()
        val calculateHorizontalPadding =
            ceil(s.c_2.b(radius, maxElevation, preventCornerOverlap).toDouble()).toInt()
        outerDelegate.a(
            calculateVerticalPadding,
            calculateHorizontalPadding,
            calculateVerticalPadding,
            calculateHorizontalPadding
        )
    }
}
