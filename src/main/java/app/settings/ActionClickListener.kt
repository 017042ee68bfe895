package app.settings

import analytics.Tracker
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import app.action.GoToPageDialog
import app.action.PdfTextInputDialog
import app.ads4.QuickCloseManager
import app.dialog.HideOnEndListener
import app.dialog.HintDialog
import app.dialog.MessageDialog
import app.dialog.SubscriptionDialog
import app.dialog.VisibleOnStartListener
import app.dialog2.PageRangeDialog
import app.edit.ClipboardHelper
import app.edit.ScrollTracker
import app.notify.UpgradeDialog
import app.rate.RateConfig
import app.rate.RateManager
import app.rate2.LottieDialog
import app.rate2.RateDialog
import app.util.TaskRunner
import app.util3.AppHelper
import com.google.android.spw.wp.control.Word
import com.inmobi.media.A2_2
import dialogs.NameInputDialog
import lib.android.wps.viewer.BaseWPSViewerActivity
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView
import reader.ReaderState
import logging.LogUtil
import app.support.RolloutParamAdapter
import review.ReviewHelper
import strings.StringDecoder
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideBActivity

/**
 * Shared click listener; [action] selects which handler runs against [target].
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val settingsFragment = target as SettingsFragment
                SubscriptionDialog(settingsFragment.requireContext(), NoOpCallback()).show()
            }
            1 -> {
                val hintDialog = target as HintDialog
                when (hintDialog.step) {
                    StringDecoder.decode("", "") -> {
                        val callback1 = hintDialog.callback
                        if (callback1 != null) {
                            val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                            val event = LogUtil.buildEvent("Xw==", "5B9d083R", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                            callback1.invoke(2, event)
                        }
                        val nextStep = StringDecoder.decode("", "")
                        nextStep.also {
                            hintDialog.step = it
                            val stepBadge = hintDialog.stepBadge
                            stepBadge?.setText(StringDecoder.decode("", ""))
                        }
                        if (hintDialog.variant == StringDecoder.decode("", "")) {
                            val callback1 = hintDialog.callback
                            if (callback1 != null) {
                                val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                                val event = LogUtil.buildEvent("Xw==", "SkRBuskp", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                                callback1.invoke(2, event)
                            }
                            hintDialog.dismiss()
                        } else {
                            val animationFirst = hintDialog.animationFirst
                            if (animationFirst != null) animationFirst.cancelAnimation()
                            if (animationFirst != null) animationFirst.removeAllAnimatorListeners()
                            val animationThird = hintDialog.animationThird
                            if (animationThird != null) animationThird.setAnimation(if (AppHelper.isNightMode(hintDialog.dialogContext)) 2131886125 else 2131886124)
                            if (animationThird != null) animationThird.playAnimation()
                            val hintIcon = hintDialog.titleView
                            if (hintIcon != null) hintIcon.setVisibility(View.INVISIBLE)
                            if (animationFirst != null) animationFirst.setVisibility(View.INVISIBLE)
                            if (animationThird != null) animationThird.setVisibility(View.VISIBLE)
                            val optionOneView = hintDialog.optionOneView
                            val optionTwoView = hintDialog.optionTwoView
                            val hideTranslation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f)
                            val hideAlpha = AlphaAnimation(1.0f, 0.3f)
                            val hideSet = AnimationSet(true)
                            hideSet.setInterpolator(LinearInterpolator())
                            hideSet.setDuration(180L)
                            hideSet.setFillBefore(true)
                            hideSet.setFillAfter(false)
                            hideSet.addAnimation(hideTranslation)
                            hideSet.addAnimation(hideAlpha)
                            hideSet.setAnimationListener(HideOnEndListener(optionOneView))
                            val showTranslation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
                            val showAlpha = AlphaAnimation(0.3f, 1.0f)
                            val showSet = AnimationSet(true)
                            showSet.setInterpolator(LinearInterpolator())
                            showSet.setDuration(180L)
                            showSet.setFillBefore(true)
                            showSet.setFillAfter(false)
                            showSet.addAnimation(showTranslation)
                            showSet.addAnimation(showAlpha)
                            showSet.setAnimationListener(VisibleOnStartListener(optionTwoView))
                            if (optionOneView != null) optionOneView.startAnimation(hideSet)
                            if (optionTwoView != null) optionTwoView.startAnimation(showSet)
                            val messageText = hintDialog.messageText
                            messageText?.setText(R.string.str_quick_start_b)
                        }
                    }
                    StringDecoder.decode("", "") -> {
                        val callback1 = hintDialog.callback
                        if (callback1 != null) {
                            val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                            val event = LogUtil.buildEvent("Xw==", "YbYf8n62", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                            callback1.invoke(2, event)
                        }
                        if (hintDialog.variant == StringDecoder.decode("", "")) {
                            val callback1 = hintDialog.callback
                            if (callback1 != null) {
                                val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                                val event = LogUtil.buildEvent("Xw==", "zKkhLQwp", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                                callback1.invoke(2, event)
                            }
                            hintDialog.dismiss()
                        }
                    }
                    else -> {
                        val callback1 = hintDialog.callback
                        if (callback1 != null) {
                            val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                            val event = LogUtil.buildEvent("Xw==", "HQkdUz5A", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                            callback1.invoke(2, event)
                        }
                        hintDialog.dismiss()
                    }
                }
                val callback2 = hintDialog.callback
                if (callback2 != null) {
                    val name = if (hintDialog.variant == StringDecoder.decode("", "")) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                    val event = LogUtil.buildEvent("Xw==", "Hn06VQPB", hintDialog.stepNumber, RolloutParamAdapter.wrapString(name))
                    callback2.invoke(1, event)
                }
            }
            2 -> {
                val messageDialog = target as MessageDialog
                val listener = messageDialog.listener
                if (listener != null) listener.onCancel()
                messageDialog.cancel()
            }
            3 -> {
                val upgradeDialog = target as UpgradeDialog
                val listener = upgradeDialog.listener
                if (listener != null) listener.onAction()
                upgradeDialog.dismiss()
            }
            4 -> {
                val goToPageDialog = target as GoToPageDialog
                goToPageDialog.dismiss()
            }
            5 -> {
                val textInputDialog = target as PdfTextInputDialog
                val bridge = textInputDialog.bridge
                if (bridge != null) {
                    val editText = textInputDialog.inputField
                    val inputText = editText?.text?.toString() ?: ""
                    bridge.onTextEdited(inputText, textInputDialog.pageNumber, editText?.text?.toString() != textInputDialog.text)
                }
                textInputDialog.dismiss()
            }
            6 -> {
                val inMobiTarget = target as A2_2
                A2_2.a(inMobiTarget, view)
            }
            7 -> {
                val category = StringDecoder.decode("", "")
                val value = StringDecoder.decode("", "")
                val guideActivity = target as SettingOpenWithGuideBActivity
                Tracker.logEvent(guideActivity, category, value)
                guideActivity.finish()
            }
            8 -> {
                val lottieDialog = target as LottieDialog
                lottieDialog.dismiss()
            }
            9 -> {
                val rateDialog = target as RateDialog
                val ratingLevel = rateDialog.ratingLevel
                val rateListener = rateDialog.listener
                if (ratingLevel == 5) {
                    ReviewHelper.onFiveStars()
                    RateManager.isRateEnabled = true
                    val host = rateListener.host
                    RateConfig.getInstance(host).rated5Stars = true
                    RateConfig.getInstance(host).save(host)
                    val value = StringDecoder.decode("", "") + RateManager.currentScene + StringDecoder.decode("", "")
                    Tracker.logEvent(host, StringDecoder.decode("", ""), value)
                    RateConfig.getInstance(host).rateTime = System.currentTimeMillis()
                    RateConfig.getInstance(host).save(host)
                    val hostActivity = rateDialog.hostActivity
                    val storeUrl = "https://play.google.com/store/apps/details?id=" + hostActivity.packageName
                    try {
                        val launchIntent = Intent("android.intent.action.VIEW", Uri.parse(storeUrl))
                        launchIntent.setPackage("com.android.vending")
                        hostActivity.startActivity(launchIntent)
                    } catch (error: Exception) {
                        error.printStackTrace()
                        try {
                            val launchIntent2 = Intent("android.intent.action.VIEW", Uri.parse(storeUrl))
                            launchIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            hostActivity.startActivity(launchIntent2)
                        } catch (error2: Exception) {
                            error2.printStackTrace()
                        }
                    }
                } else {
                    val host = rateListener.host
                    if (RateManager.feedbackShown) {
                        ReaderFeedbackActivity.start(StringDecoder.decode("", ""), host)
                    } else {
                        ReaderFeedbackActivity.start(StringDecoder.decode("", ""), host)
                    }
                    val value = StringDecoder.decode("", "") + RateManager.currentScene + StringDecoder.decode("", "")
                    Tracker.logEvent(host, StringDecoder.decode("", ""), value)
                    RateConfig.getInstance(host).rateTime = System.currentTimeMillis()
                    RateConfig.getInstance(host).save(host)
                }
                rateDialog.dismiss()
            }
            10 -> {
                val pageRangeDialog = target as PageRangeDialog
                val pageInput = pageRangeDialog.pageInput
                val pageText = pageInput?.text?.toString()?.trim()?.toString() ?: ""
                if (pageText.length > 0) {
                    try {
                        // Inputs longer than six digits are treated as out of range.
                        val page = if (pageText.length <= 6) pageText.toInt() else Int.MAX_VALUE
                        if (page <= pageRangeDialog.maxPages) {
                            val pageRangeListener = pageRangeDialog.listener
                            if (pageRangeListener != null) pageRangeListener.onMaxSelected(page)
                            if (pageInput != null) pageInput.setText("")
                            val context = pageRangeDialog.activity
                            if (context != null && pageInput != null) {
                                val windowToken = pageInput.windowToken
                                if (windowToken != null) {
                                    try {
                                        val input = context.getSystemService("input_method")
                                        (input as InputMethodManager).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                    } catch (th: Throwable) {
                                        th.printStackTrace()
                                    }
                                }
                            }
                            pageRangeDialog.dismiss()
                        } else {
                            val warningView = pageRangeDialog.warningView
                            val isVisible = warningView != null && warningView.getVisibility() == View.VISIBLE
                            if (isVisible) return
                            val activity = pageRangeDialog.activity
                            if (activity != null) {
                                if (pageInput != null) {
                                    try {
                                        pageInput.postDelayed(TaskRunner(0, pageInput, activity), 200L)
                                    } catch (error: Exception) {
                                        error.printStackTrace()
                                    }
                                }
                            }
                            pageRangeDialog.showError(true)
                            val rangeListener = pageRangeDialog.listener
                            if (rangeListener != null) {
                                rangeListener.onCancel()
                            }
                        }
                    } catch (th2: Throwable) {
                        th2.printStackTrace()
                    }
                }
            }
            11 -> {
                val editSheet = target as WpsEditMoreSheetView
                val callback = editSheet.editCallback
                if (callback != null) callback.onCut()
            }
            12 -> {
                val viewerActivity = target as WPSViewerActivity
                val scrollHandle = viewerActivity.scrollHandle
                if (scrollHandle != null) {
                    val listView = scrollHandle.getListView()
                    if (listView != null && listView.isEditing()) {
                        ReaderState.ListStateHolder.INSTANCE.setEditing(true)
                    }
                }
                viewerActivity.log("outdent")
                viewerActivity.log("bar")
            }
            13 -> {
                ReaderState.ListStateHolder.INSTANCE.dismiss()
                val activity = target as BaseWPSViewerActivity
                val readClipboardText = ClipboardHelper.getClipboardText(activity)
                if (!TextUtils.isEmpty(readClipboardText)) {
                    val documentHolder = activity.pageRenderer
                    if (documentHolder != null) {
                        val readerState = documentHolder.controller
                        if (readerState != null) {
                            val editController = readerState.editControl
                            val controlView = editController?.getView()
                            val wordView = if (controlView is Word) controlView else null
                            if (wordView != null) {
                                val scrollHandle = activity.scrollHandle
                                if (scrollHandle != null) {
                                    val listView = scrollHandle.getListView()
                                    if (listView != null) {
                                        listView.getCurrentIndex()
                                        if (activity.hasSelection) {
                                            activity.scrollHandle?.getListView()?.getSelectText()
                                        }
                                        try {
                                            val start = wordView.getHighlight().getStart()
                                            val textEdit = readerState.getTextEditor()
                                            if (textEdit != null && textEdit.replaceTextWithSave(readClipboardText, wordView.getHighlight().getStart(), wordView.getHighlight().getEnd())) {
                                                wordView.refresh(true)
                                                ScrollTracker.getInstance().updateOffset(start + readClipboardText.length, activity.followCursor)
                                            }
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                activity.log("paste")
                activity.log("input")
                activity.log("editw_use")
                activity.log("editw_input_use")
            }
            14 -> {
                val createActivity = target as PDFBlankCreateActivity
                createActivity.updateOrientation(1)
            }
            15 -> {
                val nameDialog = target as NameInputDialog
                nameDialog.dismiss()
            }
            else -> {
                val adActivity = target as NativeQuickCloseAdActivity
                QuickCloseManager.release(adActivity)
                val closeCallback = QuickCloseManager.callback
                if (closeCallback != null) closeCallback.onClosed()
                adActivity.finish()
            }
        }
    }
}
