package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ToolbarVisibilityObserver implements Observer {
    public final PDFViewerActivity activity;

    public ToolbarVisibilityObserver(PDFViewerActivity pDFViewerActivity) {
        this.activity = pDFViewerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = PDFViewerActivity.openCount;
        if (bool != null) {
            this.activity.showToolbar = bool.booleanValue();
            if (!bool.booleanValue() && this.activity.topBar != null && this.activity.bottomBar != null) {
                this.activity.topBar.setVisibility(View.GONE);
                this.activity.bottomBar.setVisibility(View.GONE);
            }
        }
    }
}
