package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import androidx.lifecycle.Observer;

public final class WpsLayoutObserver implements Observer {

    public final WPSViewerActivity activity;

    public WpsLayoutObserver(WPSViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean isFullyVisible = (Boolean) value;
        WPSViewerActivity wpsViewerActivity = activity;

        if (isFullyVisible != null) {
            wpsViewerActivity.fullyVisible = isFullyVisible;
            wpsViewerActivity.updateLayout();
        }
    }
}
