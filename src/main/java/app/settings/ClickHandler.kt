package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.action.GoToPageDialog
import app.action.PdfFileInfoDialog
import app.action.PdfTextInputDialog
import app.dialog.ErrorDialog
import app.dialog.HintDialog
import app.dialog.LegalNoticeView
import app.dialog.PrivacyNoticeDialog
import app.dialog2.PageRangeDialog
import app.files2.ImageStore
import model.Image
import ads.callbacks.CallbackAdapter
import app.rate2.RateDialog
import app.view2.ItemClickListener
import holder.DialogHolder
import app.ui.HostHolder
import reader.ReaderState
import strings.StringDecoder
import app.util.TaskRunner
import app.ads4.QuickCloseManager
import analytics.EventTracker
import analytics.Tracker
import app.analytics2.AnalyticsManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import lib.android.libbase.utils.ToastUtils
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.PageNavigationRunnable
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideAActivity

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                ErrorDialog(
                    fragment.activity,
                    fragment.getString(R.string.about),
                    fragment.getString(R.string.app_closed_hint), null
                ).show()
            }

            1 -> {
                val fragment = target as NoticeFragment
                ToastUtils.showToastWithLayout(
                    R.layout.toast_message,
                    R.id.msg,
                    fragment.getContext(),
                    fragment.requireContext().getString(R.string.toast_copy_url)
                )
            }

            2 -> {
                (target as HintDialog).dismiss()
            }

            3 -> {
                val noticeDialog = target as LegalNoticeView
                noticeDialog.dismiss()
                val callback = noticeDialog.dismissCallback
                callback?.invoke()
            }

            4 -> {
                (target as PrivacyNoticeDialog).cancel()
            }

            5 -> {
                val activity = target as PDFPreviewActivity
                if (activity.isEditing) {
                    activity.finishEditing()
                } else {
                    activity.isSwitchingTool = true
                    activity.selectTool(true, "puptext", true, false)
                    activity.setToolMode(2)
                    activity.toolPopup.dismiss()
                    activity.isSwitchingTool = false
                    activity.logToolEvent(57, "add")
                }
            }

            6 -> {
                val goToPageDialog = target as GoToPageDialog
                val pageInput = goToPageDialog.pageInput
                val pageText = pageInput?.text?.toString()?.trim() ?: ""
                if (pageText.isNotEmpty()) {
                    try {
                        // Input longer than six digits is treated as beyond the last page
                        val targetPage = if (pageText.length > 6) {
                            Integer.MAX_VALUE
                        } else {
                            pageText.toInt()
                        }
                        if (targetPage > goToPageDialog.maxPage) {
                            val limitView = goToPageDialog.titleView
                            if (limitView == null || limitView.visibility != View.VISIBLE) {
                                val activity = goToPageDialog.activity
                                if (activity != null) {
                                    val input = goToPageDialog.pageInput
                                    if (input != null) {
                                        try {
                                            input.postDelayed(TaskRunner(0, input, activity), 200L)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                goToPageDialog.setLimitHintVisible(true)
                                val host = goToPageDialog.host
                                if (host != null) {
                                    val moreMsg = host.isMore
                                    val hostActivity = host.activity
                                    if (moreMsg) {
                                        AnalyticsManager.getInstance().getFireAnalytics()
                                        Tracker.logEvent(hostActivity, "view", "view_page_error_more_pdf")
                                    } else {
                                        AnalyticsManager.getInstance().getFireAnalytics()
                                        Tracker.logEvent(
                                            hostActivity,
                                            "view",
                                            "view_page_error_page_pdf"
                                        )
                                    }
                                }
                            }
                        } else {
                            val host = goToPageDialog.host
                            if (host != null) {
                                host.activity.readerView.postDelayed(
                                    PageNavigationRunnable(
                                        targetPage,
                                        host
                                    ), 150L
                                )
                            }

                            goToPageDialog.pageInput?.setText("")
                            val context = goToPageDialog.activity
                            if (context != null) {
                                val input = goToPageDialog.pageInput
                                if (input != null) {
                                    val windowToken = input.windowToken
                                    if (windowToken != null) {
                                        try {
                                            val inputMethodManager =
                                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                            inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                            goToPageDialog.dismiss()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            7 -> {
                (target as PdfTextInputDialog).closeAndNotify()
            }

            8 -> {
                val infoDialog = target as PdfFileInfoDialog
                infoDialog.updateFavoriteState()
                infoDialog.dismiss()
            }

            9 -> {
                val category = StringDecoder.decode("", "")
                val event = StringDecoder.decode(
                    "",
                    ""
                )
                val activity = target as SettingOpenWithGuideAActivity
                Tracker.logEvent(activity, category, event)
                activity.finish()
            }

            10 -> {
                val rateDialog = target as RateDialog
                if (rateDialog.ratingLevel == 5) {
                    rateDialog.setRatingLevel(4)
                } else {
                    rateDialog.setRatingLevel(5)
                }
            }

            11 -> {
                val input = (target as PageRangeDialog).pageInput
                input?.setText("")
            }

            12 -> {
                val callback = (target as WpsEditMoreSheetView).editCallback
                callback?.onUndo()
            }

            13 -> {
                val activity = target as WPSViewerActivity
                val scrollHandle = activity.scrollHandle
                val listView = scrollHandle?.listView
                if (listView != null && listView.isEditing) {
                    ReaderState.ListStateHolder.INSTANCE.setActive(true)
                }
                activity.log("indent")
                activity.log("bar")
            }

            14 -> {
                val activity: BaseViewerActivity = target as BaseWPSViewerActivity
                activity.log("smaller")
                activity.handler.removeCallbacks(activity.hideRunnable)
                BaseViewerActivity.shrinkTextSize(activity)
                activity.setToolbarVisible(false)
                activity.log("pop size")
            }

            15 -> {
                val activity = (target as HostHolder).activity
                // The add sheet is only offered while fewer than four items are selected
                if (activity.selectedItems.size < 4) {
                    val pickerActions = CallbackAdapter(activity)
                    try {
                        val sheetDialog = BottomSheetDialog(activity, 2132017810)
                        val sheetView = LayoutInflater.from(activity).inflate(2131624090, null)
                        sheetDialog.setContentView(sheetView)
                        (sheetView.parent as View).setBackgroundResource(android.R.color.transparent)
                        sheetView.findViewById<View>(2131429162)
                            .setOnClickListener(MultiActionClickListener2(pickerActions, sheetDialog, 4))
                        sheetView.findViewById<View>(2131429210)
                            .setOnClickListener(ItemClickListener(2, pickerActions, sheetDialog))
                        sheetView.findViewById<View>(2131429161)
                            .setOnClickListener(ActivityClickListener(sheetDialog, 13))
                        sheetDialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            16 -> {
                val dialogHolder = target as DialogHolder
                try {
                    dialogHolder.dismiss()
                } catch (ignored: Exception) {
                }
                val extra = dialogHolder.extra
            }

            17 -> {
                (target as PDFBlankCreateActivity).updateOrientation(0)
            }

            18 -> {
                val activity = target as MainActivity
                activity.popupWindow?.dismiss()
                Tracker.logEvent(
                    activity,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                Tracker.logEvent(activity, StringDecoder.decode("", ""))
                Tracker.logEvent(activity, StringDecoder.decode("", ""))
                EventTracker.logEvent(StringDecoder.decode("", ""))
                activity.startActivity(Intent(activity, PDFBlankCreateActivity::class.java))
            }

            19 -> {
                val selectedImages = ImageStore.selectedImages.value as ArrayList<Image>?
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    val intent = Intent().putStringArrayListExtra(
                        StringDecoder.decode("", ""),
                        ArrayList(selectedImages.map { image -> image.path })
                    )
                    val activity = target as ImgPreviewActivity
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

            else -> {
                val activity = target as NativeQuickCloseAdActivity
                QuickCloseManager.release(activity)
                val closeListener = QuickCloseManager.callback
                closeListener?.onClosed()
                activity.finish()
            }
        }
    }
}
