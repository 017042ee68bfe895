package app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.action.ConfirmDialog
import app.device.DeviceMatcher
import app.dialog.ControlViewHolder
import app.dialog.DismissableDialog
import app.dialog.PromptDialog
import app.rate2.RateDialog
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity
import app.viewer.util.KeyboardHelper
import analytics.Tracker
import debug.DebugLogger
import strings.StringDecoder
import lib.android.libbase.utils.ActivityUtils
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog
import word.office.pelrevik.document.docx.reader.util.defaultReader.OpenFileDialog
import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideAActivity

class ContextClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val guideFragment = target as GuideFragment
                val context = guideFragment.requireActivity()
                val intent = Intent()
                intent.setClass(context, SettingOpenWithGuideAActivity::class.java)
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val settingsFragment = target as SettingsFragment
                val intent = Intent().apply {
                    setClass(settingsFragment.requireActivity(), LanguageChooseActivity::class.java)
                }
                settingsFragment.startActivity(intent)
            }
            2 -> {
                val controlViewHolder = target as ControlViewHolder
                val editText = controlViewHolder.input
                if (editText != null) {
                    KeyboardHelper.hideKeyboard(editText)
                }
                val countDownTimer = controlViewHolder.timer
                if (countDownTimer != null) {
                    countDownTimer.cancel()
                }
                controlViewHolder.dismiss()
            }
            4 -> {
                (target as DismissableDialog).dismiss()
            }
            3 -> {
                val dialog = target as PromptDialog
                dialog.dismiss()
            }
            5 -> {
                (target as ConfirmDialog).confirm()
            }
            6 -> {
                val subscriptionEntryView = target as HomeListSubscribeEntryView
                if (!subscriptionEntryView.isSubscribed()) {
                    subscriptionEntryView.logEvent(
                        StringDecoder.c("", ""),
                        StringDecoder.c("", "")
                    )
                    subscriptionEntryView.setVisibility(View.GONE)
                    subscriptionEntryView.shown = false
                    SubscriptionPrefs.recordPopupShown()
                }
            }
            7 -> {
                val defaultReaderDialog = target as DefaultReaderDialog
                val activity: Activity? = ActivityUtils.findActivity(defaultReaderDialog.getContext())
                val readerType = defaultReaderDialog.type
                if (activity != null) {
                    val resolveInfo = activity.getPackageManager().resolveActivity(OpenFileDialog.buildOpenIntent(readerType), PackageManager.MATCH_DEFAULT_ONLY)
                    if (StringDecoder.c("", "") == resolveInfo?.activityInfo?.packageName) {
                        StringDecoder.c("", "")
                        DebugLogger.log()
                    } else {
                        val intent = Intent()
                        intent.setAction(StringDecoder.c("", ""))
                        try {
                            intent.setData(Uri.fromParts(StringDecoder.c("", ""), resolveInfo?.activityInfo?.applicationInfo?.packageName, null))
                            activity.startActivity(intent)
                            if (DeviceMatcher.isMakerOne()) {
                                ResetOpenWithGuideActivity.OpenGuideLauncher.start(StringDecoder.c("", ""), activity)
                            } else if (DeviceMatcher.isMakerTwo()) {
                                ResetOpenWithGuideActivity.OpenGuideLauncher.start(StringDecoder.c("", ""), activity)
                            } else if (DeviceMatcher.isSpecialDevice()) {
                                ResetOpenWithGuideActivity.OpenGuideLauncher.start(StringDecoder.c("", ""), activity)
                            }
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            e.message
                            StringDecoder.c("", "")
                            DebugLogger.log()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            e.message
                            StringDecoder.c("", "")
                            DebugLogger.log()
                        }
                    }
                }
                val listener = defaultReaderDialog.callback
                if (listener != null) {
                    listener.onResult(true, defaultReaderDialog)
                }
                if (!defaultReaderDialog.hasShown) {
                    defaultReaderDialog.hasShown = true
                    val activityInfo = defaultReaderDialog.activityInfo
                    if (activityInfo != null) {
                        val context = defaultReaderDialog.getContext()
                        val eventName = StringDecoder.c("", "")
                        val typeName = DefaultReaderDialog.describeType(readerType)
                        val packageName = activityInfo.packageName
                        Tracker.logEvent(
                            context,
                            eventName,
                            StringDecoder.c("", "") + typeName +
                                StringDecoder.c("", "") + packageName
                        )
                    }
                }
            }
            8 -> {
                // The picker's own confirm button tells its listeners; only the public close is reachable here.
                val datePicker = target as com.google.android.material.datepicker.MaterialDatePicker<*>
                datePicker.dismiss()
            }
            9 -> {
                val rateDialog = target as RateDialog
                if (rateDialog.ratingLevel == 1) {
                    rateDialog.setRatingLevel(0)
                } else {
                    rateDialog.setRatingLevel(1)
                }
            }
            else -> {
                val activityHost = target as ReaderFeedbackActivity
                val focusView = activityHost.focusView
                if (focusView != null) {
                    val inputMethodManager = activityHost.getSystemService("input_method") as InputMethodManager
                    try {
                        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                activityHost.finish()
            }
        }
    }
}
