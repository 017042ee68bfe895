/*
 * Holds a task number, a target and an argument, and on run casts the target and argument and
 * performs the action matching the task number. Cases 0 to 7 call static helpers. The others run
 * an editor action, swap an editor's image list and redraw, pass a list to a split listener's
 * callback, mark a reward ad as timed out, or by default hand a list to a PDF viewer's list panel.
 * The three fields are set once in the constructor and only read in run, so each instance does one
 * fixed job. A task number paired with objects of the wrong types fails with ClassCastException
 * only when run executes.
 */
package app.dispatch3;

import app.functions.NullaryFunction;
import app.functions.UnaryFunction;

import app.editor.tasks.DeleteImageTask;

import android.app.Activity;

import androidx.window.embedding.ExtensionEmbeddingBackend;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.E6_2;
import com.inmobi.media.P0_2;
import com.inmobi.media.S0_2;
import com.inmobi.media.ec_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.ob_2;
import com.inmobi.media.q8_2;
import com.inmobi.media.ub_2;
import com.inmobi.media.we;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.android.text.editor.TextEditorAction;
import lib.android.text.editor.BaseFont;

import lib.android.libbase.utils.ActivityUtils;

import strings.StringDecoder;

import debug.DebugLogger;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardCallback;

// Runs one of several small tasks, chosen by taskId, on a target with one argument.
public final class DispatchRunnable implements Runnable {
    /**
     * Any value other than 0 to 11, negatives included, takes the default PDF viewer branch.
     */
    public final int taskId;
    public final Object target;
    /**
     * Its type depends on taskId, so each case casts it; a list for cases 9, 10 and the default.
     */
    public final Object argument;

    public DispatchRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                InMobiBanner.a((InMobiBanner) this.target, (NullaryFunction) this.argument);
                return;
            case 1:
                E6_2.a((E6_2) this.target, (f2_2) this.argument);
                return;
            case 2:
                P0_2.a((S0_2) this.target, (WeakReference) this.argument);
                return;
            case 3:
                S0_2.c((S0_2) this.target, (ec_2) this.argument);
                return;
            case 4:
                ec_2.b((ec_2) this.target, (String) this.argument);
                return;
            case 5:
                ob_2.a((UnaryFunction) this.target, (ub_2) this.argument);
                return;
            case 6:
                q8_2.a(this.target, (q8_2) this.argument);
                return;
            case 7:
                we.b((we) this.target, (InMobiAdRequestStatus) this.argument);
                return;
            case 8:
                ((BaseFont.ActionListener) this.target).this$0.performAction((TextEditorAction) this.argument);
                return;
            case 9:
                DeleteImageTask deleteImageTask = (DeleteImageTask) this.target;
                ArrayList arrayList = (ArrayList)this.argument;
                // The editor keeps the argument list itself, not a copy. The invalidate call makes
                // the page view redraw with the new list.
                deleteImageTask.editor.imageList = arrayList;
                deleteImageTask.editor.pageView.invalidate();
                return;
            case 10:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) this.target).getCallback().accept((ArrayList) this.argument);
                return;
            case 11:
                // Case 11 ignores its argument except to check that the activity is still alive.
                RewardAdManager rewardAdManager = (RewardAdManager) this.target;
                // The reward ad's wait has run out: marked only while the activity is alive. For a
                // dead activity, timedOut stays as it was and the callback is not called.
                if(ActivityUtils.isActivityAlive((Activity) this.argument)) {
                    rewardAdManager.timedOut = true;
                    StringDecoder.decode("NW9YZDNpVGUnQQggIW8OdThsFGRXbzpBAUwdYVVUB208b0x0", "u322er1n");
                    RewardCallback rewardCheckCallback = rewardAdManager.callback;
                    // The callback is optional. timedOut is set even when there is no
                    // callback to tell.
                    if (rewardCheckCallback != null) {
                        rewardCheckCallback.onLoadFailed();
                    }
                }
                return;
            default:
                // The default case needs a PDFViewerActivity target and, when a list panel exists,
                // an ArrayList argument.
                PDFViewerActivity pDFViewerActivity = (PDFViewerActivity) this.target;
                // A task that runs after the activity has begun closing does nothing at all.
                if (!pDFViewerActivity.isFinishing() && !pDFViewerActivity.isDestroyed()) {
                    if (pDFViewerActivity.listPanel != null) {
                        StringDecoder.decode("Y2gjdBlQL2MJZQo-Bz4pdVx0K3A8ZQ1hD243aAtyFWldcylyAkkrYQVlWHBYdCxzPQ==", "bV3LvFcH");
                        ((ArrayList)this.argument).toString();
                        DebugLogger.log();
                        // The panel gets the argument list as passed.
                        pDFViewerActivity.listPanel.setItems((ArrayList)this.argument);
                        return;
                    }
                    StringDecoder.decode("CWhWdApQWWMjZR4-cT4ldTh0PHAbZRhhHm4saC9ydm0db1pWDGVHICFzTG46bCQsdHM-aQcgPW4YZT10", "KNxekOJV");
                    DebugLogger.log();
                    // With no list panel, the list is not used and handleMissingListPanel is
                    // called instead.
                    pDFViewerActivity.handleMissingListPanel();
                    return;
                }
                return;
        }
    }
}
