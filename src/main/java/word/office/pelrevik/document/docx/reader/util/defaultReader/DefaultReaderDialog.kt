package word.office.pelrevik.document.docx.reader.util.defaultReader

import analytics.Tracker
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import text.TextFormatter as StringAppender
import cancel.DialogCancelListener
import com.google.android.play.core.assetpacks.l0_2
import debug.DebugLogger
import decoding.StringDecoder
import app.ui.dialog.BaseBottomSheetDialog
import app.integrity.IntegrityChecker as SignatureGuard
import app.integrity.IntegrityChecker as IntegrityGuard
import app.listener.ResultCallback
import logging.LogUtil
import app.file.PublicNamePrefs
import app.settings.ContextClickListener
import app.settings.DispatchClickListener
import word.office.pelrevik.document.docx.reader.ReaderApplication

class DefaultReaderDialog(context: Context, val type: Int) :
    BaseBottomSheetDialog(context) {

    var iconView: AppCompatImageView? = null
    var labelView: TextView? = null
    var activityInfo: ActivityInfo? = null
    var hasShown: Boolean = false

    init {
        // Integrity check: a slice of the guard's data must match the expected bytes
        try {
            val slice = SignatureGuard.readSignature(context).substring(923, 954)
            val actual = slice.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        try {
            val slice = IntegrityGuard.readSignature(context).substring(90, 121)
            val actual = slice.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = IntegrityGuard.random.nextInt(0, actual.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        initialize()
    }

    override fun getLayoutId(): Int = 2131624054

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        setCanceledOnTouchOutside(false)

        val packageManager = (ReaderApplication.getInstance() as ContextWrapper).packageManager
        val resolveInfo =
            packageManager.resolveActivity(OpenFileDialog.buildOpenIntent(type), PackageManager.MATCH_DEFAULT_ONLY)
        val tempActInfo = resolveInfo?.activityInfo
        if (tempActInfo != null) {
            activityInfo = tempActInfo
        }
        StringDecoder.entryName("", "")
        StringDecoder.entryName("", "")
        StringDecoder.entryName("", "")
        activityInfo.toString()
        DebugLogger.log()
        labelView = findViewById(2131429178)
        iconView = findViewById(2131428250)

        val info: PackageItemInfo? = activityInfo
        info?.let {
            labelView?.text = it.loadLabel(context.packageManager)
            iconView?.setImageDrawable(it.loadIcon(context.packageManager))
        }

        findViewById<RelativeLayout>(2131428822)?.setOnClickListener(ContextClickListener(this, 7))

        findViewById<AppCompatImageView>(2131428209)?.setOnClickListener(DispatchClickListener(this, 5))

        setOnCancelListener(DialogCancelListener(this, 0))

        val title = describeType(type)

        findViewById<TextView>(2131429322)?.let { view ->
            val button = context.getString(2131952379, context.getString(2131951821), title)
            view.text = l0_2.x(button, ForegroundColorSpan(ContextCompat.getColor(context, 2131099813)))
        }

        findViewById<TextView>(2131429181)?.let { view ->
            val button = context.getString(2131952337, context.getString(2131951650))
            view.text = l0_2.x(button, ForegroundColorSpan(ContextCompat.getColor(context, 2131099813)))
        }

        behavior.isDraggable = false
        shareApp()

        PublicNamePrefs.getInstance(context).apply {
            putBoolean2(StringDecoder.entryName("", "") + type, true)
        }

        if (type != 9) {
            OpenFileDialog.hasShownOnce = true
        }
    }

    @JvmField
    var callback: ResultCallback<Boolean, DefaultReaderDialog>? = null

    override fun show() {
        super.show()
        ReaderApplication.dialogShown = true
    }

    fun setCallback(callback: ResultCallback<Boolean, DefaultReaderDialog>) {
        this.callback = callback
    }

    fun shareApp() {
        activityInfo?.let {
            val eventName = StringDecoder.entryName("", "")
            val typeName = describeType(type)
            val packageName = it.packageName
            val builder = StringBuilder()
            StringAppender.append("", "", typeName, builder)
            Tracker.logEvent(context, eventName, LogUtil.format("", "", packageName, builder))
        }
    }

    companion object {
        @JvmStatic
        fun describeType(type: Int): String = when (type) {
            1 -> StringDecoder.entryName("", "")
            2 -> StringDecoder.entryName("", "")
            3, 9 -> StringDecoder.entryName("", "")
            4 -> StringDecoder.entryName("", "")
            5 -> StringDecoder.entryName("", "")
            6 -> StringDecoder.entryName("", "")
            7 -> StringDecoder.entryName("", "")
            8 -> StringDecoder.entryName("", "")
            else -> StringDecoder.entryName("", "")
        }
    }
}
