package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.listeners.ViewHideRunnable;

import androidx.lifecycle.Observer;

import app.ads4.BannerAdManager;

public final class ViewModeObserver implements Observer {
    public final PDFViewerActivity activity;

    public ViewModeObserver(PDFViewerActivity pDFViewerActivity) {
        this.activity = pDFViewerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = PDFViewerActivity.openCount;
        if (bool != null) {
            this.activity.viewMode = bool.booleanValue();
            this.activity.updateViewMode(bool.booleanValue());
            this.activity.setToolsEnabled(!bool.booleanValue());
            if (bool.booleanValue()) {
                if (this.activity.contentView != null) {
                    this.activity.contentView.post(new ViewHideRunnable(this.activity, 1));
                }
                BannerAdManager.getInstance().reset(this.activity);
            } else if (this.activity.bannerContainer != null) {
                this.activity.loadBanner(this.activity.bannerContainer);
            }
        }
    }
}
