package app.settings

import android.os.Handler
import android.view.View
import android.widget.Toast
import com.google.android.spw.wp.control.Word
import com.inmobi.ads.InMobiNative
import app.action.FileInfoFragment
import app.action.LottieDialog
import app.action.PdfFileInfoDialog
import app.edit.ScrollTracker
import app.rate2.RateDialog
import app.ads4.QuickCloseAdManager
import gesture.TapDetector
import strings.StringDecoder
import dialogs.LoadingDialog
import lib.android.libbase.utils.ToastUtils
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import reader.ReaderState
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity

class ActivityClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> WelcomeOpenAdsActivity.launchWelcome(false, (target as SettingsFragment2).requireActivity())
            1 -> {
                val guideFragment = target as GuideFragment
                ResetOpenWithGuideActivity.OpenGuideLauncher.start(StringDecoder.c("", ""), guideFragment.requireActivity())
            }
            2 -> {
                val settingsFragment = target as SettingsFragment
                val loadingDialog = LoadingDialog(settingsFragment.getContext(), StringDecoder.c("", ""), false)
                loadingDialog.show()
                Handler().postDelayed(DeferredActionRunnable(loadingDialog, 1), 2000L)
            }
            3 -> {
                val mainMenuFragment = target as MainMenuFragment
                ToastUtils.showToastWithLayout(2131624267, 2131429324, mainMenuFragment.requireContext(), mainMenuFragment.requireContext().getString(2131952600))
            }
            4 -> {
                val pDFPreviewActivity = target as PDFPreviewActivity
                if (pDFPreviewActivity.inEditMode) {
                    pDFPreviewActivity.exitEditMode()
                } else {
                    pDFPreviewActivity.isSwitchingTool = true
                    pDFPreviewActivity.switchTool(true, "pupimg", true, false)
                    pDFPreviewActivity.selectTab(1)
                    pDFPreviewActivity.toolPopup.dismiss()
                    pDFPreviewActivity.isSwitchingTool = false
                    pDFPreviewActivity.trackAction(55, "image")
                }
            }
            5 -> {
                (target as FileInfoFragment).dismiss()
            }
            6 -> (target as LottieDialog).dismiss()
            7 -> {
                val pdfFileInfoDialog = target as PdfFileInfoDialog
                Toast.makeText(pdfFileInfoDialog.activity, "delete file", Toast.LENGTH_SHORT).show()
                pdfFileInfoDialog.dismiss()
            }
            8 -> (target as InMobiNative).reportAdClickAndOpenLandingPage()
            9 -> {
                val rateDialog = target as RateDialog
                if (rateDialog.ratingLevel == 3) {
                    rateDialog.setRatingLevel(2)
                } else {
                    rateDialog.setRatingLevel(3)
                }
            }
            10 -> (target as TapDetector).handleTap()
            11 -> {
                val wPSViewerActivity = target as WPSViewerActivity
                val scrollHandle = wPSViewerActivity.scrollHandle
                if (scrollHandle != null) {
                    val pageUnitListView = scrollHandle.listView
                    if (pageUnitListView != null && pageUnitListView.hasSelection()) {
                        ReaderState.ListStateHolder.INSTANCE.setInteracted(true)
                    }
                }
                wPSViewerActivity.log("align")
                wPSViewerActivity.log("bar")
            }
            12 -> {
                ReaderState.ListStateHolder.INSTANCE.dismiss()
                val baseWPSViewerActivity = target as BaseWPSViewerActivity
                val mainControl = baseWPSViewerActivity.pageRenderer?.controller
                val appControl = mainControl?.m
                val wordView: Word? = appControl?.view as? Word
                if (mainControl != null && wordView != null) {
                    val scrollHandle = baseWPSViewerActivity.scrollHandle
                    if (scrollHandle != null) {
                        val pageUnitListView = scrollHandle.listView
                        if (pageUnitListView != null) {
                            pageUnitListView.getCurrentIndex()
                            val debugEditing = baseWPSViewerActivity.debugEditing
                            if (debugEditing) {
                                baseWPSViewerActivity.scrollHandle?.listView?.getSelectText()
                            }
                            val start = wordView.getHighlight().getStart()
                            var end = wordView.getHighlight().getEnd()
                            if (start < 0 || end < 0) {
                                baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951802))
                            } else if (start >= end) {
                                baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951802))
                            } else {
                                try {
                                    val textEditManager = mainControl.getTextEditor()
                                    val documentLength = textEditManager?.getDocumentLength() ?: -1L
                                    if (end > documentLength) {
                                        baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951802))
                                    } else {
                                        // A selection reaching the document end must not include the final line break
                                        if (end == documentLength && end > start) {
                                            try {
                                                val text = mainControl.getTextEditor()?.getText(end - 1, end)
                                                if (text == "\n" || text == "\r" || text == "\r\n") {
                                                    end -= 1
                                                    wordView.getHighlight().setEnd(end)
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }
                                        val selectAll = baseWPSViewerActivity.scrollHandle?.listView?.isSelectAllMode() == true
                                        if (debugEditing) {
                                            mainControl.getTextEditor()?.getParagraphInfo(start)
                                        }
                                        if (mainControl.getTextEditor()?.deleteTextWithSave(start, end) == true) {
                                            ScrollTracker.getInstance().offset = start
                                            wordView.updateLayout(false)
                                            if (selectAll && !BaseWPSViewerActivity.shouldSkipToast()) {
                                                baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951803))
                                            }
                                        } else {
                                            if (debugEditing) {
                                                mainControl.getTextEditor()?.getDocumentLength()
                                                mainControl.getTextEditor()?.validateDocumentConsistency()
                                            }
                                            baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951802))
                                        }
                                    }
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                    baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951802))
                                }
                            }
                        }
                    }
                }
                baseWPSViewerActivity.log("cut")
                baseWPSViewerActivity.log("delete")
                baseWPSViewerActivity.log("editw_use")
                baseWPSViewerActivity.log("editw_delete_use")
            }
            13 -> (target as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            14 -> {
                val languageChooseActivity = target as LanguageChooseActivity
                if (languageChooseActivity.loadingView != null) {
                    val recyclerView = languageChooseActivity.loadingView
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE)
                    }
                }
                if (languageChooseActivity.checkView != null) {
                    val imageView = languageChooseActivity.checkView
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE)
                    }
                }
                val valueAnimator = languageChooseActivity.loadingAnimator
                if (valueAnimator != null) {
                    valueAnimator.cancel()
                }
            }
            else -> {
                val element = QuickCloseTestBElement.NATIVE_OPEN_AD
                val nativeQuickCloseAdActivity = target as NativeQuickCloseAdActivity
                QuickCloseAdManager.handleClosed(nativeQuickCloseAdActivity, element)
                nativeQuickCloseAdActivity.finish()
            }
        }
    }
}
