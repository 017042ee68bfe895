package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.app.Activity;
import android.content.Context;

import app.config.FileListManager;
import lib.android.libbase.utils.ToastUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class WpsPdfLoadTask implements Runnable {

    public final WPSViewerActivity activity;
    public final DocxFileInfo fileInfo;

    public WpsPdfLoadTask(WPSViewerActivity activity, DocxFileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void run() {
        ZjPDFCore pdfCore = null;
        boolean success = false;

        try {
            DocxFileInfo info = fileInfo;
            Activity ctx = this.activity;

            pdfCore = new ZjPDFCore(ctx, info.getFilePath());
            info.setEncrypted(false);
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            success = false;

        } finally {
            if (pdfCore != null) {
                try {
                    pdfCore.onDestroy();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }

            final boolean loaded = success;
            WPSViewerActivity ctx = this.activity;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WPSViewerActivity wpsViewerActivity = activity;

                    wpsViewerActivity.hideLoading();

                    if (!loaded) {
                        ToastUtils.showToastWithLayout(
                                2131624267,
                                2131429324,
                                wpsViewerActivity,
                                wpsViewerActivity.getString(2131952288)
                        );
                        wpsViewerActivity.onOpenFailed();

                    } else {
                        Context ctx2 = wpsViewerActivity.context;

                        FileListManager.printDocument(
                                ctx2,
                                fileInfo.getFilePath(),
                                null,
                                4
                        );
                    }
                }
            });
        }
    }
}
