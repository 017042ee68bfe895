package app.callbacks

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.search.SearchView
import com.google.android.spw.java.awt.Rectangle
import com.google.android.spw.pg.control.Presentation
import com.google.android.spw.system.beans.pagelist.APageListEventManage
import com.google.android.spw.wp.control.Word
import com.inmobi.media.Ab_2
import com.inmobi.media.G1_2
import com.inmobi.media.M1_2
import com.inmobi.media.Ya_2
import com.inmobi.media.o6_2
import com.inmobi.media.we

import app.action.LottieDialog
import app.config.EventConfig
import app.config.UserConfig
import app.dialog.ControlViewHolder
import app.dialog.HintDialog
import app.dispatch2.DispatchRunnable
import app.dispatch2.TextSearcher
import app.editor.tasks.LoadImagesTask
import app.editor.tasks.TextBlockCreateTask
import app.file.FileStore
import app.file.StorageHelper
import app.referrer.CampaignParser
import app.render2.FileOpener
import app.render2.RecordingCanvas
import app.support2.FileUtils
import analytics.EventTracker
import analytics.Tracker
import strings.StringDecoder as StringCodec
import convert.ConvertCallback
import frameanimation.ChoreographerFrameCallback
import frameanimation.FrameCallbackManager
import app.pdf.render.PdfSession
import render.RenderFlags
import androidx.core.view.ViewCompat

import java.io.File
import java.util.Objects

import kotlinx.coroutines.i0_2

import lib.android.pdfeditor.viewer.PDFPreviewActivity

import org.json.JSONObject

import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.LayoutListener
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.TranslationUpdater
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several posted actions; [taskId] selects the action and
 * [target] is the object it works on.
 */
