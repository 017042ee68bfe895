/*
 * A Runnable whose work is chosen by kind, with target and argument cast to whatever that case
 * needs, so a mismatched pair throws ClassCastException when run. Kind 0 focuses an EditText,
 * opens the keyboard in portrait and selects its text. Kinds 1 to 6 forward the pair to other
 * classes' methods. Kind 7 shows an upgrade dialog, kind 8 opens a PDF viewer for a file, and kind
 * 9 passes a Throwable to a function. Any other kind fires a reward ad callback.
 */
package app.util

import app.files2.ViewerLauncher

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.inmobi.media.D9_2
import com.inmobi.media.P0_2
import com.inmobi.media.Q8_2
import com.inmobi.media.S0_2
import com.inmobi.media.T8_2
import com.inmobi.media.Xe
import com.inmobi.media.c8_2
import com.inmobi.media.ec_2
import com.inmobi.media.se
import com.inmobi.media.we

import java.lang.ref.WeakReference

import lib.android.pdfeditor.viewer.model.FileModel
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity

import upgrade.UpgradeListener

import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager

import app.functions.UnaryFunction
import lib.android.libbase.utils.ActivityUtils

class TaskRunner(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val editText: EditText = target as EditText
                // The view is made focusable before requestFocus, because requestFocus fails on a
                // view that cannot take focus.
                editText.setFocusable(true)
                editText.isFocusableInTouchMode = true
                editText.requestFocus()
                val activity = argument as Activity
                when (activity.resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        val inputMethodManager =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        // getSystemService may return null or another type, so the keyboard is
                        // only requested after the type check. In landscape no keyboard is
                        // requested.
                        if (inputMethodManager is InputMethodManager) {
                            val imm = inputMethodManager as InputMethodManager?
                            imm?.showSoftInput(editText, 0)
                        }
                    }
                }
                // Selects the whole text, for example 0 to 3 for "abc". Empty text is left without
                // a selection.
                if (editText.getText() != null && editText.getText().toString().length > 0) {
                    editText.setSelection(0, editText.text.length)
                }
            }
            1 -> D9_2.a(target as Q8_2, argument as T8_2)
            2 -> P0_2.b(target as S0_2, argument as WeakReference<View>)
            3 -> S0_2.b(target as S0_2, argument as ec_2)
            4 -> c8_2.a(target as c8_2, argument as Xe)
            5 -> se.a(target as se, argument)
            6 -> we.a(target as we, argument as ByteArray?)
            7 -> {
                val mainActivity = target as MainActivity
                val upgradeDlg = argument as UpgradeBaseActivity.UpgradeDelegate
                // Skips the dialog when the activity is finishing or already destroyed, since it
                // can no longer show one.
                if (!mainActivity.isDestroyed && !mainActivity.isFinishing) {
                    upgradeDlg.getController().show(mainActivity, UpgradeListener(upgradeDlg))
                }
            }
            8 -> {
                val TAG1 = MainActivity.TAG
                val activity1 = target as MainActivity
                val pdfFileInfo = argument as DocxFileInfo?
                if (pdfFileInfo != null) {
                    val fileModel = FileModel()
                    fileModel.setFilePath(pdfFileInfo.filePath)
                    var pe = PdfPreviewEntity()
                    pe.setDate(fileModel.modifiedTimestamp)
                    pe.setName(fileModel.getFileName())
                    pe.setPath(fileModel.getFilePath())
                    pe.setSize(fileModel.fileLength)
                    // The flag is set before the viewer opens.
                    PDF2WordHelper.inIntroDialogClose = true
                    ViewerLauncher.openPdfViewer(activity1, pe, false, false, "", "")
                }
            }
            // The argument may be null, and it is passed through as it is.
            9 -> (target as UnaryFunction<Any?, Any?>).invoke(argument as Throwable?)
            else -> {
                // This branch takes every kind outside 0 to 9, including negative values. The
                // callback fires only when it is set and the activity is still alive.
                val rewardAdManager: RewardAdManager = target as RewardAdManager
                val activity = argument as Activity?
                if (rewardAdManager.callback != null && ActivityUtils.isActivityAlive(activity)) {
                    rewardAdManager.callback?.onTriggered()
                }
            }
        }
    }
}
