/*
 * Runs one of many small deferred jobs chosen by an integer action code, such as hiding a notice,
 * recreating an activity, replaying a dialog animation, clamping a floating view or building an
 * editor guide overlay. Each branch casts the stored target to the type it expects and works only
 * through that object, so one Runnable class serves many callbacks. The only state is the target
 * and the code, both fixed at construction, so a matching pair must be chosen when the instance is
 * created. A mismatched pair fails with a ClassCastException only when run() executes, not at
 * construction.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.net.Network;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.spw.ss.control.Spreadsheet;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.system.ExecuteTask;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.Ab_2;
import com.inmobi.media.o6_2;
import com.inmobi.media.r3_2;
import com.inmobi.media.t1_2;

import java.lang.reflect.Method;

import lib.android.pdfeditor.viewer.widget.FloatView;
import lib.android.text.editor.PdfTextEditor;

import androidx.core.app.ActivityCompat;
import app.dispatch2.TextSearcher;
import app.dialog.ControlViewHolder;
import app.dialog.DismissableDialog;
import app.dialog.HintDialog;
import app.dialog2.LoadingDialog;
import app.worker.WorkerTask;
import app.render.Renderer;
import app.render2.FileOpener;
import app.editor.tasks.EditTextTask;
import app.editor.tasks.ImageInsertTask;
import app.runnables.ViewUpdateTask;
import app.config.UserConfig;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.view.AddFunctionGuideTriangleView;
import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsLayoutListener;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsTranslationAnimatorListener;
import word.office.pelrevik.document.docx.reader.R;

public final class DispatchRunnable
implements Runnable
{
    /**
     * Object the selected branch acts on; its runtime type must match the action code because each
     * branch casts it without checking.
     */
    public final Object target;
    /**
     * Selects the branch in run(): values 0 to 21 each name one job, and any other value, negative
     * or larger, runs the default branch.
     */
    public final int action;

    /**
     * Stores the pair unchanged; no check of the target against the action happens until run().
     */
    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override 
    public final void run() {
        switch (action) {
            case 0: {
                final MainMenuFragment fragment = (MainMenuFragment) this.target;
                // The first notice is hidden only while it is visible; the second pulse animator,
                // when one exists, is cancelled before the hide.
                if((fragment.firstNotice != null) && (fragment.firstNotice.getVisibility() == View.VISIBLE)) {
                    if(fragment.secondPulseAnimator != null) {
                        fragment.secondPulseAnimator.cancel();
                    }
                    fragment.firstNotice.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                final Activity activity = (Activity) this.target;
                // A finishing activity is left alone, so a screen already being closed is not
                // relaunched.
                if (activity.isFinishing()) {
                    return;
                }
                // AndroidX's own recreate: the platform's from API 28, its relaunch through the
                // activity's thread record before that.
                ActivityCompat.recreate(activity);
                return;
            }
            case 2: {
                final PrintWord word = (PrintWord) this.target;
                APageListView pageList = word.pageListView;

                // Reports that a right-to-left document cannot be saved through the page list's
                // error display. A null page list shows nothing, and any throwable from showError
                // is swallowed so it never leaves this callback.
                if (pageList != null) {
                    try {
                        String message = "Not Support Save Rtl Doc.";
                        Exception exception = new Exception("Not Support Save Rtl Doc");
                        pageList.showError(message, exception);
                    } catch (Throwable ignored) {
                        // suppressed
                    }
                }

                return;
            }
            case 3: {
                final TextSearcher controller = (TextSearcher) this.target;
                // Passes the start offset of the word view's current highlight to the static
                // revealHighlight, which takes the searcher itself as its first argument.
                TextSearcher.revealHighlight(controller, controller.wordView.getHighlight().getStart());
                return;
            }
            case 4: {
                final HintDialog dialog = (HintDialog) this.target;
                // Only the first visible animation among the three plays again; the checks run in
                // order first, second, third.
                if((dialog.animationFirst!=null) && (dialog.animationFirst.getVisibility() == android.view.View.VISIBLE)) {
                    if(dialog.animationFirst!=null) {
                        dialog.animationFirst.playAnimation();
                    }
                } else if ((dialog.animationSecond != null) && (dialog.animationSecond.getVisibility() == android.view.View.VISIBLE)) {
                    if(dialog.animationSecond!=null) {
                        dialog.animationSecond.playAnimation();
                    }
                } else {
                    if((dialog.animationThird!=null) && (dialog.animationThird.getVisibility() == android.view.View.VISIBLE)) {
                        if(dialog.animationThird!=null) {
                            dialog.animationThird.playAnimation();
                        }
                    }
                }

                return;
            }
            case 5: {
                ControlViewHolder holder = (ControlViewHolder) this.target;
                holder.scrollToBottom();
                return;
            }
            case 6: {
                DismissableDialog dialog = (DismissableDialog) this.target;
                // The animation view is looked up again on each check rather than cached, and it
                // plays only when it exists and is visible.
                if(dialog.getAnimationView()!=null) {
                    if(dialog.getAnimationView().getVisibility() == android.view.View.VISIBLE) {
                        if(dialog.getAnimationView()!=null) {
                            dialog.getAnimationView().playAnimation();
                        }
                    }
                }
                return;
            }
            case 7: {
                WorkerTask worker = (WorkerTask) this.target;
                WorkerTask.start(worker);
                return;
            }
            case 8: {
                Renderer renderer = (Renderer) this.target;
                renderer.render();
                return;
            }
            case 9: {
                Ab_2 self = (Ab_2) this.target;
                Ab_2.a(self);
                return;
            }
            case 10: {
                o6_2 self = (o6_2) this.target;
                o6_2.B(self);
                return;
            }
            case 11: {
                // Here the target is a platform Network object rather than an app type, passed
                // straight to a static helper.
                r3_2.b((Network) this.target);
                return;
            }
            case 12: {
                t1_2.b((com.inmobi.media.k_2) this.target);
                return;
            }
            case 13: {
                FloatView view = (FloatView) this.target;
                // Clears the moving flag and refreshes the view before the position clamp below
                // runs.
                view.isMoving = false;
                view.refresh();
                float y = view.getY() + 0.0f;
                float limit = view.minY;
                // Clamps y into the range minY to maxY. With minY 100 and maxY 900, y 50 becomes
                // 100, y 950 becomes 900 and y 400 stays. If minY exceeds maxY, say 500 and 300,
                // then y 400 gives 500 and y 600 gives 300.
                float nextY = y < limit ? limit : (y > view.maxY ? view.maxY : y);
                view.setY(nextY);
                return;
            }
            case 14: {
                EditTextTask task = (EditTextTask) this.target;
                PdfTextEditor.startEditing(task.editor);
                return;
            }
            case 15: {
                ImageInsertTask task = (ImageInsertTask) this.target;
                // Drops the editor's image list and invalidates the page view so the next draw
                // runs without those images.
                task.editor.imageList = null;
                task.editor.pageView.invalidate();
                return;
            }
            case 16: {
                FileOpener opener = (FileOpener) this.target;
                // Holding the opener's monitor across both calls keeps other code synchronized on
                // the same opener from running between startWorker and prepareView.
                synchronized (opener) {
                    opener.startWorker();
                    opener.prepareView();
                }
                return;
            }
            case 17: {
                Spreadsheet self = (Spreadsheet) this.target;
                ExecuteTask frame = self.control.frame;
                // Frame, sheet and active cell may each be null; any null skips the description,
                // the toolbar update and the redraw together.
                if (frame != null) {
                    Worksheet sheet = self.getSheet();
                    if (sheet != null) {
                        Cell cell = sheet.getActiveCell();
                        if (cell != null) {
                            // The active cell's sheet and text describe the view; the frame's
                            // toolbar (the engine's 0x2000000A) is brought up to date.
                            self.setContentDescription(sheet.getSheetName() + " : " + self.getCellText(cell));
                            frame.updateToolbar();
                            // postInvalidate queues the redraw instead of invalidating directly,
                            // so it may be requested from any thread.
                            self.postInvalidate();
                        }
                    }
                }
                return;
            }
            case 18: {
                LoadingDialog dialog = (LoadingDialog) this.target;
                try {
                    // dismissAllowingStateLoss still dismisses after the host has saved its state,
                    // where a plain dismiss would throw. Any other exception is printed and
                    // dropped.
                    dialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 19: {
                MainActivity activity = (MainActivity) this.target;
                // Adds the layout listener only when the activity is alive, its content view is
                // set and that view's observer is still alive. The observer is fetched again for
                // the add because a ViewTreeObserver can stop being alive and be replaced.
                if (activity.isAlive()) {
                    View content = activity.contentView;
                    if (content != null) {
                        ViewTreeObserver observer = content.getViewTreeObserver();
                        if (observer.isAlive()) {
                            activity.contentView.getViewTreeObserver().addOnGlobalLayoutListener(activity.layoutListener);
                        }
                    }
                }
                return;
            }
            case 20: {
                ImageViewerActivity activity = (ImageViewerActivity) this.target;
                // The title and the bar visibility are updated only when the title view exists.
                if (activity.getTitleText() != null) {
                    activity.getTitleText().setText(activity.getFileName());
                    activity.updateBarVisibility();
                }
                return;
            }
            case 21: {
                PDFViewerActivity activity = (PDFViewerActivity) this.target;
                PDFViewerActivity.updateFlags(activity.viewerState);
                return;
            }
            default: {
                // Reached for any action outside 0 to 21, so in that case the target must be a
                // WPSViewerActivity.
                WPSViewerActivity activity = (WPSViewerActivity) this.target;
                // Builds the guide at most once: a non-null guideView means it already exists, and
                // an activity that is not alive is skipped.
                if ((activity.isAlive()) && (activity.guideView == null)) {
                    View anchor = activity.findViewById(2131427644);
                    // The guide is built only while the anchor view is visible, and it is added to
                    // the window's content frame so it overlays the existing layout.
                    if ((anchor != null) && anchor.getVisibility() == View.VISIBLE) {
                        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
                        if (container != null) {
                            // Inflating with the container as parent but attachToRoot false gives
                            // the root view the container's layout params without attaching it;
                            // addView below attaches it.
                            activity.guideView = LayoutInflater.from(activity).inflate(2131624138, container, false);
                            activity.guideText = (TextView) activity.guideView.findViewById(2131429173);
                            activity.guideTriangle = (AddFunctionGuideTriangleView) activity.guideView.findViewById(2131428232);
                            activity.guideTriangle.swapColors();
                            activity.guideTriangle.setAnchorView(activity.guideText);
                            // The overlay is added invisible. The layout listener on the anchor
                            // and the task posted to the anchor's queue are set up afterwards, and
                            // the posted task runs only after work already queued on the anchor's
                            // thread.
                            activity.guideView.setVisibility(View.INVISIBLE);
                            container.addView(activity.guideView);
                            activity.layoutListener = new WpsLayoutListener(activity, anchor);
                            anchor.getViewTreeObserver().addOnGlobalLayoutListener(activity.layoutListener);
                            anchor.post(new ViewUpdateTask(14, activity, anchor));
                            // The arrow animator is created once and reused. It sweeps from -1 to
                            // 1 and back over 1.5 s per leg with no end, and its listener gets an
                            // amplitude of 5 dp in pixels, for example 15 px at density 3.
                            if (activity.arrowAnimator == null) {
                                float density = activity.getResources().getDisplayMetrics().density;
                                activity.arrowAnimator = ValueAnimator.ofFloat(-1.0f, 1.0f);
                                activity.arrowAnimator.setDuration(1500L);
                                activity.arrowAnimator.setRepeatMode(ValueAnimator.REVERSE);
                                activity.arrowAnimator.setRepeatCount(-1);
                                activity.arrowAnimator.addUpdateListener(new WpsTranslationAnimatorListener(activity, density * 5.0f));
                                activity.arrowAnimator.start();
                            }
                            // The guide is marked as shown and the user config is saved only on
                            // this path, after the overlay has been added.
                            UserConfig config = UserConfig.getInstance(activity);
                            config.isCreateWordEditGuideShown = true;
                            config.save(activity);
                        }
                    }
                }
                return;
            }
        }
    }
}
