package app.listeners;

import android.net.Uri;

import lib.android.pdfeditor.ColorProvider;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class CreateCoreTask implements Runnable {
    public final PDFPreviewActivity activity;
    public final boolean forceReload;

    public CreateCoreTask(PDFPreviewActivity activity, boolean forceReload) {
        this.activity = activity;
        this.forceReload = forceReload;
    }

    @Override
    public final void run() {
        final boolean forceReload = this.forceReload;
        PDFPreviewActivity activity = this.activity;
        try {
            if (activity.pdfCore == null && activity.documentUri != null) {
                if ("android.intent.action.VIEW".equals(activity.getIntent().getAction())) {
                    String decode2 = Uri.decode(activity.documentUri.getEncodedPath());
                    if (decode2 == null) {
                        decode2 = activity.documentUri.toString();
                    }
                    activity.pdfCore = PDFPreviewActivity.openCore(activity, decode2);
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    ColorProvider.current = null;
                }
                final ZjPDFCore zjPDFCore = activity.pdfCore;
                if (zjPDFCore != null && zjPDFCore.needsPassword()) {
                    activity.runOnUiThread(new PasswordStepRunnable(activity, 2, forceReload));
                    return;
                }
                final ZjPDFCore zjPDFCore2 = activity.pdfCore;
                if (zjPDFCore2 != null && zjPDFCore2.countPages() == 0) {
                    activity.pdfCore = null;
                }
            }
            if (activity.pdfCore == null) {
                if (activity.documentUri != null) {
                    Uri.decode(activity.documentUri.getEncodedPath());
                }
                activity.runOnUiThread(new PasswordStepRunnable(activity, 3, forceReload));
                return;
            }
            activity.runOnUiThread(new PasswordStepRunnable(activity, 1, forceReload));
        } catch (Exception ex) {
            ex.printStackTrace();
            final StringBuilder sb = new StringBuilder();
            sb.append("PDFPreviewActivity createCore failed: from=");
            sb.append(activity.openFrom);
            sb.append(", pageFrom=");
            sb.append(activity.pageFrom);
            sb.append(", path=");
            sb.append(activity.filePath);
            activity.logError(sb.toString(), ex);
            activity.runOnUiThread(new PasswordStepRunnable(activity, 3, forceReload));
        }
    }
}
