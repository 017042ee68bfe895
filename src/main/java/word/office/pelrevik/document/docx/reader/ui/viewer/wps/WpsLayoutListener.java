package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WpsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WPSViewerActivity activity;
    public final View view;

    public WpsLayoutListener(WPSViewerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        activity.onViewLayout(view);
    }
}
