package app.dispatch2

import app.dispatch.BaseDocumentActivity
import app.file.StorageHelper
import app.core2.CrashLogger
import app.edit.ScrollTracker
import app.edit.TopOrOffsetComparator
import app.files2.FileOpener as FileLauncher
import app.render2.FileOpener
import analytics.EventTracker
import analytics.Tracker
import lib.android.libbase.utils.ActivityUtils
import lib.android.pdfeditor.PDFReaderView
import lib.android.pdfeditor.PageView
import lib.android.text.editor.PdfTextEditor
import app.editor.tasks.AnnotationBlockEntity
import app.editor.tasks.LoadImagesTask
import lib.android.wps.viewer.BaseViewerActivity
import com.google.android.spw.system.beans.pagelist.APageListView
import com.google.android.spw.wp.control.Word
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.F0_2
import com.inmobi.media.Ib_2
import com.inmobi.media.R1_2
import com.inmobi.media.S0_2
import com.inmobi.media.U3_2
import com.inmobi.media.m6_2
import com.inmobi.media.o6_2
import com.inmobi.media.s_2
import com.inmobi.media.t1_2
import com.inmobi.media.we
import com.inmobi.media.z5_2
import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.MainTaskRunnable
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import controller.SheetController
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.CancelWorkRunnable
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.android.spw.ss.model.baseModel.Cell
import app.executor2.TaskExecutor
import strings.StringDecoder

