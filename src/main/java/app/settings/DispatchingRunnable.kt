package app.settings

import android.text.TextUtils
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.spw.wp.control.PrintWord
import com.inmobi.media.E1_2
import com.inmobi.media.J4_2
import com.inmobi.media.M1_2
import com.inmobi.media.Y3_2
import com.inmobi.media.j5_2
import com.inmobi.media.v6_2
import strings.StringDecoder
import app.dispatch2.TextSearcher
import app.dialog.HintDialog
import app.dialog.ControlViewHolder
import app.viewer.util.KeyboardHelper
import imagescan.ScanManager
import app.files2.ImageStore
import text.TextFormatter
import analytics.Tracker
import app.editor.tasks.InsertCharsTask
import app.render2.FileOpener
import app.holder.ViewHolder
import lib.android.pdfeditor.PDFPageView
import lib.android.pdfeditor.ZjPDFCore
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.libbase.utils.ActivityUtils
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.NavigationBarHintRunnable
import lib.android.pdfeditor.viewer.widget.FloatView
import lib.android.wps.viewer.widget.WpsBottomEditMenuView
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import dialogs.PageNumberDialog
import app.callbacks.TaskRunnable
import app.dialog.MessageDialog2
import app.dialog.TextGroupsProvider
import cancel.DialogCancelListener
import kotlin.jvm.internal.Intrinsics

