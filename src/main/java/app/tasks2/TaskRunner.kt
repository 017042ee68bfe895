/*
 * Runs one of a fixed set of small UI jobs, chosen by the number given at construction, against a
 * single target object whose type must match that number. It handles sheets, dialogs, text
 * re-layout, banner animation, app locales and a chained rating animation, each cast from the
 * target on the spot. The two constructor values are the only state, so the same runner repeats
 * the same job each time it runs. The file-level suppressions let these calls reach members that
 * Kotlin visibility would otherwise hide from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks2

import app.settings.DispatchingRunnable
import app.dispatch2.TextSearcher
import app.dialog.PdfLoadCheck
import app.dialog.PrimaryPdfPreloader
import app.dialog.FileInfoDialog
import dialogs.LoadingDialog
import strings.StringDecoder
import app.ui.anim.AnimatorUpdateHandler
import app.rate2.ScaleFadeListener
import app.rate2.ResizeFadeListener
import app.rate2.ScaleUpdateListener
import app.rate2.RippleEndListener
import app.listeners.BannerFadeListener
import app.listeners.AnimationListener
import app.listeners.ViewVisibilityRunnable
import app.render2.FileOpener
import app.editor.tasks.DeleteSelectionTask
import app.rate2.RateDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.os.LocaleListPlatformWrapper
import storage.AppLocalesStorageHelper
import android.animation.ValueAnimator
import android.app.LocaleManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.search.e_2
import com.google.android.spw.ss.model.baseModel.Cell
import com.google.android.spw.wp.control.Word
import com.inmobi.media.F_2
import com.inmobi.media.I_2
import com.inmobi.media.S0_2
import com.inmobi.media.f0_2
import com.inmobi.media.l9_2
import com.inmobi.media.we
import lib.android.libbase.w.BaseBottomSheetView
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import lib.android.text.editor.PdfTextEditor
import word.office.pelrevik.document.docx.reader.MainActivity

/**
 * target must be of the type the matching branch casts to; any taskType outside 0 through 21,
 * negatives included, falls to the last branch and is treated as a MainActivity.
 */
class TaskRunner(val target: Any, val taskType: Int) : Runnable {

