package word.office.pelrevik.document.docx.reader.util.defaultReader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.play.core.assetpacks.l0_2

import java.util.Locale
import java.util.Objects

import clicks.CloseClickListener
import analytics.Tracker
import app.base.BaseActivity
import app.listener.ResultCallback
import strings.StringDecoder as TextCodec
import app.config.AppConfig
import debug.DebugLogger
import app.ui.dialog.BaseBottomSheetDialog
import app.util3.AppHelper
import lib.android.libbase.utils.ToastUtils
import app.listener3.ClickDispatcher
import app.file.PublicNamePrefs
import word.office.pelrevik.document.docx.reader.util.extension.ContextExtensions

import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.ui.SplashAct

class OpenFileDialog(
    context: Context,
    @JvmField val fileType: Int,
    @JvmField val fileName: String,
    @JvmField val callback: ResultCallback<Boolean, Boolean>?
) : BaseBottomSheetDialog(context) {

    @JvmField
    var dismissedByUser = false

    @JvmField
    var accepted = false
    override fun getLayoutId(): Int = R.layout.dialog_open_file

    init {
        ContextExtensions.prepare(context)
        ContextExtensions.prepare(context)
        initialize()
    }

    companion object {
        init {
            TextCodec.decode("", "")
            TextCodec.decode("", "")
        }

        @JvmField
        var pendingText = ""

        @JvmField
        var pendingType = 1

        @JvmField
        var pendingIndex = 0

        @JvmField
        var hasShownOnce = false

        // Whether the sheet has already been shown in this session, per file type
        @JvmField
        var shownMap: LinkedHashMap<Int, Boolean> = linkedMapOf(
            0 to false, 1 to false, 2 to false, 3 to false, 4 to false,
            5 to false, 6 to false, 7 to false, 8 to false, 9 to false
        )

        fun checkAllowed(activity: BaseActivity, fileType: Int, isDefaultReaderClicked: Boolean): Int {
            val shown = shownMap[fileType]
            TextCodec.decode("", "")
            TextCodec.decode("", "")
            TextCodec.decode("", "")
            DebugLogger.log()
            if (shown == true) {
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return 3
            }

            if (AppConfig.getInstance(activity).alwaysShowClearDefault) return 2

            if (!AppHelper.hasStorageAccess(activity)) {
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return 3
            }

            val prefs = PublicNamePrefs.getInstance(activity)
            if (!isDefaultReaderClicked) {
                if (fileType == 9) {
                    val seenKey = TextCodec.decode("", "") + fileType
                    if (prefs.prefs?.getBoolean(seenKey, false) ?: false) {
                        TextCodec.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                        return 3
                    }
                    TextCodec.decode(
                        "",
                        ""
                    )
                    DebugLogger.log()
                    if (hasShownOnce) {
                        TextCodec.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                        return 3
                    }
                } else {
                    val seenKey = TextCodec.decode("", "") + fileType
                    if (prefs.prefs?.getBoolean(seenKey, false) ?: false) {
                        TextCodec.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                        return 3
                    }
                }
            }

            val handlerPackage = findHandlerPackage(activity, fileType)
            TextCodec.decode(
                "",
                ""
            )
            DebugLogger.log()

            if (TextUtils.isEmpty(handlerPackage)) {
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return 1
            }

            if (!TextUtils.equals(activity.packageName, handlerPackage)) {
                val defaultsKey = TextCodec.decode("", "") + fileType
                if (prefs.prefs?.getBoolean(defaultsKey, false) ?: false) {
                    TextCodec.decode(
                        "",
                        ""
                    )
                    DebugLogger.log()
                    return 3
                }

                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return 2
            }
            TextCodec.decode(
                "",
                ""
            )
            DebugLogger.log()
            return 3
        }

        fun findHandlerPackage(activity: Activity, fileType: Int): String? {
            return try {
                val intent = buildOpenIntent(fileType)
                val resolveInfo = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                val packageName = resolveInfo?.activityInfo?.packageName
                TextCodec.decode(
                    "",
                    ""
                )
                TextCodec.decode("", "")
                Objects.toString(resolveInfo)
                DebugLogger.log()
                if (TextCodec.decode("", "") != packageName &&
                    TextCodec.decode("", "") != packageName &&
                    TextCodec.decode("", "") != packageName &&
                    TextCodec.decode("", "") != packageName) packageName else null
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                null
            }
        }

        fun buildOpenIntent(fileType: Int): Intent {
            val intent = Intent().apply {
                action = TextCodec.decode("", "")
                val base = Uri.parse(
                    TextCodec.decode("", "")
                )
                val uri = base.buildUpon().appendPath(getFileExtension(fileType)).build()
                val mimeType = when (fileType) {
                    1 -> TextCodec.decode("", "")
                    2 -> TextCodec.decode("", "")
                    3, 9 -> TextCodec.decode(
                        "",
                        ""
                    )
                    4 -> TextCodec.decode("", "")
                    5 -> TextCodec.decode(
                        "",
                        ""
                    )
                    6 -> TextCodec.decode("", "")
                    7 -> TextCodec.decode(
                        "",
                        ""
                    )
                    8 -> TextCodec.decode("", "")
                    else -> ""
                }
                TextCodec.decode(
                    "",
                    ""
                )
                TextCodec.decode("", "")
                DebugLogger.log()
                setDataAndType(uri, mimeType)
                putExtra(TextCodec.decode("", ""), uri)
                flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            return intent
        }

        fun getFileTypeCode(name: String): Int {
            if (TextUtils.isEmpty(name)) return 0
            val type = when {
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 1
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 2
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 3
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 4
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 5
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 6
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 7
                name.lowercase(Locale.ROOT).contains(TextCodec.decode("", ""), false) -> 8
                else -> 0
            }
            TextCodec.decode(
                "",
                ""
            )
            TextCodec.decode("", "")
            DebugLogger.log()
            return type
        }

        fun getShortExtension(fileType: Int): String = when (fileType) {
            1 -> TextCodec.decode("", "")
            2 -> TextCodec.decode("", "")
            3, 9 -> TextCodec.decode("", "")
            4 -> TextCodec.decode("", "")
            5 -> TextCodec.decode("", "")
            6 -> TextCodec.decode("", "")
            7 -> TextCodec.decode("", "")
            8 -> TextCodec.decode("", "")
            else -> TextCodec.decode("", "")
        }

        fun getFileExtension(fileType: Int): String {
            val ext = when (fileType) {
                1 -> TextCodec.decode("", "")
                2 -> TextCodec.decode("", "")
                3, 9 -> TextCodec.decode("", "")
                4 -> TextCodec.decode("", "")
                5 -> TextCodec.decode("", "")
                6 -> TextCodec.decode("", "")
                7 -> TextCodec.decode("", "")
                8 -> TextCodec.decode("", "")
                else -> ""
            }
            TextCodec.decode(
                "",
                ""
            )
            TextCodec.decode("", "")
            DebugLogger.log()
            return ext
        }

        fun handleOpenUri(activity: SplashAct, data: Uri?): Int {
            TextCodec.decode(
                "",
                ""
            )
            TextCodec.decode("", "")
            Objects.toString(data)
            DebugLogger.log()
            if (data == null) return -1
            if (pendingIndex <= 0) return -1

            val expectedUri = TextCodec.decode(
                "",
                ""
            ) + getFileExtension(pendingIndex)
            val dataString = data.toString()

            TextCodec.decode(
                "",
                ""
            )
            TextCodec.decode("", "")
            DebugLogger.log()

            if (!TextUtils.equals(dataString, expectedUri)) {
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return -1
            }

            val resolvedPackage = findHandlerPackage(activity, pendingIndex)
            val ourPackage = activity.packageName

            TextCodec.decode(
                "",
                ""
            )
            TextCodec.decode("", "")
            DebugLogger.log()

            if (!TextUtils.equals(resolvedPackage, ourPackage)) {
                TextCodec.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                return 0
            }

            val eventName = TextCodec.decode("", "")
            val typeText = pendingText
            val typeExt = getShortExtension(pendingType)
            Tracker.logEvent(
                activity,
                eventName,
                TextCodec.decode("", "") + typeText +
                    TextCodec.decode("", "") + typeExt
            )
            pendingIndex = 0

            ToastUtils.showCustomToast(
                ReaderApplication.getInstance(),
                activity.getString(R.string.reader_is_set_as_default_reader),
                ContextCompat.getDrawable(activity, R.drawable.bg_round_success_green),
                null,
                -1,
                false
            )
            TextCodec.decode(
                "",
                ""
            )
            DebugLogger.log()
            return 1
        }
    }

    override fun dismiss() {
        super.dismiss()
        callback?.onResult(dismissedByUser, accepted)
    }

    override fun beforeInflate() {}

    override fun afterInflate() {
        setCanceledOnTouchOutside(false)
        findViewById<RelativeLayout>(R.id.show_dialog_main)?.setOnClickListener(ClickDispatcher(this, 1))
        findViewById<AppCompatImageView>(R.id.img_cross_open_file)?.setOnClickListener(CloseClickListener(this, 0))

        TextCodec.decode(
            "",
            ""
        )
        TextCodec.decode("", "")
        DebugLogger.log()

        val typeLabel = when (fileType) {
            1 -> TextCodec.decode("", "")
            2 -> TextCodec.decode("", "")
            3, 9 -> TextCodec.decode("", "")
            4 -> TextCodec.decode("", "")
            5 -> TextCodec.decode("", "")
            6 -> TextCodec.decode("", "")
            7 -> TextCodec.decode("", "")
            8 -> TextCodec.decode("", "")
            else -> TextCodec.decode("", "")
        }

        val tvDescription = findViewById<TextView>(R.id.tv_open_file_description)
        if (tvDescription != null) {
            val fullText = context.getString(R.string.choose_as_default, context.getString(R.string.app_name), typeLabel)
            tvDescription.text = l0_2.x(
                fullText,
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
            )
        }

        behavior.isHideable = false
    }

    override fun show() {
        super.show()
        ReaderApplication.dialogShown = true
        TextCodec.decode(
            "",
            ""
        )
        TextCodec.decode("", "")
        DebugLogger.log()

        shownMap[fileType] = true
        if (fileType != 9) hasShownOnce = true

        PublicNamePrefs.getInstance(context).putBoolean2(
            TextCodec.decode("", "") + fileType,
            true
        )

        val eventName = TextCodec.decode("", "")
        val typeExt = getShortExtension(fileType)
        Tracker.logEvent(
            context,
            eventName,
            TextCodec.decode("", "") + fileName +
                TextCodec.decode("", "") + typeExt
        )
    }
}
