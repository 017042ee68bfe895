package app.listener3

import analytics.Tracker
import app.listeners.TextToolsListener
import debug.DebugLogger
import app.file.PublicNamePrefs
import app.log.LogUtil
import strings.StringDecoder
import lib.android.libbase.utils.ActivityUtils
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.widget.FloatView
import lib.android.text.editor.PDFEditTextToolsView
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.OpenFileDialog
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideAActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideBActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideCActivity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import java.util.Locale

internal class ClickDispatcher(@JvmField val target: KeyEvent.Callback, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                val floatView = this.target as FloatView
                if (floatView.isImmediate()) {
                    floatView.close()
                } else {
                    val onCloseListener = floatView.getListener()
                    if (onCloseListener != null) {
                        onCloseListener.onClose()
                    }
                }
            }
            1 -> {
                val dialog = this.target as OpenFileDialog
                val context = dialog.context
                Tracker.logEvent(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + dialog.fileName +
                        StringDecoder.decode("", "") + OpenFileDialog.Companion.getShortExtension(dialog.fileType)
                )
                dialog.accepted = true
                var dismissed = false
                val hostActivity = ActivityUtils.findActivity(context)
                if (hostActivity != null) {
                    val handlerPackage = OpenFileDialog.Companion.findHandlerPackage(hostActivity, dialog.fileType)
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    DebugLogger.log()
                    if (TextUtils.isEmpty(handlerPackage)) {
                        // No default handler yet: open the chooser, then show the matching setup guide
                        try {
                            context.startActivity(OpenFileDialog.Companion.buildOpenIntent(dialog.fileType))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        val brand = Build.BRAND.lowercase(Locale.ROOT)
                        Build.MODEL.lowercase(Locale.ROOT)
                        LogUtil.log(
                            "HGEvOW4-Cj4MZRZhD2w9UiJhKmUFUw90CWk4bFhnWD5bPn9vKWVaVyF0GCAZaCxjLEkgZhggCHIsbj09",
                            "MY7fSvef",
                            "dSBUbwFlXD0=",
                            "dIT8Y4d8"
                        )
                        val guideVariant = if (TextUtils.equals(StringDecoder.decode("", ""), brand)
                            && Build.VERSION.SDK_INT >= 28
                        ) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }
                        StringDecoder.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                        val intent = Intent(
                            context,
                            when {
                                guideVariant == StringDecoder.decode("", "") -> SettingOpenWithGuideAActivity::class.java
                                guideVariant == StringDecoder.decode("", "") -> SettingOpenWithGuideBActivity::class.java
                                else -> SettingOpenWithGuideCActivity::class.java
                            }
                        )
                        try {
                            context.startActivity(intent)
                            if (context is Activity) {
                                context.overridePendingTransition(0, 0)
                            }
                            StringDecoder.decode(
                                "",
                                ""
                            )
                            DebugLogger.log()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            e.message
                            StringDecoder.decode(
                                "",
                                ""
                            )
                            DebugLogger.log()
                        }
                    } else if (TextUtils.equals(hostActivity.getPackageName(), handlerPackage)) {
                        StringDecoder.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                    } else {
                        StringDecoder.decode(
                            "",
                            ""
                        )
                        DebugLogger.log()
                        OpenFileDialog.Companion.shownMap.put(dialog.fileType, false)
                        PublicNamePrefs.getInstance(context).putBoolean2(
                            StringDecoder.decode("", "") + dialog.fileType,
                            false
                        )
                        dismissed = true
                    }
                }
                dialog.dismissedByUser = dismissed
                OpenFileDialog.Companion.pendingIndex = dialog.fileType
                OpenFileDialog.Companion.pendingType = dialog.fileType
                OpenFileDialog.Companion.pendingText = dialog.fileName
                dialog.dismiss()
            }
            2 -> {
                val delegate = (this.target as PDFEditTextToolsView).delegate
                if (delegate != null) {
                    val activity = (delegate as TextToolsListener).activity
                    activity.trackEvent(126, "type")
                    if (activity.isToolbarVisible) {
                        activity.hideToolbar()
                    } else {
                        PDFPreviewActivity.setToolbarVisible(activity, true)
                    }
                    activity.refreshToolbar()
                }
            }
            else -> {
                val target = this.target as BaseSubscriptionActivity
                target.priceText?.setTextAppearance(2132017475)
                target.titleView?.setTextAppearance(2132017473)
                target.viewModel.selectType(SubscriptionType.MONTH)
                target.monthlyOption?.isSelected = true
                target.priceText?.isSelected = true
                target.yearlyOption?.isSelected = false
                target.titleView?.isSelected = false
            }
        }
    }
}
