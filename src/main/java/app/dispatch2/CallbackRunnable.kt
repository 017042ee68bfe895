package app.dispatch2

import app.editor.tasks.InsertCharsTask
import app.editor.tasks.LoadImagesTask
import app.editor.tasks.TextBlockCreateTask
import event.metadata.MetadataHolder
import bitmaps.BitmapHolder
import requests.PendingRequest
import strings.StringDecoder
import lib.android.pdfeditor.ZjPDFCore
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.text.editor.PdfTextEditor
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.strictmode.Violation
import com.google.android.spw.wp.control.PrintWord
import com.inmobi.media.D8_2
import com.inmobi.media.K0_2
import com.inmobi.media.M1_2
import com.inmobi.media.S0_2
import com.inmobi.media.V8
import com.inmobi.media.Ya_2
import com.inmobi.media.ec_2
import com.inmobi.media.m6_2
import com.inmobi.media.o6_2
import com.inmobi.media.q2_2
import com.inmobi.media.v6_2
import java.lang.ref.WeakReference

class CallbackRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    constructor(task: PendingRequest, unused: Int) : this(task as Any?, 1)
    constructor(message: String, violation: Violation) : this(violation, 18)

    override fun run() {
        when (kind) {
            0 -> (target as PrintWord).pageListView.requestLayout()
            // Fails fast when the listener is missing
            1 -> (target as PendingRequest).listener!!
            2 -> D8_2.b(target as WeakReference<*>)
            3 -> K0_2.a(target as S0_2)
            4 -> M1_2.d(target as M1_2)
            5 -> V8.z(target as V8)
            6 -> Ya_2.a(target as Context)
            7 -> ec_2.b(target as ec_2)
            8 -> m6_2.b(target as m6_2)
            9 -> o6_2.A(target as o6_2)
            10 -> q2_2.a(target as WebView)
            11 -> v6_2.c(target as v6_2)
            12 -> (target as com.google.android.material.search.e_2).l()
            13 -> PdfTextEditor.startEditing((target as InsertCharsTask).editor)
            14 -> {
                val editor = (target as LoadImagesTask).editor
                if (editor.callback != null) {
                    if (editor.blocks == null || editor.blocks.isEmpty()) {
                        editor.imageList?.let { text -> text.isEmpty() }
                    }
                    val callback = editor.callback
                    if (editor.blocks == null || editor.blocks.isEmpty()) {
                        editor.imageList?.let { text -> text.isEmpty() }
                    }
                    val listener = callback as PDFPreviewActivity.EditorListener
                    listener.outer.isAlive()
                    editor.callback = null
                }
            }
            15 -> {
                val task = target as TextBlockCreateTask
                task.editor.blocks = null
                task.editor.pageView.invalidate()
            }
            16 -> (target as BitmapHolder).bitmap.recycle()
            17 -> {
                val holder = target as MetadataHolder
                val marked: Boolean
                var metadata: String? = null
                // Take the pending value and clear its mark in one step
                synchronized(holder.valueRef) {
                    marked = holder.valueRef.isMarked()
                    if (marked) {
                        metadata = holder.valueRef.getReference()
                        holder.valueRef.set(metadata, false)
                    }
                }
                if (marked) {
                    holder.store.write(holder.key, metadata)
                }
            }
            18 -> throw (target as Violation)
            19 -> (target as com.google.android.material.textfield.TextInputLayout).editText?.requestLayout()
            20 -> (target as android.widget.Toast).show()
            21 -> (target as ZjPDFCore).resetData()
            22 -> {
                val activity = target as BaseViewerActivity
                if (activity.isAlive()) {
                    val view = activity.overlayContainer
                    view?.removeAllViews()
                    activity.overlayContainer?.visibility = View.GONE
                }
            }
            23 -> {
                val activity = target as BaseWPSViewerActivity
                if (activity.isAlive() && activity.isDocumentLoaded && !activity.isEditing) {
                    activity.getController()
                    activity.getController().refresh()
                }
            }
            else -> {
                val activity = target as WelcomeOpenAdsActivity
                val titleAnimation = arrayOfNulls<android.animation.PropertyValuesHolder>(1)
                val messageAnimation = arrayOfNulls<android.animation.Keyframe>(3)
                val frames = arrayOfNulls<android.animation.Keyframe>(3)
                val height = activity.titleView.measuredHeight * 1.0f
                activity.titleView.translationY = height
                activity.titleView.visibility = View.VISIBLE
                messageAnimation[0] = android.animation.Keyframe.ofFloat(0f, height)
                messageAnimation[1] = android.animation.Keyframe.ofFloat(0.5f, 0f)
                messageAnimation[2] = android.animation.Keyframe.ofFloat(1f, 0f)
                titleAnimation[0] =
                    android.animation.PropertyValuesHolder.ofKeyframe(
                        StringDecoder.decode("", ""),
                        *messageAnimation,
                    )
                val titleFade =
                    android.animation.ObjectAnimator.ofPropertyValuesHolder(
                        activity.titleView,
                        *titleAnimation,
                    )
                val textAnimation = arrayOfNulls<android.animation.PropertyValuesHolder>(1)
                textAnimation[0] =
                    android.animation.PropertyValuesHolder.ofKeyframe(
                        StringDecoder.decode("", ""),
                        android.animation.Keyframe.ofFloat(0f, 0f),
                        android.animation.Keyframe.ofFloat(0.5f, 1f),
                        android.animation.Keyframe.ofFloat(1f, 1f),
                    )
                val titleTextFade =
                    android.animation.ObjectAnimator.ofPropertyValuesHolder(
                        activity.titleView,
                        *textAnimation,
                    )
                val titleBounce = 1.0f * activity.messageView.measuredHeight
                val animation = arrayOfNulls<android.animation.PropertyValuesHolder>(1)
                activity.messageView.translationY = titleBounce
                activity.messageView.visibility = View.VISIBLE
                frames[0] = android.animation.Keyframe.ofFloat(0f, titleBounce)
                frames[1] = android.animation.Keyframe.ofFloat(0.5f, titleBounce)
                frames[2] = android.animation.Keyframe.ofFloat(1f, 0f)
                animation[0] =
                    android.animation.PropertyValuesHolder.ofKeyframe(
                        StringDecoder.decode("", ""),
                        *frames,
                    )
                val messageFade =
                    android.animation.ObjectAnimator.ofPropertyValuesHolder(
                        activity.messageView,
                        *animation,
                    )
                val holders = arrayOfNulls<android.animation.PropertyValuesHolder>(1)
                holders[0] =
                    android.animation.PropertyValuesHolder.ofKeyframe(
                        StringDecoder.decode("", ""),
                        android.animation.Keyframe.ofFloat(0f, 0f),
                        android.animation.Keyframe.ofFloat(0.5f, 0f),
                        android.animation.Keyframe.ofFloat(1f, 1f),
                    )
                val animator =
                    android.animation.ObjectAnimator.ofPropertyValuesHolder(
                        activity.messageView,
                        *holders,
                    )
                activity.animatorSet = android.animation.AnimatorSet()
                activity.animatorSet.setDuration(500L)
                activity.animatorSet.playTogether(
                    titleFade,
                    messageFade,
                    titleTextFade,
                    animator,
                )
                activity.animatorSet.start()
            }
        }
    }
}