    /**
     * Nothing here catches a failed cast, so a mismatched target and taskType makes run throw
     * ClassCastException.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // The star projection is used because only the behavior is needed, not the sheet's
                // type argument.
                val baseBottomSheetView = target as BaseBottomSheetView<*>
                val behavior = baseBottomSheetView.bottomSheetBehavior
                // A sheet with no behavior yet is left untouched by the safe call.
                behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            1 -> {
                val dialog = target as FileInfoDialog
                dialog.dismiss()
            }

            2 -> {
                val dialog = target as LoadingDialog
                dialog.dismiss()
            }

            3 -> {
                // Re-lays the first two lines with their surrounding whitespace trimmed
                val view = target as View
                if (view is TextView) {
                    val textView = view
                    val text = textView.text
                    val layout = textView.layout
                    // When the text has not been laid out yet, or fits on one line, the text is
                    // left as it is.
                    if (layout != null && layout.lineCount >= 2) {
                        val line1Start = layout.getLineStart(0)
                        val line1End = layout.getLineEnd(0)
                        val line2Start = layout.getLineStart(1)
                        val line2End = layout.getLineEnd(1)
                        // The trim drops spaces and control characters, including the line's own
                        // newline, so a first line of "  Hi\n" becomes "Hi" and the literal
                        // newline below restores the break.
                        val line1 = text.subSequence(line1Start, line1End).toString().trim { it <= ' ' }
                        val line2 = text.subSequence(line2Start, line2End).toString().trim { it <= ' ' }
                        // When the second line ends the text, nothing follows it: "  Hi\n there "
                        // with two lines becomes "Hi\nthere".
                        val remaining = if (line2End < text.length) text.subSequence(line2End, text.length).toString() else ""
                        // Every part passes through toString, so any styling spans on the old text
                        // are gone from the new value.
                        textView.text = "$line1\n$line2$remaining"
                    }
                }
            }

            4 -> {
                val highlightController = target as TextSearcher
                // Passes the start offset of the word view's current highlight to revealHighlight.
                TextSearcher.revealHighlight(highlightController, highlightController.wordView.getHighlight().getStart())
            }

            5 -> {
                val word = target as Word
                // postInvalidate queues the redraw on the UI thread, so this branch can run off
                // that thread.
                word.printWord.postInvalidate()
            }

            6 -> {
                val pdfLoadCheck = target as PdfLoadCheck
                // The check keeps a dismissed dialog's views from being changed; the row shows
                // only while cancelled is set.
                if (pdfLoadCheck.dialog.isShowing) {
                    val ctx = pdfLoadCheck.dialog
                    val view = ctx.recentRow
                    if (view != null) {
                        view.visibility = if (ctx.cancelled) View.VISIBLE else View.GONE
                    }
                }
            }

            7 -> {
                val primaryPdfPreloader = target as PrimaryPdfPreloader
                if (primaryPdfPreloader.dialog.isShowing) {
                    val ctx = primaryPdfPreloader.dialog
                    val view = ctx.menuContainer
                    if (view != null) {
                        view.visibility = if (ctx.isDownloading) View.VISIBLE else View.GONE
                    }
                }
            }

            8 -> {
                val pdfPreviewActivity = target as PDFPreviewActivity
                // The banner slides in only if it is enabled, present, hidden, the screen is not
                // fullscreen, and the device is in portrait or landscape display is allowed.
                if (!pdfPreviewActivity.bannerDisabled) {
                    val bannerView = pdfPreviewActivity.bannerView
                    if (bannerView != null && bannerView.visibility != View.VISIBLE && !pdfPreviewActivity.fullscreen) {
                        val config = pdfPreviewActivity.resources.configuration
                        if (config.orientation == Configuration.ORIENTATION_PORTRAIT || pdfPreviewActivity.showInLandscape) {
                            // A bannerHeight of 0 means not yet measured, so the measured height
                            // is read and cached; a measured height of 0 stays uncached and is
                            // read again next time.
                            val measuredHeight = if (pdfPreviewActivity.bannerHeight != 0) pdfPreviewActivity.bannerHeight else {
                                pdfPreviewActivity.bannerView.measuredHeight.also { pdfPreviewActivity.bannerHeight = it }
                            }
                            val banner = pdfPreviewActivity.bannerView
                            val layoutParams = banner.layoutParams as ViewGroup.MarginLayoutParams
                            // The banner starts pushed down by its full height with zero layout
                            // height; the update listener gets the same params over the 0 to 1
                            // run.
                            banner.translationY = measuredHeight.toFloat()
                            layoutParams.height = 0
                            banner.layoutParams = layoutParams
                            // The animator is kept on the activity, so other code can reach it
                            // after this branch returns.
                            pdfPreviewActivity.bannerAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                                duration = 250L
                                interpolator = DecelerateInterpolator()
                                addUpdateListener(BannerFadeListener(pdfPreviewActivity, layoutParams))
                                addListener(AnimationListener(pdfPreviewActivity, 0))
                            }
                            pdfPreviewActivity.bannerAnimator.start()
                            // The visibility runnable runs about 50 ms after the animation starts.
                            pdfPreviewActivity.handler.postDelayed(ViewVisibilityRunnable(pdfPreviewActivity, 1), 50L)
                        }
                    }
                }
            }

            // Branches 9 to 13 only cast the target and hand it to the named call.
            9 -> F_2.a(target as I_2)
            10 -> S0_2.e(target as S0_2)
            11 -> f0_2.b(target as com.inmobi.media.d_2)
            12 -> l9_2.e(target as l9_2)
            13 -> we.c(target as we)
            14 -> {
                val progressBar = target as ContentLoadingProgressBar
                progressBar.visibility = View.GONE
            }

            // Calls d(true) on the target, attaches a listener built from that target, then starts
            // the returned object.
            15 -> (target as e_2).d(true).apply {
                addListener(com.google.android.material.search.a_2(target))
                start()
            }

            // Clears the selection of the editor that the delete task holds.
            16 -> PdfTextEditor.clearSelection((target as DeleteSelectionTask).editor)
            17 -> {
                val fileOpener = target as FileOpener
                StringDecoder.decode("Bm8scDVlQGUEYQlvD3RpZChuZQ==", "A6i5RTuV")

                // The work is posted, so it runs on the opener's handler after the current
                // message.
                fileOpener.handler.post(DispatchingRunnable(fileOpener, 14))
            }

            18 -> {
                // Pushes the stored app locales to the framework once, then marks the sync as checked
                if (Build.VERSION.SDK_INT >= 33) {
                    val context = target as Context
                    // The enabled state of this component doubles as a done flag: once it reads
                    // ENABLED the whole block is skipped.
                    val componentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    if (context.packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // AppCompat's delegates hold the locale service: its public getter asks the
                        // first live one, and gives the empty list when none is alive.
                        val requestedLocales = AppCompatDelegate.getApplicationLocales()

                        // Stored locales are pushed only when none are set, so a locale already in
                        // effect is not replaced.
                        if (requestedLocales.isEmpty) {
                            val storedLocales = AppLocalesStorageHelper.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            // With no locale service, nothing is pushed but the component is still
                            // enabled below, so this is not tried again.
                            if (systemService != null) {
                                (systemService as LocaleManager).setApplicationLocales(LocaleList.forLanguageTags(storedLocales))
                            }
                        }

                        val enabledState = context.packageManager
                        enabledState.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1)
                    }
                }

            }

            19 -> {
                val rateDialog = target as RateDialog
                // Each animator goes 0.4 to 1.4 and settles at 1.0 over 500 ms.
                val animTravel = ValueAnimator.ofFloat(0.4F, 1.4F, 1.0F)

                animTravel.setInterpolator(DecelerateInterpolator())
                animTravel.setDuration(500L)

                // Clones are taken before any listener is added, so each copy gets the timing and
                // values but none of the listeners added after it.
                val animLeft = animTravel.clone()
                val animRight = animTravel.clone()
                val animAlpha = animTravel.clone()
                val animTint = animTravel.clone()

                // Each listener receives its own animator and the next one; only animTravel is
                // started here.
                animTravel.addUpdateListener(ResizeFadeListener(0, rateDialog, animTravel, animLeft))
                animLeft.addUpdateListener(ScaleFadeListener(1, rateDialog, animLeft, animRight))
                animRight.addUpdateListener(ScaleUpdateListener(rateDialog, animRight, animAlpha))
                animAlpha.addUpdateListener(ScaleFadeListener(0, rateDialog, animAlpha, animTint))
                animTint.addUpdateListener(AnimatorUpdateHandler(rateDialog, 1))
                animTint.addListener(RippleEndListener(rateDialog))

                animTravel.start()
            }

            20 -> {
                val baseWPSViewerActivity = target as BaseWPSViewerActivity
                // updateUi runs only when the activity reports it is needed.
                if (baseWPSViewerActivity.shouldUpdateUi()) {
                    baseWPSViewerActivity.updateUi()
                }
            }

            21 -> {
                // A null target is allowed here, and then nothing happens.
                val dVar = target as Cell?
                dVar?.removeSTRoot()
            }

            else -> {
                val mainActivity = target as MainActivity
                // Clearing the children and hiding the container leaves no empty space behind.
                mainActivity.extraContainer.removeAllViews()
                mainActivity.extraContainer.visibility = View.GONE
            }
        }
    }
}
