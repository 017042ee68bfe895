package app.listeners;

import app.base.BaseActivity;
import kotlin.Unit;
import app.functions.NullaryFunction;
import app.util.FullscreenHelperKt;

import analytics.Tracker;

import strings.StringDecoder;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.wps.viewer.BaseViewerActivity;

import app.orientation.OrientationWatcher;

import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class SwitchCallback implements NullaryFunction {
    public final int action;
    public final BaseActivity owner;

    public SwitchCallback(BaseActivity baseActivity, int action) {
        this.action = action;
        this.owner = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                PDFPreviewActivity previewActivity = (PDFPreviewActivity) this.owner;
                previewActivity.fullscreenTask = null;
                FullscreenHelperKt.setFullscreen(previewActivity, previewActivity.fullscreen, previewActivity.getSystemBarStyle());
                return null;
            case 1:
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) this.owner;
                FullscreenHelperKt.setFullscreen(baseViewerActivity, baseViewerActivity.isFullscreen, baseViewerActivity.getFullscreenOption());
                return Unit.INSTANCE;
            case 2:
                ImageViewerActivity.ImageViewerNavigator imageViewerNavigator = ImageViewerActivity.Companion.getNavigator();
                return new OrientationWatcher((ImageViewerActivity) this.owner);
            case 3:
                PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) this.owner;
                pdfViewerActivity.switchMode(1);
                pdfViewerActivity.modeSwitched = true;
                return null;
            default:
                WPSViewerActivity wpsViewerActivity = (WPSViewerActivity) this.owner;
                if (wpsViewerActivity.firstSwitch) {
                    Tracker.logSimpleEvent(wpsViewerActivity, StringDecoder.decode("", ""));
                    wpsViewerActivity.firstSwitch = false;
                } else {
                    Tracker.logSimpleEvent(wpsViewerActivity, StringDecoder.decode("", ""));
                }
                return null;
        }
    }
}