class TaskRunnable(
    val target: Any,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {

            // The served button keeps this redraw step private: it redraws through its public call
            0 -> (target as MaterialButton).invalidate()

            1 -> {
                target as TextSearcher
                TextSearcher.revealHighlight(target, target.wordView.getHighlight().getStart())
            }

            2 -> {
                target as HintDialog
                HintDialog.fadeInView(target.titleView)
            }

            3 -> {
                target as ControlViewHolder
                val view = target.contentLayout
                if (view != null) {
                    target.behavior.setPeekHeight(view.measuredHeight)
                }
            }

            4 -> {
                val activity = target as PDFPreviewActivity
                activity.readerView?.setCurrentSearchBoxIdx(activity.searchBoxIndex)
                activity.updateSearchUi()
            }

            5 -> {
                target as PDFPreviewActivity.ResetCallback
                val activity = target.outer
                if (activity.isAlive()) {
                    activity.isResumed = false
                    activity.forward()
                }
            }

            6 -> {
                target as LottieDialog
                val animationView = target.animationView
                if (animationView != null && animationView.visibility == View.VISIBLE) {
                    val view = target.animationView ?: return
                    view.playAnimation()
                }
            }

            7 -> Ab_2.b(target as Ab_2)

            8 -> G1_2.a(target as G1_2)

            9 -> M1_2.g(target as M1_2)

            10 -> Ya_2.b(target as JSONObject)

            11 -> o6_2.z(target as o6_2)

            12 -> we.b(target as we)

            13 -> {
                target as SearchView

                // Clear focus and hide soft input
                val editText = target.editText
                editText.clearFocus()
                var hidden = false

                if (target.isUseWindowInsetsController) {
                    val controller = ViewCompat.getWindowInsetsController(editText)
                    if (controller != null) {
                        controller.hide(8)
                        hidden = true
                    }
                }

                // Fallback
                if (!hidden) {
                    val imm = ContextCompat
                        .getSystemService(
                            editText.context,
                            InputMethodManager::class.java
                        )
                    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }

            14 -> {
                target as com.google.android.material.search.e_2
                // Start with the content shifted down by its own height
                val content = target.c
                content.translationY = content.height.toFloat()

                var transitionTest = target.g(true)
                transitionTest.addListener(
                    com.google.android.material.search.c_2(target)
                )
                transitionTest.start()
            }

            15 -> {
                target as LoadImagesTask
                target.editor.imageList = null
                target.editor.pageView.invalidate()
            }

            16 -> {
                target as TextBlockCreateTask
                target.editor.currentBlock = null
                target.editor.pageView.invalidate()
            }

            17 -> {
                target as androidx.activity.f_2
                val runnable = target.b
                if (runnable != null) {
                    runnable.run()
                    target.b = null
                }
            }

            18 -> {
                target as i0_2?
                target?.b(null)
            }

            19 -> {
                (target as AtomicBoolean).set(true)
            }

            20 -> {
                target as FrameCallbackManager
                val dispatcher = target.dispatcher
                val frameTime = SystemClock.uptimeMillis()
                val manager = dispatcher.manager
                val currentTime = SystemClock.uptimeMillis()
                // Run every callback whose start delay has passed
                var index = 0
                while (index < manager.callbacks.size) {
                    val callback = manager.callbacks[index]
                    if (callback != null) {
                        val delayedStartTimes = manager.delayedStartTimes
                        val startTime = delayedStartTimes.get(callback)
                        if (startTime != null) {
                            if (startTime < currentTime) {
                                delayedStartTimes.remove(callback)
                                callback.doAnimationFrame(frameTime)
                            }
                        } else {
                            callback.doAnimationFrame(frameTime)
                        }
                    }
                    index++
                }
                val callbacks = manager.callbacks
                // Drop callbacks that were removed while iterating
                if (manager.listDirty) {
                    for (i in callbacks.size - 1 downTo 0) {
                        if (callbacks[i] == null) {
                            callbacks.removeAt(i)
                        }
                    }
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleHolder = manager.durationScaleHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleHolder.listener)
                        scaleHolder.listener = null
                    }
                    manager.listDirty = false
                }
                if (callbacks.size > 0) {
                    val frameProvider = manager.frameProvider
                    val frameCallback = ChoreographerFrameCallback(manager.frameRunnable)
                    frameProvider.choreographer.postFrameCallback(frameCallback)
                }
            }

            // Render the opened document page by page into a PDF file
            21 -> {
                target as FileOpener
                val saveToOutputDir = target.saveToOutputDir
                val handler = target.handler
                val context = target.activity
                val renderer = target.viewer
                val outputDir = target.outputDir
                if (saveToOutputDir) {
                    try {
                        val dir = File(outputDir)
                        FileUtils.prepareDirectory(dir)
                        dir.mkdirs()
                        val dot = target.fileName.lastIndexOf(StringCodec.decode("", ""))
                        val fileName = target.fileName
                        val baseName = if (dot > 0) fileName.substring(0, dot) else fileName
                        val outputPath = dir.absoluteFile.toString() + File.separator + baseName +
                            StringCodec.decode("", "")
                        val outputFile = File(outputPath)
                        if (outputFile.exists()) {
                            outputFile.delete()
                        }
                        target.pageCount = 1
                        StringCodec.decode("", "")
                        RenderFlags.enabled = false
                        target.resumed = false
                        val writer = PdfSession(context, context.cacheDir.absolutePath, outputPath)
                        val view = renderer.controller.view
                        val firstPageSize: Rectangle? = when (view) {
                            is Word -> view.firstPageSize
                            is Presentation -> view.firstPageSize
                            else -> null
                        }
                        if (firstPageSize != null) {
                            val width = firstPageSize.width
                            if (width != 0) {
                                val height = firstPageSize.height
                                if (height != 0) {
                                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                    val canvas = RecordingCanvas(bitmap, writer)
                                    canvas.drawColor(-1)
                                    renderer.drawPages(canvas, target)
                                    StringCodec.decode("", "")
                                    Objects.toString(context.resources.displayMetrics)
                                    target.pageCount = writer.core?.countPages() ?: 1
                                    if (writer.savedPage != writer.lastPage) {
                                        writer.saveDocument(false)
                                        writer.deleteTempFiles()
                                    } else {
                                        writer.deleteTempFiles()
                                        val core = writer.core
                                        if (core != null) {
                                            core.onDestroy()
                                            writer.core = null
                                        }
                                    }
                                    if (!target.released) {
                                        if (handler != null) {
                                            target.filePath = outputPath
                                            handler.removeCallbacksAndMessages(null)
                                            handler.sendEmptyMessage(4100)
                                        }
                                        target.updateRecentFile()
                                    }
                                }
                            }
                        }
                        StringCodec.decode("", "")
                        writer.cleanWorkDir()
                    } catch (error: Exception) {
                        error.printStackTrace()
                        if (handler != null) {
                            val message = handler.obtainMessage(4099)
                            message.arg1 = -1
                            message.obj = error
                            handler.sendMessage(message)
                        }
                    }
                    target.resumed = true
                    target.releaseIfDone()
                } else {
                    try {
                        val prefix = StringCodec.decode("", "")
                        val dir = File(FileStore.getSubDirectory(ReaderApplication.getInstance(), "Convert"))
                        FileUtils.prepareDirectory(dir)
                        dir.mkdirs()
                        val dot = target.fileName.lastIndexOf(StringCodec.decode("", ""))
                        val fileName = target.fileName
                        var candidate = outputDir + (if (dot > 0) fileName.substring(0, dot) else fileName) +
                            StringCodec.decode("", "")
                        // Pick a path that is not taken yet
                        while (FileStore.fileExists(candidate)) {
                            candidate = FileOpener.bumpCopyNumber(candidate)
                        }
                        val name = File(candidate).name
                        val nameDot = name.lastIndexOf(StringCodec.decode("", ""))
                        val baseName = if (nameDot > 0) name.substring(0, nameDot) else name
                        val outputPath = FileOpener.uniqueFile(
                            dir.absoluteFile, prefix + baseName,
                            StringCodec.decode("", "")
                        )
                        val outputFile = File(outputPath)
                        if (outputFile.exists()) {
                            outputFile.delete()
                        }
                        target.pageCount = 1
                        StringCodec.decode("", "")
                        RenderFlags.enabled = false
                        target.resumed = false
                        val writer = PdfSession(context, context.cacheDir.absolutePath, outputPath)
                        val view = renderer.controller.view
                        val firstPageSize: Rectangle? = when (view) {
                            is Word -> view.firstPageSize
                            is Presentation -> view.firstPageSize
                            else -> null
                        }
                        if (firstPageSize != null) {
                            val width = firstPageSize.width
                            if (width != 0) {
                                val height = firstPageSize.height
                                if (height != 0) {
                                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                    val canvas = RecordingCanvas(bitmap, writer)
                                    canvas.drawColor(-1)
                                    renderer.drawPages(canvas, target)
                                    StringCodec.decode("", "")
                                    Objects.toString(context.resources.displayMetrics)
                                    target.pageCount = writer.core?.countPages() ?: 1
                                    if (writer.savedPage != writer.lastPage) {
                                        writer.saveDocument(false)
                                        writer.deleteTempFiles()
                                    } else {
                                        writer.deleteTempFiles()
                                        val core = writer.core
                                        if (core != null) {
                                            core.onDestroy()
                                            writer.core = null
                                        }
                                    }
                                    if (!target.released) {
                                        StorageHelper.getInstance()
                                        val savedFile = File(outputPath)
                                        val source = StringCodec.decode("", "")
                                        val pageCount = target.pageCount
                                        val callback = ConvertCallback(target)
                                        StorageHelper.copyAndScan(context, savedFile, source, pageCount, callback)
                                    }
                                }
                            }
                        } else if (!target.released) {
                            // A sheet has no pages to write: the engine's sheet view itself is shown
                            handler.sendEmptyMessage(4100)
                        }
                        StringCodec.decode("", "")
                        writer.cleanWorkDir()
                    } catch (error: Exception) {
                        error.printStackTrace()
                        if (handler != null) {
                            val message = handler.obtainMessage(4099)
                            message.arg1 = -1
                            message.obj = error
                            handler.sendMessage(message)
                        }
                    }
                    target.resumed = true
                    target.releaseIfDone()
                }
            }

            22 -> {
                target as AppCompatImageView
                target.visibility = View.INVISIBLE
            }
            23 -> {
                target as Toast
                target.show()
            }
            24 -> {
                target as Context
                val times = EventConfig
                    .getInstance(target)
                    .oneTimesOpenFiles
                if (CampaignParser.loggingEnabled) {
                    if (times > 0L) {
                        Tracker.logOpenEvent(
                            target,
                            StringCodec.decode("", "") + times
                        )
                        EventConfig
                            .getInstance(target)
                            .oneTimesOpenFiles = 0L
                        EventConfig
                            .getInstance(target)
                            .save(target)
                    }
                } else {
                    if (times > 0L) {
                        Tracker.logOpenEvent(
                            target,
                            StringCodec.decode("", "") + times
                        )
                        EventConfig
                            .getInstance(target)
                            .oneTimesOpenFiles = 0L
                        EventConfig
                            .getInstance(target)
                            .save(target)
                    }
                }
            }
            25 -> {
                target as APageListEventManage
                target.k()
            }
            26 -> {
                target as FreeTrailTipsActivity
                if (!target.isFinishing && target.backImageView != null) {
                    target.backImageView!!.visibility = View.VISIBLE
                }
            }
            27 -> {
                target as PDFViewerActivity
                if (target.isAlive() && target.editGuideView == null) {
                    val savePdfView = target.findViewById<View>(
                        R.id.payloadHeightCache
                    )
                    if (savePdfView != null && savePdfView.visibility == View.VISIBLE) {
                        val rootView = target.findViewById<ViewGroup>(
                            android.R.id.content
                        )
                        if (rootView != null) {
                            // create
                            target.editGuideView = LayoutInflater.from(target).inflate(
                                R.layout.payload_refreshed, rootView, false
                            )
                            target.editGuideText = target.editGuideView.findViewById(R.id.payload1)
                            target.editGuideTriangle = target.editGuideView.findViewById(R.id.payloadHistoryUnavailableSubtitle)
                            target.editGuideTriangle.swapColors()
                            target.editGuideTriangle.setAnchorView(target.editGuideText)
                            // defaults
                            target.editGuideView.visibility = View.INVISIBLE
                            rootView.addView(target.editGuideView)
                            // layout listener for positioning
                            target.editGuideLayoutListener = LayoutListener(target, savePdfView)
                            savePdfView.viewTreeObserver.addOnGlobalLayoutListener(target.editGuideLayoutListener)
                            // post layout guide content
                            savePdfView.post(
                                DispatchRunnable(19, target, savePdfView)
                            )
                            // start the bouncing animation
                            if (target.editGuideAnimator == null) {
                                val bounceDistance = target.resources
                                    .displayMetrics.density * 5f
                                target.editGuideAnimator = ValueAnimator.ofFloat(-1f, 1f)
                                target.editGuideAnimator.duration = 1500L
                                target.editGuideAnimator.repeatMode = ValueAnimator.REVERSE
                                target.editGuideAnimator.repeatCount = ValueAnimator.INFINITE
                                target.editGuideAnimator.addUpdateListener(
                                    TranslationUpdater(
                                        target, bounceDistance
                                    )
                                )
                                target.editGuideAnimator.start()
                            }
                            val userConfig = UserConfig.getInstance(target)
                            userConfig.isCreatePdfEditGuideShown = true
                            userConfig.save(target)
                        }
                    }
                }
            }
            else -> {
                target as WPSViewerActivity
                if (target.deferLoading) {
                    target.handler
                        .removeCallbacks(target.loadRunnable)
                    target.handler
                        .postDelayed(target.loadRunnable, 200L)
                } else {
                    if (target.loadingView != null) {
                        target.loadingView.visibility = View.VISIBLE
                    }
                    if (target.loadingIcon != null) {
                        target.loadingIcon.visibility = View.VISIBLE
                        val rotation = ObjectAnimator.ofFloat(
                            target.loadingIcon, View.ROTATION, 0f, 360f
                        )
                        rotation.duration = 1000L
                        rotation.repeatCount = ValueAnimator.INFINITE
                        rotation.interpolator = LinearInterpolator()
                        rotation.start()
                    }
                    if (target.loadingLabel != null) {
                        target.loadingLabel.visibility = View.VISIBLE
                    }
                    if (target.contentView != null) {
                        target.contentView.visibility = View.GONE
                    }
                    if (target.topBarView != null) {
                        target.topBarView.visibility = View.GONE
                    }
                    if (target.bottomView != null) {
                        target.bottomView.visibility = View.GONE
                    }
                    if (target.emptyView != null) {
                        target.emptyView.visibility = View.GONE
                    }
                }
                val wasLoading = target.isLoading
                target.isLoading = true
                target.loadStartTime = System.currentTimeMillis()
                if (!target.deferLoading) {
                    EventTracker.logEvent(StringCodec.decode("", ""))
                    target.updateProgress(0f)
                }
                try {
                    if (target.fileOpener != null) {
                        if (wasLoading) {
                            return
                        }
                        target.fileOpener!!.release()
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
                StorageHelper.getInstance()
                val pathBase = Environment.getExternalStoragePublicDirectory(
                    StorageHelper.documentsDirectory
                ).toString() + File.separator + "docxreader" + File.separator
                target.fileOpener = FileOpener(
                    target, pathBase + StringCodec.decode("", "") + File.separator,
                    false, false, target
                )
                target.fileOpener!!.open(target.filePath)
            }
        }
    }
}
