package util.threads;

import app.editor.tasks.BlockDeleteTask;
import app.editor.tasks.DeleteBlockTask;
import app.editor.tasks.LoadBlocksTask;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.x_2;

import app.util4.AdConfigReset;

import com.google.android.spw.edit.wp.util.DocxCreateUtil;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.A0_2;
import com.inmobi.media.B0_2;
import com.inmobi.media.M1_2;
import com.inmobi.media.T7_2;
import com.inmobi.media.V8;
import com.inmobi.media.l9_2;
import com.inmobi.media.m6_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

import effects.FadeTarget;

import io.flutter.plugin.platform.m_2;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import tracking.TimeTracker;

import app.ads4.AppOpenAdManager;
import analytics.Tracker;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public class DispatchTask implements Runnable {
    public final int taskType;
    public final Object target;

    public DispatchTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                DocxCreateUtil.runAtBackgroundPriority((Runnable) this.target);
                return;
            case 1:
                A0_2.a((B0_2) this.target);
                return;
            case 2:
                M1_2.e((M1_2) this.target);
                return;
            case 3:
                T7_2.a((T7_2) this.target);
                return;
            case 4:
                V8.y((V8) this.target);
                return;
            case 5:
                l9_2.b((l9_2) this.target);
                return;
            case 6:
                m6_2.d((m6_2) this.target);
                return;
            case 7:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface)
                        this.target);
                return;
            case 8:
                LoadBlocksTask loadBlocksTask = (LoadBlocksTask) this.target;
                loadBlocksTask.editor.loadingTask = null;
                loadBlocksTask.editor.pageView.invalidate();
                return;
            case 9:
                DeleteBlockTask deleteBlockTask = (DeleteBlockTask) this.target;
                deleteBlockTask.editor.currentBlock = null;
                deleteBlockTask.editor.pageView.invalidate();
                return;
            case 10:
                BlockDeleteTask blockDeleteTask = (BlockDeleteTask) this.target;
                blockDeleteTask.editor.currentBlock = null;
                blockDeleteTask.editor.pageView.invalidate();
                return;
            case 11:
                for (x_2.h_2 listener : ((x_2) this.target).o) {
                    listener.getClass();
                }

                return;
            case 12:
                ((FadeTarget) this.target).refresh(true);
                return;
            case 13:
                ((m_2) this.target).e(false);
                return;
            case 14:
                ((RectF) this.target).setEmpty();
                return;
            case 15:
                TimeTracker timeTracker = (TimeTracker) this.target;
                timeTracker.getClass();
                return;
            case 16:
                // The frame that holds the page list is the document's view.
                Object pageView = ((APageListView) this.target).getParent();
                if (null != pageView) {
                    if (pageView instanceof PrintWord) {
                        PrintWord printWord = (PrintWord) pageView;
                        printWord.setFocusLocation(true);
                    }
                }
                return;
            case 17:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.loadingView.setVisibility(View.GONE);
                return;
            case 18:
                WelcomeOpenAdsActivity activity = (WelcomeOpenAdsActivity) this.target;

                long shownTime = activity.showStartTime > 0 ? activity.showStartTime : System.currentTimeMillis();
                long elapsed =
                        (shownTime
                                - activity.loadStartTime)
                                - activity.pausedDuration;

                String bucket = AppOpenAdManager.getInstance().getTimeBucket(
                        elapsed);

                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");

                StringDecoder.decode("","");
                AdConfigReset.logEmptyError();

                Tracker.logTapEvent(
                        activity,
                        StringDecoder.decode("", "") +
                                StringDecoder.decode(activity.pausedDuration > 0 ? "Ollf" : "",
                                        "") +
                                bucket
                );

                /* =========================
                   CLEANUP
                   ========================= */
                activity.adShown = false;
                activity.finish();

                return;



            default:
                PDFViewerActivity.DialogDismissRunnable dismissRunnable =
                        (PDFViewerActivity.DialogDismissRunnable) this.target;
                PDFPreviewActivity previewActivity = dismissRunnable.outer;

                Dialog loadingDialog = previewActivity.loadingDialog;
                if (loadingDialog != null) {
                    if(loadingDialog.isShowing()) {
                        previewActivity.loadingDialog.cancel();
                    }
                }


        }
    }
}
