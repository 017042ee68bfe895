package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import app.ads4.BannerAdManager;
import app.dispatch2.CallbackRunnable;
import app.dispatch2.DispatchTask3;
import app.ui.dialog.LoadingDialog;
import lib.android.libbase.utils.ActivityUtils;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

public final class WpsStateObserver implements Observer {

    public final WPSViewerActivity activity;

    public WpsStateObserver(WPSViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean isReady = (Boolean) value;
        WPSViewerActivity wpsViewerActivity = activity;

        if (isReady != null) {
            boolean ready = isReady;

            if (ActivityUtils.isActivityAlive(wpsViewerActivity)) {
                if (ready) {
                    wpsViewerActivity.setPageInfoVisible(false);
                    Dialog loadDialog = wpsViewerActivity.loadingDialog;
                    if (loadDialog != null && loadDialog.isShowing()) {
                        LoadingDialog ld = wpsViewerActivity.loadingDialog;
                        if (ld != null) ld.updatePageInfo(0, false);
                    }
                }
                else {
                    boolean check = wpsViewerActivity.canShowPageInfo();
                    wpsViewerActivity.setPageInfoVisible(wpsViewerActivity.pageInfoEnabled && check);

                    Dialog loadDialog = wpsViewerActivity.loadingDialog;
                    if (loadDialog != null && loadDialog.isShowing()) {
                        LoadingDialog ld = wpsViewerActivity.loadingDialog;
                        if (ld != null) ld.updatePageInfo(wpsViewerActivity.getPageCount(), check);
                    }
                }
            }

            wpsViewerActivity.displayReady = isReady;
            wpsViewerActivity.updateLayout();

            if (!isReady) {
                ViewGroup adView = wpsViewerActivity.adContainer;
                if (adView != null) wpsViewerActivity.attachBannerAd(adView);
            } else {
                if (wpsViewerActivity.dismissLoadingOnReady) {
                    wpsViewerActivity.dismissLoadingOnReady = false;

                    Dialog dialog = wpsViewerActivity.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        LoadingDialog ld = wpsViewerActivity.loadingDialog;
                        if (ld != null) ld.dismiss();
                        wpsViewerActivity.loadingDialog = null;
                    }

                    wpsViewerActivity.onLoadingDismissed();
                }

                View containerLayer = wpsViewerActivity.containerView;
                if (containerLayer != null) {
                    containerLayer.post(new CallbackRunnable(wpsViewerActivity, 22));
                }

                View contentHandle = wpsViewerActivity.contentView;
                if (contentHandle != null) {
                    contentHandle.post(new DispatchTask3(wpsViewerActivity, 21));
                }

                BannerAdManager.getInstance().reset(wpsViewerActivity);
            }
        }
    }
}
