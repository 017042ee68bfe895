package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.EventTracker;
import analytics.Tracker;
import app.dialog2.ViewerDialog;
import app.tasks.DispatchRunnable;
import strings.StringDecoder;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity;
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper;

public final class PdfViewerUiHelper {

    public final PDFViewerActivity activity;

    public PdfViewerUiHelper(PDFViewerActivity activity) {
        this.activity = activity;
    }

    public void hidePreviewProgress() {
        PDFViewerActivity pdfPreviewActivity = activity;
        if (pdfPreviewActivity.pdfToWordMode) {
            Dialog dialogHandler = pdfPreviewActivity.progressDialog;
            if (dialogHandler != null && dialogHandler.isShowing()) {
                pdfPreviewActivity.progressDialog.dismiss();
            }
        } else {
            if (pdfPreviewActivity.progressLayout != null) {
                pdfPreviewActivity.progressLayout.setVisibility(View.GONE);
            }
        }
        pdfPreviewActivity.converting = false;
    }

    public void hideBusyIndicator() {
        PDFViewerActivity pdfPreviewActivity = activity;
        if (pdfPreviewActivity.pdfToWordMode) {
            Dialog dialogHandler = pdfPreviewActivity.progressDialog;
            if (dialogHandler != null && dialogHandler.isShowing()) {
                pdfPreviewActivity.progressDialog.dismiss();
            }
        } else {
            if (pdfPreviewActivity.progressLayout != null) {
                pdfPreviewActivity.progressLayout.setVisibility(View.GONE);
            }
        }
        pdfPreviewActivity.converting = false;
    }

    public void setPreviewZoom(float zoom) {
        PDFViewerActivity pdfPreviewActivity = activity;
        if (!pdfPreviewActivity.pdfToWordMode) {
            pdfPreviewActivity.updateProgress(zoom);
        }
    }

    public void showPreviewProgress() {
        PDFViewerActivity pdfPreviewActivity = activity;
        pdfPreviewActivity.conversionStartTime = System.currentTimeMillis();
        if (pdfPreviewActivity.pdfToWordMode) {
            Dialog dialogHandler = pdfPreviewActivity.progressDialog;
            if (dialogHandler == null) {
                ViewerDialog dialog = new ViewerDialog(pdfPreviewActivity, 0);
                pdfPreviewActivity.progressDialog = dialog;
                dialog.show();
            } else {
                dialogHandler.show();
            }
        } else {
            EventTracker.logEvent(StringDecoder.decode("", ""));
            View view = pdfPreviewActivity.progressLayout;
            if (view == null || pdfPreviewActivity.progressText == null || pdfPreviewActivity.progressIcon == null || pdfPreviewActivity.doneIcon == null || pdfPreviewActivity.doneMessage == null || pdfPreviewActivity.doneButton == null || pdfPreviewActivity.doneTitle == null) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            pdfPreviewActivity.progressIcon.setVisibility(View.VISIBLE);
            pdfPreviewActivity.progressText.setVisibility(View.VISIBLE);
            pdfPreviewActivity.doneIcon.setVisibility(View.GONE);
            pdfPreviewActivity.doneMessage.setVisibility(View.GONE);
            pdfPreviewActivity.doneButton.setVisibility(View.GONE);
            pdfPreviewActivity.doneTitle.setVisibility(View.GONE);
            Animator animator = pdfPreviewActivity.progressAnimator;
            if (animator == null || !animator.isRunning()) {
                AppCompatImageView imageView = pdfPreviewActivity.progressIcon;
                if (imageView != null) {
                    if (pdfPreviewActivity.progressAnimator == null) {
                        pdfPreviewActivity.progressAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0.0f, 360.0f);
                        pdfPreviewActivity.progressAnimator.setDuration(1000L);
                        pdfPreviewActivity.progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        pdfPreviewActivity.progressAnimator.setInterpolator(new LinearInterpolator());
                    }
                    pdfPreviewActivity.progressAnimator.start();
                }

            }
        }
    }

    public void onPreviewSelected(PdfPreviewEntity entity) {
        if (entity == null) return;
        System.currentTimeMillis();
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        PDFViewerActivity pdfPreviewActivity = activity;
        long startTime = pdfPreviewActivity.conversionStartTime;
        StringDecoder.decode("", "");
        if (pdfPreviewActivity.pdfToWordMode) {
            PDF2WordHelper.lastFilePath = entity.getPath();
            Dialog dialogHandler = pdfPreviewActivity.progressDialog;
            if (dialogHandler != null && dialogHandler.isShowing()) {
                pdfPreviewActivity.progressDialog.dismiss();
            }
            Tracker.logDailyUpdate(pdfPreviewActivity);
            Tracker.logInstallEvent(pdfPreviewActivity, StringDecoder.decode("", ""));
            Tracker.logInstallEvent(pdfPreviewActivity, StringDecoder.decode("", ""));
            EventTracker.logEvent(StringDecoder.decode("", ""));
            Tracker.logBillingEvent(pdfPreviewActivity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            pdfPreviewActivity.finish();
        } else {
            pdfPreviewActivity.updateProgress(100.0f);
            pdfPreviewActivity.uiHandler.postDelayed(new DispatchRunnable(14, this, entity), 200L);
        }
        Tracker.logRateEvent(pdfPreviewActivity, StringDecoder.decode("", "") + pdfPreviewActivity.getEntrySource() + StringDecoder.decode("", "") + pdfPreviewActivity.getEntryType() + StringDecoder.decode("", ""));
        pdfPreviewActivity.converting = false;
    }
}
