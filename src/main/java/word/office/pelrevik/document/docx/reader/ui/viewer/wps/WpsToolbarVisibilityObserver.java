package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.view.View;

import androidx.lifecycle.Observer;

public final class WpsToolbarVisibilityObserver implements Observer {

    public final WPSViewerActivity activity;

    public WpsToolbarVisibilityObserver(WPSViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean visible = (Boolean) value;
        WPSViewerActivity wpsViewerActivity = activity;

        if (visible != null) {
            wpsViewerActivity.toolbarShown = visible;

            if (!visible) {
                View toolbarView = wpsViewerActivity.topBarView;
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.GONE);
                }

                View bottomView = wpsViewerActivity.bottomView;
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
            }
        }
    }
}