class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            else -> run20()
        }
    }

    private fun run0() {
        val viewerActivity = target as Word
        if (viewerActivity.document == null) {
            return
        }
        val pageListView = argument as APageListView? ?: return
        val currentIndex = pageListView.currentIndex
        val pageCount = viewerActivity.pageCounter
        // Clamp the current page when it lies past the last page
        if (currentIndex >= pageCount &&
            pageCount > 0
        ) {
            pageListView.showPage(pageCount - 1)
            pageListView.requestLayout()
            CrashLogger.sink
        }
        viewerActivity.printWord?.let { word ->
            word.setCaretOffset(ScrollTracker.getInstance().offset)
            viewerActivity.printWord.setFocusLocation(true)
        }
    }

    private fun run1() {
        val baseActivity = target as BaseDocumentActivity
        if (ActivityUtils.isActivityAlive(baseActivity)) {
            FileLauncher.open(
                baseActivity,
                argument as DocxFileInfo,
                false,
                false,
                true,
                StringDecoder.decode(DISPATCH_DECODE_3, DISPATCH_DECODE_4),
                null,
            )
        }
    }

    private fun run2() {
        R1_2.y(target as R1_2, argument as AdMetaInfo)
    }

    private fun run3() {
        S0_2.a(target as Context, argument as S0_2)
    }

    private fun run4() {
        U3_2.b(target as WindowInsets, argument as Context)
    }

    private fun run5() {
        m6_2.a(target as m6_2, argument as F0_2)
    }

    private fun run6() {
        o6_2.x(target as o6_2, argument as AdMetaInfo)
    }

    private fun run7() {
        s_2.b(target as z5_2, argument as Ib_2)
    }

    private fun run8() {
        t1_2.b(target as com.inmobi.media.k_2, argument as String)
    }

    private fun run9() {
        we.a(target as we, argument as InMobiAdRequestStatus)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run10() {
        val task = target as LoadImagesTask
        task.editor.imageList = argument as ArrayList<AnnotationBlockEntity>
        task.editor.pageView.invalidate()
    }

    @Suppress("UNCHECKED_CAST")
    private fun run11() {
        val strategy = (target as PdfTextEditor.SelectionTask).outer
        strategy.selectionRects.clear()
        Collections.addAll(strategy.selectionRects, *(argument as Array<RectF>))
        Collections.sort(strategy.selectionRects, TopOrOffsetComparator(1))
        strategy.layoutSelectionBounds()
        strategy.pageView.invalidate()
        strategy.updateBlockBounds()
    }

    private fun run12() {
        // The served Processor tells its listeners, under its lock, that the work ran.
        (target as Processor).onExecuted(argument as WorkGenerationalId, false)
    }

    private fun run13() {
        CancelWorkRunnable.forId(argument as UUID, target as WorkManagerImpl).run()
    }

    private fun run14() {
        // The served core clips the user id to 1024 characters and stores it only when it changed.
        (target as CrashlyticsCore).setUserId(argument as String)
    }

    private fun run15() {
        val view = target as PDFReaderView
        val pageView = argument as PageView?
        if (pageView == null) {
            return
        }
        if (!PDFReaderView.needsReset(view.selectionRect)) {
            view.setSelectTextLocation(view.computeSelectionRect(pageView))
        } else {
            view.selectionRect.setEmpty()
            view.startRect.setEmpty()
            view.endRect.setEmpty()
            view.setSelectTextLocation(view.selectionRect)
        }
    }

    private fun run16() {
        val view = argument as View
        val activity = target as BaseViewerActivity
        if (!activity.isAlive()) {
            return
        }
        try {
            view.setFocusable(true)
            view.setFocusableInTouchMode(true)
            view.requestFocus()
            val ime = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Fall back to toggling when the keyboard cannot be shown directly
            if (!ime.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
                ime.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
            ime.restartInput(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun run17() {
        (target as SheetController).updateCell(argument as Cell)
    }

    private fun run18() {
        val activity = target as MainActivity
        val info = argument as DocxFileInfo
        when (info.mimeType) {
            1 -> {
                Tracker.logEvent(
                    activity,
                    StringDecoder.decode(DISPATCH_DECODE_1, DISPATCH_DECODE_2),
                    StringDecoder.decode(DISPATCH_DECODE_5, DISPATCH_DECODE_6),
                )
                if (info.isOtherBoolTwo) {
                    EventTracker.logEvent(
                        StringDecoder.decode("", ""),
                    )
                }
                activity.isOpening = true
                activity.handler.removeCallbacks(activity.openRunnable)
                activity.handler.postDelayed(activity.openRunnable, 200L)
                try {
                    activity.fileOpener?.let { opener ->
                        opener.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                StorageHelper.getInstance()
                activity.fileOpener =
                    FileOpener(activity, StorageHelper.getTmpPrintDirectory(activity), true, true, activity)
                activity.fileOpener.open(info.filePath)
            }
            5 -> {
                Tracker.logEvent(
                    activity,
                    StringDecoder.decode(DISPATCH_DECODE_1, DISPATCH_DECODE_2),
                    StringDecoder.decode(DISPATCH_DECODE_7, DISPATCH_DECODE_8),
                )
                if (info.isOtherBoolTwo) {
                    EventTracker.logEvent(
                        StringDecoder.decode("", ""),
                    )
                }
                activity.handler.removeCallbacks(activity.scanRunnable)
                activity.handler.postDelayed(activity.scanRunnable, 500L)
                TaskExecutor.getInstance().execute(MainTaskRunnable(activity, info, 1))
            }
            else -> Unit
        }
    }

    private fun run19() {
        val activity = target as PDFViewerActivity
        if (activity.isAlive()) {
            activity.focusInput(argument as View)
        }
    }

    private fun run20() {
        val activity = target as WPSViewerActivity
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        Tracker.logFirstLaunch(activity)
        Tracker.logEvent(activity, StringDecoder.decode(WPS_DECODE_1, WPS_DECODE_2))
        Tracker.logEvent(activity, StringDecoder.decode("", ""))
        Tracker.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        if (activity.finishOnClose) {
            activity.prepareFinish()
            EventTracker.logEvent(StringDecoder.decode(WPS_DECODE_3, WPS_DECODE_4))
            activity.finish()
            return
        }
        EventTracker.logEvent(StringDecoder.decode(WPS_DECODE_5, WPS_DECODE_6))
        activity.openFile(argument as String)
    }

    private companion object {
        private const val DISPATCH_DECODE_1 = "NG9LZQ=="
        private const val DISPATCH_DECODE_2 = "P6hG8feo"
        private const val DISPATCH_DECODE_3 = "OG5XbxFhRGU="
        private const val DISPATCH_DECODE_4 = "PNDXsofQ"
        private const val DISPATCH_DECODE_5 = "A2ktZTRvRmUXcAJpFHQWYytpLWsodwVyZA=="
        private const val DISPATCH_DECODE_6 = "yraWH6jO"
        private const val DISPATCH_DECODE_7 = "A2ktZTRvRmUXcAJpFHQWYytpLWsocA5m"
        private const val DISPATCH_DECODE_8 = "SeEr40f1"
        private const val WPS_DECODE_1 = "LW9WbBZfRXNl"
        private const val WPS_DECODE_2 = "wD2JNuPm"
        private const val WPS_DECODE_3 = "EjIxZD9fUmkmaQNo"
        private const val WPS_DECODE_4 = "JLHGYaZ1"
        private const val WPS_DECODE_5 = "EjIxZD9fUmkmaQNo"
        private const val WPS_DECODE_6 = "slVCRV0W"
    }
}
