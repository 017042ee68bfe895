package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.search.SearchView
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import reader.ReaderState
import app.rate2.RateDialog
import app.fade.FadeTarget
import app.action.PdfFileInfoDialog
import app.action.FileInfoFragment
import app.ads4.AdManager
import lib.android.libbase.utils.ToastUtils

class DispatchingClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment: Fragment = target as NoticeFragment
                ToastUtils.showToastWithLayout(2131624267, 2131429324, fragment.requireContext(), fragment.requireContext().getString(2131951913))
            }

            1 -> {
                val activity = target as PDFPreviewActivity
                if (activity.editBlocked) {
                    activity.onEditBlocked()
                } else {
                    activity.switchingMode = true
                    activity.enterEditMode(true, "pupedit", true, false)
                    activity.editPopup.dismiss()
                    activity.switchingMode = false
                    activity.logEvent(54, "edit")
                }
            }

            2 -> {
                val dialog = target as PdfFileInfoDialog
                val outer = dialog.activity
                val fileModel = dialog.fileModel
                val fileInfoFragment = FileInfoFragment()
                fileInfoFragment.fileModel = fileModel
                val supportFragmentManager = outer.getSupportFragmentManager()
                try {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(fileInfoFragment)
                    transaction.commitAllowingStateLoss()
                    fileInfoFragment.show(supportFragmentManager, FileInfoFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val addTransaction = supportFragmentManager.beginTransaction()
                        addTransaction.add(fileInfoFragment, FileInfoFragment::class.java.simpleName)
                        addTransaction.commitAllowingStateLoss()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                dialog.dismiss()
            }

            3 -> {
                val searchView = target as SearchView
                searchView.hide()
            }

            4 -> {
                val ratingDialog = target as RateDialog
                if (ratingDialog.ratingLevel == 2) {
                    ratingDialog.setRatingLevel(1)
                } else {
                    ratingDialog.setRatingLevel(2)
                }
            }

            5 -> {
                val fadeTarget = target as FadeTarget
                val editText = fadeTarget.editText
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    fadeTarget.onCleared()
                }
            }

            6 -> {
                val activity = target as WPSViewerActivity
                val scrollHandle = activity.scrollHandle
                if (scrollHandle != null) {
                    val listView = scrollHandle.getListView()
                    if (listView != null && listView.isEditing) {
                        ReaderState.ListStateHolder.INSTANCE.markPending(true)
                    }
                }
                activity.log("align")
                activity.log("bar")
            }

            7 -> {
                ReaderState.ListStateHolder.INSTANCE.dismiss()
                val baseWPSViewerActivity = target as BaseWPSViewerActivity
                val scrollHandle = baseWPSViewerActivity.scrollHandle
                val listView = scrollHandle?.getListView()
                if (scrollHandle != null && listView != null && listView.hasSelection()) {
                    if (!BaseWPSViewerActivity.shouldSkipToast()) {
                        baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131951694))
                    }
                } else {
                    baseWPSViewerActivity.showToast(baseWPSViewerActivity.getString(2131952202))
                }
                baseWPSViewerActivity.log("copy")
            }

            8 -> {
                val activity = target as PDFBlankCreateActivity
                if (!activity.isExporting()) {
                    val pageCount = activity.pageCount
                    if (pageCount < 100) {
                        activity.updatePageCount(pageCount + 1)
                    }
                }
            }

            else -> {
                val nativeQuickCloseAdActivity = target as NativeQuickCloseAdActivity
                AdManager.onAdFailedToShow(nativeQuickCloseAdActivity, QuickCloseTestBElement.NATIVE_INTERSTITIAL)
                nativeQuickCloseAdActivity.finish()
            }
        }
    }
}