class DispatchingRunnable(val target: Any, val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                val fragment = target as NoticeFragment
                val view = fragment.hintView
                if (view != null && view.getVisibility() == 0) {
                    val valueAnimator = fragment.hintAnimator
                    valueAnimator?.cancel()
                    fragment.hintView.setVisibility(8)
                }
            }

            1 -> {
                run {
                    val layoutManager = target as CarouselLayoutManager
                    layoutManager.requestLayout()
                }
            }

            2 -> {
                run {
                    val printWord = target as PrintWord
                    printWord.refreshDocument()
                }
            }

            3 -> {
                run {
                    val controller = target as TextSearcher
                    val host = controller.wordView
                    TextSearcher.revealHighlight(controller, host.highlight.start)
                }
            }

            4 -> {
                run {
                    val dialog = target as HintDialog
                    HintDialog.fadeInView(dialog.optionOneView)
                }
            }

            5 -> {
                run {
                    val holder = target as ControlViewHolder
                    val editText = holder.input
                    if (editText != null) {
                        KeyboardHelper.showSoftInput(editText)
                    }
                }
            }

            6 -> {
                run {
                    val imageStore = ScanManager.scanListener
                    if (imageStore != null) {
                        ImageStore.selectedAlbumLiveData.setValue(null)
                        ImageStore.pathLiveData.setValue(null)
                        ImageStore.albumsLiveData.setValue(null)
                        ImageStore.selectedImagesLiveData.setValue(null)
                        ImageStore.imagesLiveData.setValue(null)
                        ImageStore.previewImagesLiveData.setValue(null)
                        (ImageStore.defaultSupplier.value as MutableList<*>).clear()
                        ImageStore.pendingImagesLiveData.setValue(null)
                    }
                }
            }

            7 -> {
                run {
                    val callback = target as PDFPreviewActivity.ResetCallback
                    val activity = callback.outer
                    val core = activity.pdfCore
                    if (core != null) {
                        core.resetData()
                        activity.pdfCore.setUseInsertImage(false)
                        activity.pdfCore.setUseAddText(false)
                        if (activity.reloadCore) {
                            activity.pdfCore.onDestroy()
                            try {
                                val newCore = ZjPDFCore(activity, activity.filePath)
                                if (newCore.needsPassword() && !TextUtils.isEmpty(activity.password)) {
                                    newCore.authenticatePassword(activity.password)
                                }
                                newCore.countPages()
                                newCore.transportData(activity.pdfCore)
                                activity.replaceCore(newCore)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val handler = activity.handler
                    handler?.post(TaskRunnable(callback, 5))
                }
            }

            8 -> {
                E1_2.a(target as E1_2)
            }

            9 -> {
                J4_2.a(target as J4_2)
            }

            10 -> {
                M1_2.c(target as M1_2)
            }

            11 -> {
                j5_2.a(target as Y3_2)
            }

            12 -> {
                v6_2.b(target as v6_2)
            }

            13 -> {
                run {
                    val task = target as InsertCharsTask
                    val pageView = task.editor.pageView
                    if (pageView != null) {
                        pageView.refreshPage()
                    }
                }
            }

            14 -> {
                run {
                    val fileOpener = target as FileOpener
                    synchronized(fileOpener) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        if (fileOpener.running) {
                            StringDecoder.decode("", "")
                        }
                        fileOpener.running = true
                        fileOpener.startWorker()
                        fileOpener.proceed()
                    }
                }
            }

            15 -> {
                run {
                    val holder = target as ViewHolder
                    holder.view.postInvalidate()
                }
            }

            16 -> {
                run {
                    val pageView = target as PDFPageView
                    val drawLayer = pageView.overlay
                    // the overlay reads the page's scale (getScale()) each time it draws
                    drawLayer.invalidate()
                }
            }

            17 -> {
                run {
                    val viewer = target as BaseViewerActivity
                    if (ActivityUtils.isActivityAlive(viewer)) {
                        viewer.setupToolbar()
                        viewer.setupBottomBar()
                        viewer.setupSearch()
                        viewer.applyTheme(viewer)
                        viewer.initialized = true
                        val rootLayout = viewer.rootLayout
                        val delayHints = viewer.delayHints
                        val j = if (delayHints) 200L else 0L
                        rootLayout.postDelayed(NavigationBarHintRunnable(viewer, 0), j)
                        viewer.onViewerReady()
                        viewer.updateMenu()
                        val loadingDialog = viewer.loadingDialog
                        loadingDialog?.dismiss()
                        viewer.loadingDialog = null
                        viewer.loadingShown = false
                    }
                }
            }

            18 -> {
                run {
                    val floatView = target as FloatView
                    floatView.isMoving = false
                    floatView.reset()
                    var y = floatView.y + 0.0f
                    val topLimit = floatView.minY
                    y = if (y < topLimit) {
                        topLimit
                    } else {
                        val bottomLimit = floatView.maxY
                        if (y > bottomLimit) bottomLimit else y
                    }
                    floatView.y = y
                }
            }

            19 -> {
                run {
                    val view = target as WpsBottomEditMenuView
                    view.updateScrollArrow()
                }
            }

            20 -> {
                run {
                    val dialog = target as PageNumberDialog
                    val binding = dialog.binding
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""))
                        return
                    }
                    binding.errorLayout.setVisibility(4)
                }
            }

            21 -> {
                run {
                    val activity = target as MainActivity
                    activity.actionButton.setEnabled(true)
                }
            }

            22 -> {
                run {
                    val activity = target as ImageViewerActivity
                    val textView = activity.titleText
                    if (textView != null) {
                        textView.setText(activity.fileName)
                    }
                    activity.initListeners()
                }
            }

            else -> {
                run {
                    val activity = target as WPSViewerActivity
                    val s: String
                    val s1: String
                    if (activity.useAltLabel) {
                        s = "A20ucmU="
                        s1 = "lnUbr9ap"
                    } else {
                        s = "E2kkdw=="
                        s1 = "oo30FNrn"
                    }
                    val decoded = StringDecoder.decode(s, s1)
                    val builder = StringBuilder()
                    TextFormatter.appendDecoded("EjIxZD9fUG8mZS9zEm8-Xw==", "cDGXAZ5M", decoded, builder)
                    Tracker.logEvent(
                        activity,
                        builder.append(StringDecoder.decode("", "")).append(activity.trackingSuffix())
                            .append(StringDecoder.decode("", "")).toString()
                    )
                    if (!activity.messageDialogShown) {
                        activity.messageDialogShown = true
                        val messageDialog2 = MessageDialog2(
                            activity,
                            activity.getResources().getString(2131952196),
                            activity.getResources().getString(2131951964),
                            TextGroupsProvider(3)
                        )
                        activity.messageDialog = messageDialog2
                        messageDialog2.setOnCancelListener(DialogCancelListener(activity, 1))
                        activity.messageDialog.show()
                    }
                }
            }
        }
    }
}
