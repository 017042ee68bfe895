package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PDFViewerActivity activity;
    public final View layoutView;

    public LayoutListener(PDFViewerActivity activity, View view) {
        this.activity = activity;
        this.layoutView = view;
    }

    @Override
    public final void onGlobalLayout() {
        PDFViewerActivity pDFViewerActivity = this.activity;
        View view = this.layoutView;
        pDFViewerActivity.onLayoutChanged(view);
    }
}
