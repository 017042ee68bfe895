package app.tasks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.spw.edit.wp.util.DocxCreateUtil
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.E1_2
import com.inmobi.media.F6_2
import com.inmobi.media.J6_2
import com.inmobi.media.R1_2
import com.inmobi.media.U3_2
import com.inmobi.media.Yd
import com.inmobi.media.v6_2
import com.inmobi.media.we
import java.io.IOException
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import lib.android.pdfeditor.PDFPageView
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity
import org.json.JSONArray
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PdfViewerUiHelper
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import com.google.android.spw.ss.model.baseModel.Cell
import model.Album
import model.Image
import analytics.Tracker
import analytics.EventTracker
import app.files2.FileUtils
import app.files2.ImageStore
import app.editor.tasks.BlockEntity
import app.editor.tasks.InsertCharsTask
import media.uri.BitmapRotator
import app.runnables.ViewUpdateTask
import imagescan.MediaScanTask
import imagescan.ScanManager
import controller.SheetController
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity
import app.dispatch2.CallbackRunnable2

// Runs one of several deferred actions, chosen by kind, on a target and a payload.
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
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
            else -> run15()
        }
    }

    // kind 0: set the time tag on the views and clear the other tag
    private fun run0() {
        val motionLayout = target as androidx.constraintlayout.motion.widget.c_2
        val views = payload as Array<View>
        if (motionLayout.p != -1) {
            for (view in views) {
                view.setTag(motionLayout.p, System.nanoTime())
            }
        }
        if (motionLayout.q != -1) {
            for (view in views) {
                view.setTag(motionLayout.q, null)
            }
        }
    }

    // kind 1: publish the scanned albums to the image store
    private fun run1() {
        val scanTask = target as MediaScanTask
        val scanListenerCompanion = scanTask.listener
        val albumMap = payload as TreeMap<*, *>?
        StringDecoder.decode("", "")
        val sz = albumMap?.size ?: StringDecoder.decode("", "")
        sz.toString()
        scanListenerCompanion.task = null
        val storeCompanion = ScanManager.scanListener
        if (storeCompanion != null && albumMap != null) {
            if (albumMap.isEmpty()) {
                ImageStore.loadAlbum()
            } else {
                val albums = ArrayList<Album>()
                val linkedAlbums = ArrayList<Album>()
                for (entry in albumMap.entries) {
                    val album = Album(entry.key as String)
                    album.images.addAll(entry.value as ArrayList<Image>)
                    albums.add(album)
                }
                linkedAlbums.addAll(albums)
                ImageStore.selectedAlbumLiveData.value = linkedAlbums.firstOrNull()
                ImageStore.pathLiveData.value = FileUtils.getRootPath()
                ImageStore.albumsLiveData.value = linkedAlbums
            }
        }
    }

    // kind 2: DocxCreateUtil.createDocument(context, callback)
    private fun run2() {
        val context = target as Context
        val callback = payload as DocxCreateUtil.Callback
        DocxCreateUtil.createDocument(context, callback)
    }

    // kind 3: E1_2.a(E1_2, InMobiAudio)
    private fun run3() {
        val a1 = target as E1_2
        val inMobiAudio = payload as InMobiAudio
        E1_2.a(a1, inMobiAudio)
    }

    // kind 4: J6_2.a(map, F6_2)
    @Suppress("UNCHECKED_CAST")
    private fun run4() {
        val map = target as java.util.LinkedHashMap<Int, J6_2>
        val layout = payload as F6_2
        J6_2.a(map, layout)
    }

    // kind 5: R1_2.z(R1_2, info)
    private fun run5() {
        val runnable = target as R1_2
        val info = payload as AdMetaInfo
        R1_2.z(runnable, info)
    }

    // kind 6: U3_2.a(map, context)
    @Suppress("UNCHECKED_CAST")
    private fun run6() {
        val map = target as LinkedHashMap<String, JSONArray?>
        val context = payload as Context
        U3_2.a(map, context)
    }

    // kind 7: v6_2.a(v6_2, url)
    private fun run7() {
        val webView = target as v6_2
        val url = payload as String
        v6_2.a(webView, url)
    }

    // kind 8: we.a(handler, meta)
    private fun run8() {
        val handler = target as we
        val meta = payload as Yd
        we.a(handler, meta)
    }

    // kind 9: update the page view from the block's selected flag
    private fun run9() {
        val pdfPageView: PDFPageView? = (target as InsertCharsTask).editor.pageView
        if (pdfPageView != null) {
            val block = payload as BlockEntity?
            val focused = block != null && block.selected
            pdfPageView.updateSelection(focused)
        }
    }

    // kind 10: load a downsampled, rotated thumbnail from a file into the image view
    private fun run10() {
        val osp = target as String
        val imageView = payload as ImageView
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(osp, options)
            options.inJustDecodeBounds = false
            val heightRatio = if (options.outHeight > 200) {
                Math.floor(options.outHeight.toDouble() / 200.0).toInt()
            } else 1
            val widthRatio = if (options.outWidth > 200) {
                Math.floor(options.outWidth.toDouble() / 200.0).toInt()
            } else 1
            options.inSampleSize = if (heightRatio > widthRatio) heightRatio else widthRatio
            val bitmap = Ref.ObjectRef<Bitmap>()
            bitmap.element = BitmapFactory.decodeFile(osp, options)
            if (bitmap.element != null) {
                var degree = 0
                try {
                    val orientation = ExifInterface(osp).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                    )
                    degree = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (degree != 0) {
                    bitmap.element = BitmapRotator.rotateBitmap(bitmap.element, degree)
                }
                val context = imageView.context
                if (context is Activity) {
                    context.runOnUiThread(ViewUpdateTask(9, imageView, bitmap))
                }
            }
        } catch (t: Throwable) {
            try {
                val context = imageView.context
                if (context is Activity) {
                    context.runOnUiThread(CallbackRunnable2(14, imageView, osp))
                }
            } catch (t2: Throwable) {
                t2.printStackTrace()
            }
            t.printStackTrace()
        }
    }

    // kind 11: scroll down and put the focus back on the edit text at its selection
    private fun run11() {
        val host = target as ReaderFeedbackActivity
        val editText = host.editText
        val newPos = if (editText != null) editText.selectionStart else 0
        val editText2 = host.editText
        if (editText2 != null) editText2.selectionStart
        val pos = if (newPos >= 0) newPos else 0
        val view = payload as NestedScrollView
        view.fullScroll(130)
        val editText3 = host.editText
        if (editText3 != null) {
            editText3.requestFocus()
            editText3.setSelection(pos)
        }
    }

    // kind 12: hand the model to the sheet controller
    private fun run12() {
        val sheet = target as SheetController
        val model = payload as Cell
        sheet.bind(model)
    }

    // kind 13: widen a multi-line text view to its widest line plus padding
    private fun run13() {
        val textView = target as TextView?
        val activity = payload as LanguageChooseActivity
        LanguageChooseActivity.currentIndex
        if (textView != null && textView.lineCount > 1) {
            var maxW = 0
            val lineCount = textView.lineCount
            for (i in 0 until lineCount) {
                val line = textView.layout.getLineWidth(i)
                if (line > maxW) maxW = line.toInt()
            }
            val lp = textView.layoutParams as LinearLayout.LayoutParams
            lp.width = maxW + activity.resources.getDimensionPixelSize(2131165823)
            textView.layoutParams = lp
        }
    }

    // kind 14: open the previewed pdf and log the events
    private fun run14() {
        val helper = target as PdfViewerUiHelper
        val activity = helper.activity
        if (!activity.isDestroyed && !activity.isFinishing) {
            val entity = payload as PdfPreviewEntity
            PDFViewerActivity.open(entity.path, activity)
            Tracker.logDailyUpdate(activity)
            Tracker.logInstallEvent(activity, StringDecoder.decode("", ""))
            Tracker.logInstallEvent(activity, StringDecoder.decode("", ""))
            EventTracker.contextLazy
            EventTracker.logEvent(StringDecoder.decode("", ""))
            Tracker.logBillingEvent(
                activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }

    // other kinds: open the file info in the WPS viewer
    private fun run15() {
        val outer = target as WPSViewerActivity.WpsOpenTask
        val info = payload as DocxFileInfo
        WPSViewerActivity.openDocument(outer.outer, info)
    }
}
