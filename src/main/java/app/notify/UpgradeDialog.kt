package app.notify

import app.util.LocaleUtils
import app.settings.ActionClickListener
import app.config.AppConfig
import app.config.DebugConfig
import app.dialog.CallbackAdapter
import app.ui.dialog.BaseBottomSheetDialog
import app.update.data.UpdateInfo
import app.util.PreferencesManager
import analytics.Tracker
import decoration.SpaceItemDecoration
import strings.StringDecoder
import debug.DebugLogger
import common.UpgradeFlags
import core.TRHelper
import plan.PlanRules
import prefs.PreferenceReader
import app.core.AppDatabase
import install.Installer
import appconfig.UpgradeConfig
import contract.UpgradeDialogContract
import contract.UpgradeDialogListener
import lib.android.libbase.utils.OneSecondClickListener
import lib.android.libbase.widget.MaxHeightRecycleview
import word.office.pelrevik.document.docx.reader.R

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView

import java.util.Locale

import kotlin.math.floor

class UpgradeDialog(
    activity: FragmentActivity,
    private val installer: Installer?,
    private val info: UpdateInfo,
    private val mode: Int,
    val listener: UpgradeDialogListener?,
    private val presetCount: Int?,
    private val config: UpgradeConfig?,
) : BaseBottomSheetDialog(activity),
    UpgradeDialogContract {
    var animationFirst: LottieAnimationView? = null
    var animationSecond: LottieAnimationView? = null
    var animationThird: LottieAnimationView? = null

    var listLayout: RelativeLayout? = null
    var iconLayout: RelativeLayout? = null
    var confirmLayout: RelativeLayout? = null
    var titleView: TextView? = null

    private var countView: TextView? = null
    private var textAdapter: StringListAdapter? = null
    private var recordAdapter: SpannedListAdapter? = null
    val activity: FragmentActivity = activity
    private var confirmed: Boolean = false
    private var isEnglish: Boolean = true

    private var choice: String =
        StringDecoder.decode("", "")

    init {
        // 基类在此完成布局加载，separator 此时尚未赋值
        initialize()
    }

    override fun show() {
        super.show()

        if (activity != null) {
            adjustWidthForScreen()
        }

        TRHelper.getInstance()
        TRHelper.getSession()
        try {
            if (mode == 1 || mode == 2) {
                val cl: String =
                    if (currentLanguage() ==
                        StringDecoder.decode("", "")
                    ) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode(
                            "",
                            "",
                        )
                    }
                val ms: String
                if (mode == 1) {
                    ms = StringDecoder.decode("", "")
                } else if (mode == 2) {
                    ms =
                        StringDecoder.decode("", "")
                } else {
                    ms = ""
                }
                if (StringDecoder.decode("", "") == getChoice()) {
                    val value = StringDecoder.decode("", "") + ms + StringDecoder.decode("", "") + cl
                    Tracker.logEvent(getContext(), StringDecoder.decode("", ""), value)
                } else if (StringDecoder.decode("", "") == getChoice()) {
                    val value = StringDecoder.decode("", "") + ms
                    Tracker.logEvent(getContext(), StringDecoder.decode("", ""), value)
                }
            }
        } catch (e: Exception) {
        }

        listener?.onShow()
    }

    override fun currentLanguage(): String {
        val helper = TRHelper.getInstance()
        helper.ensureInit()
        val decoder = helper.holder.delegate as StringDecoder
        return (LocaleUtils.getLanguageCode(activity) ?: "en")
    }

    override fun getMode(): Int = mode

    override fun getChoice(): String = choice

    override fun getLayoutId(): Int = R.layout.layout_dialog_upgrade

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        this!!.setCanceledOnTouchOutside(false)

        // 配置底部弹窗
        behavior.skipCollapsed = true
        expandFully = false

        animationFirst = findViewById(R.id.I5_notify_upgrade_first)
        animationSecond = findViewById(R.id.I5_notify_upgrade_second)
        if (StringDecoder.isRtl(activity)) {
            animationFirst?.setAnimation(R.raw.upgrade_animation_first_rtl)
            animationSecond?.setAnimation(R.raw.upgrade_animation_first_rtl)
        } else {
            animationFirst?.setAnimation(R.raw.upgrade_animation_first)
            animationSecond?.setAnimation(R.raw.upgrade_animation_first)
        }
        animationThird = findViewById(R.id.I5_notify_upgrade_third)
        animationThird?.playAnimation()

        confirmLayout = findViewById(R.id.upgrade_second_confirm_layout)
        titleView = findViewById(R.id.upgrade_title_view)
        listLayout = findViewById(R.id.upgrade_first_list_layout)
        iconLayout = findViewById(R.id.upgrade_shimmer_layout)

        findViewById<ImageView>(R.id.upgrade_close_view)?.setOnClickListener(
            ActionClickListener(
                this,
                3,
            ),
        )

        isEnglish = LocaleUtils.resolveLocale(LocaleUtils.getSavedLanguage(activity)).language.startsWith("en")

        val examine = AppConfig.getInstance(context).openDebug
        choice =
            if (examine) {
                if (StringDecoder.decode("", "") ==
                    AppConfig.getInstance(context).debugUpgradePlan
                ) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
            } else {
                if (mode == 0) {
                    info.plan
                } else {
                    if (info.plan == StringDecoder.decode("", "")) {
                        if (installer?.updateStatus?.let {
                                PlanRules.allowsPlanA(it)
                            } == true
                        ) {
                            StringDecoder.decode(
                                "",
                                "",
                            )
                        } else {
                            StringDecoder.decode("", "")
                        }
                    } else {
                        if (installer?.updateStatus?.let {
                                PlanRules.requiresPlanB(it)
                            } == true
                        ) {
                            StringDecoder.decode(
                                "",
                                "",
                            )
                        } else {
                            StringDecoder.decode("", "")
                        }
                    }
                }
            }

        if (choice == StringDecoder.decode("", "")) {
            animationFirst?.playAnimation()
            listLayout?.visibility = View.VISIBLE
            iconLayout?.visibility = View.GONE

            findViewById<View>(R.id.permission_statement_layout)?.visibility = View.GONE

            countView = findViewById(R.id.installed_launch_count_view)

            val randomNum = if (choice == StringDecoder.decode("", "")) (if (presetCount != null) presetCount else floor(1 + 3 * Math.random()).toInt()) else null
            when (randomNum) {
                1 ->
                    countView?.let { tv ->
                        val seconds = pickRandomCount()
                        val t = formatDuration(seconds)
                        val html =
                            activity.getString(
                                R.string.asl_dialog_infinads_desc_1,
                                StringDecoder.decode("", "") + t + StringDecoder.decode("", ""),
                            )
                        tv.text = highlightText(html)
                    }

                2 ->
                    countView?.let { tv ->
                        val seconds = pickRandomCount()
                        val t = formatDuration(seconds)
                        val html =
                            activity.getString(
                                R.string.asl_dialog_infinads_desc_2,
                                StringDecoder.decode("", "") + t + StringDecoder.decode("", ""),
                            )
                        tv.text = highlightText(html)
                    }

                3 ->
                    countView?.let { tv ->
                        val rate =
                            (951..998).random() / 10.0f
                        val html =
                            activity.getString(
                                R.string.asl_dialog_infinads_desc_3,
                                StringDecoder.decode("", "") + rate + StringDecoder.decode("", ""),
                            )
                        tv.text = highlightText(html)
                    }
            }

            if (isEnglish) {
                findViewById<View>(R.id.dialog_subtitle_en_view)?.visibility = View.VISIBLE
                findViewById<View>(R.id.dialog_subtitle_view)?.visibility = View.GONE
            } else {
                findViewById<View>(R.id.dialog_subtitle_view)?.visibility = View.VISIBLE
                findViewById<View>(R.id.dialog_subtitle_en_view)?.visibility = View.GONE
            }
            info.name?.takeIf {
                !it.isBlank()
            }?.let { titleView?.text = StringDecoder.decode("", "") + info.name }

            if (isEnglish) {
                val planAText = findViewById<AppCompatTextView>(R.id.upgrade_plan_a_text_view)

                val planA = info.planA

                val planAString =
                    planA
                        ?.title
                        ?: activity.getString(R.string.upgrade_plan_a_text_en)

                val needsIcon = planAString.contains(StringDecoder.decode("", ""))
                val replaced = if (needsIcon) planAString.replace(StringDecoder.decode("", ""), separator ?: " ") else planAString

                val spanned = SpannableString(replaced)
                if (needsIcon) {
                    appendIconSpan(spanned.toString(), spanned)
                    planAText?.text = spanned
                } else {
                    planAText?.text = spanned
                }

                val listView = findViewById<MaxHeightRecycleview>(R.id.upgrade_plan_a_list_view)
                listView?.setMaxHeight(activity.resources.displayMetrics.heightPixels * 0.4f)

                textAdapter = StringListAdapter(activity)
                listView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                listView?.addItemDecoration(
                    SpaceItemDecoration(0, 0, activity.resources.getDimensionPixelSize(R.dimen.asl_dialog_text_item_space)),
                )
                listView?.adapter = textAdapter

                textAdapter?.let { adapter ->
                    val countItems: List<String> =
                        planA
                            ?.list
                            ?.sortedWith(PlanItemComparator(0))
                            ?.map { it.content }
                            ?: arrayListOf(
                                activity.getString(R.string.upgrade_plan_a_count_1_en),
                                activity.getString(R.string.upgrade_plan_a_count_2_en),
                                activity.getString(R.string.upgrade_plan_a_count_3_en),
                                activity.getString(R.string.upgrade_plan_a_count_4_en),
                            )
                    adapter.items.clear()
                    adapter.items.addAll(countItems)
                    adapter.notifyDataSetChanged()
                }
            } else {
                try {
                    findViewById<TextView>(R.id.upgrade_plan_a_desc_view)?.let { a ->
                        val html =
                            activity.getString(
                                R.string.upgrade_plan_a_text,
                                separator ?: " ",
                            )

                        val start = html.indexOf(StringDecoder.decode("", ""))
                        val end = html.indexOf(StringDecoder.decode("", ""))

                        val string =
                            if (start != -1 && end != -1 && end + 3 > start) {
                                html.substring(start + 3, end)
                            } else {
                                ""
                            }
                        val formatter =
                            html.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "")
                        val spannableStringBuilder = SpannableString(formatter)

                        val green = activity.getColor(R.color.colorGreen)
                        val greenStateList = ColorStateList.valueOf(green)

                        spannableStringBuilder.indexOf(string).takeIf { it != -1 }?.let {
                            spannableStringBuilder.setSpan(
                                TextAppearanceSpan("", 0, -1, greenStateList, null),
                                it,
                                it + string.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }

                        val text = spannableStringBuilder.toString()
                        appendIconSpan(text, spannableStringBuilder)

                        a.text = spannableStringBuilder
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            animationSecond?.playAnimation()
            listLayout?.visibility = View.GONE
            iconLayout?.visibility = View.VISIBLE

            findViewById<View>(R.id.permission_statement_layout)?.visibility = View.VISIBLE

            val lifecycleList: List<String> =
                info.planB?.lan?.lan?.get((LocaleUtils.getLanguageCode(activity) ?: "en")) ?: arrayListOf(
                    activity.getString(R.string.upgrade_plan_b_text_en),
                )
            val recordView = findViewById<MaxHeightRecycleview>(R.id.upgrade_plan_b_record_view)
            recordView?.setMaxHeight(activity.resources.displayMetrics.heightPixels * 0.4f)

            recordAdapter = SpannedListAdapter(activity)
            recordView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            recordView?.addItemDecoration(
                SpaceItemDecoration(0, 0, activity.resources.getDimensionPixelSize(R.dimen.asl_dialog_text_item_space)),
            )
            recordView?.adapter = recordAdapter

            recordAdapter?.let { adapter ->
                adapter.items.clear()
                adapter.items.addAll(lifecycleList)
                adapter.notifyDataSetChanged()
            }
        }

        confirmLayout?.setOnClickListener(
            object : OneSecondClickListener() {
                override fun onOneSecondClick(v: View) {
                    if (mode == 0) {
                        dismiss()
                        return
                    }

                    confirmed = true

                    TRHelper.getInstance()
                    UpgradeFlags.upgradeClicked = true

                    installer?.isPlanA = choice == StringDecoder.decode("", "")
                    config?.let {
                        installer?.let {
                            when (installer.getInstallAction(installer.isPlanA)) {
                                1 -> {
                                    installer.startUpdate(activity, CallbackAdapter(installer, 4))
                                }

                                3 -> {
                                    val manualToast = activity.getString(R.string.upgrade_manual_download_toast)
                                    val helper = TRHelper.getInstance()
                                    helper.ensureInit()
                                    val decoder = helper.holder.delegate as StringDecoder
                                    val toastHelper = TRHelper.getInstance()
                                    toastHelper.ensureInit()
                                    decoder.showToast(toastHelper.application, manualToast)
                                }
                            }
                        }
                    }

                    TRHelper.getInstance()
                    TRHelper.getSession()
                    try {
                        // 上报点击确认按钮
                        val cl: String =
                            if (currentLanguage() ==
                                StringDecoder.decode("", "")
                            ) {
                                StringDecoder.decode("", "")
                            } else {
                                StringDecoder.decode(
                                    "",
                                    "",
                                )
                            }
                        val ms: String
                        if (mode == 1) {
                            ms =
                                StringDecoder.decode("", "")
                        } else if (mode == 2) {
                            ms = StringDecoder.decode("", "")
                        } else {
                            ms = ""
                        }
                        if (mode == 1 || mode == 2) {
                            if (StringDecoder.decode("", "") == getChoice()) {
                                val value = StringDecoder.decode("", "") + ms + StringDecoder.decode("", "") + cl
                                Tracker.logEvent(getContext(), StringDecoder.decode("", ""), value)
                            } else if (StringDecoder.decode("", "") == getChoice()) {
                                val value = StringDecoder.decode("", "") + ms
                                Tracker.logEvent(getContext(), StringDecoder.decode("", ""), value)
                            }
                        }

                        if (StringDecoder.decode("", "") == getChoice()) {
                            AppConfig.getInstance(context).updateDoneEvent = StringDecoder.decode("", "") + ms + StringDecoder.decode("", "") + cl
                        } else if (StringDecoder.decode("", "") == getChoice()) {
                            AppConfig.getInstance(context).updateDoneEvent = StringDecoder.decode("", "") + ms
                        }
                        AppConfig.getInstance(context).saveConfig(context)
                    } catch (e: Exception) {
                    }

                    listener?.onConfirm()
                    dismiss()
                }
            },
        )

        this!!.setOnKeyListener(
            object : DialogInterface.OnKeyListener {
                override fun onKey(
                    dialog: DialogInterface,
                    keyCode: Int,
                    event: KeyEvent,
                ): Boolean {
                    return (keyCode == KeyEvent.KEYCODE_BACK && choice == StringDecoder.decode("", ""))
                }
            },
        )
    }

    /**
     * 按千位拆分后拼接
     */
    private fun formatDuration(seconds: Int): String {
        val m = seconds / 1000
        val s = seconds % 1000
        return m.toString() + StringDecoder.decode("", "") + String.format(Locale.ENGLISH, StringDecoder.decode("", ""), s)
    }

    /**
     * 去掉标记后，为标记区间的文字设置颜色、字号与粗体；失败时返回原文
     */
    private fun highlightText(text: String): CharSequence {
        var result: CharSequence = text
        val cleaned = text.toString()
        try {
            val intervalStart = cleaned.indexOf(StringDecoder.decode("", ""))
            val intervalEnd = cleaned.indexOf(StringDecoder.decode("", "")) - 3

            val formatter =
                cleaned.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "")
            val sp = SpannableString(formatter)

            val green = ContextCompat.getColor(activity, R.color.colorGreen)
            val colorSpan = ForegroundColorSpan(green)
            sp.setSpan(colorSpan, intervalStart, intervalEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            sp.setSpan(RelativeSizeSpan(1.125f), intervalStart, intervalEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            sp.setSpan(StyleSpan(Typeface.BOLD), intervalStart, intervalEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            result = sp
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    @SuppressLint("ResourceType")
    private fun appendIconSpan(
        appendValue: String,
        ssb: SpannableString,
    ) {
        val rawAppendValue: String
        try {
            rawAppendValue = appendValue + (separator ?: " ")
        } catch (e: Exception) {
            return
        }
        try {
            val drawable = activity?.getDrawable(R.drawable.i5_shape_info)
            val size = activity.resources.getDimensionPixelSize(R.dimen.primary_icon_size)
            drawable?.setBounds(0, 0, size, size)
            val span = drawable?.let { ImageSpan(it) }
            val int = rawAppendValue.length - (separator ?: " ").length
            ssb.setSpan(
                span,
                int - 1,
                int,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        super.dismiss()

        animationFirst?.cancelAnimation()
        animationSecond?.cancelAnimation()
        animationThird?.cancelAnimation()

        TRHelper.getInstance()
        TRHelper.getSession()
        listener?.onDismiss()

        if (!confirmed) {
            listener?.onCancel()

            TRHelper.getInstance()
            TRHelper.getSession()
            if (mode == 1 || mode == 2) {
                try {
                    val cl: String =
                        if (currentLanguage() ==
                            StringDecoder.decode("", "")
                        ) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode(
                                "",
                                "",
                            )
                        }
                    val ms: String
                    if (mode == 1) {
                        ms = StringDecoder.decode("", "")
                    } else if (mode == 2) {
                        ms = StringDecoder.decode("", "")
                    } else {
                        ms = ""
                    }
                    if (StringDecoder.decode("", "") ==
                        getChoice()
                    ) {
                        val value = StringDecoder.decode("", "") + ms + StringDecoder.decode("", "") + cl
                        Tracker.logEvent(activity, StringDecoder.decode("", ""), value)
                    } else if (StringDecoder.decode("", "") == getChoice()) {
                        val value = StringDecoder.decode("", "") + ms
                        Tracker.logEvent(activity, StringDecoder.decode("", ""), value)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            confirmed = false
        }
    }

    private val separator: String? = " "

    private fun pickRandomCount(): Int {
        // 1) 读取最小/最大（支持debug覆盖）
        val context = activity

        val minUserCount: Long =
            if (context == null) {
                100000L
            } else if (AppConfig.getInstance(context).openDebug) {
                DebugConfig.getInstance(context).installMinUser.also { DebugLogger.log() }
            } else {
                PreferenceReader.getString("upgrade_install_min_user", "").let { str ->
                    (
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                str.toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                100000L
                            }
                        } else {
                            100000L
                        }
                    ).also { DebugLogger.log() }
                }
            }

        val maxUserCount: Long =
            if (context == null) {
                130000L
            } else if (AppConfig.getInstance(context).openDebug) {
                DebugConfig.getInstance(context).installMaxUser.also { DebugLogger.log() }
            } else {
                PreferenceReader.getString("upgrade_install_max_user", "").let { str ->
                    (
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                str.toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                130000L
                            }
                        } else {
                            130000L
                        }
                    ).also { DebugLogger.log() }
                }
            }

        // 2) 读取基准值
        val db = AppDatabase.getInstance(context)
        val cachedValue: Long = (db.cachedUserCount ?: PreferencesManager.PROVIDER.getInstance(db.context).preferences.getInt("pi_udsmu", 100000).also { db.cachedUserCount = it }).toLong()

        // 3) 计算安全区间
        val baseCount = if (cachedValue > 100_000L) cachedValue else 0L
        val safeMin = maxOf(baseCount, minUserCount)
        val safeMax = if (maxUserCount < safeMin) safeMin else maxUserCount

        val upper = floor((safeMax - safeMin) * 0.2f).toInt()
        val boundedMax = safeMin + upper

        // 4) 生成随机结果（当区间退化时直接返回区间端点）
        val pick: Long =
            if (safeMin == boundedMax) {
                boundedMax
            } else {
                (safeMin + 1..boundedMax).random()
            }

        AppDatabase.getInstance(context).saveUserCount(pick.toInt())

        return pick.toInt()
    }
}
