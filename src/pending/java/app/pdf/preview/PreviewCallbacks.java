/*
 * Contract between a PDF preview and its host. It mixes queries, such as isDocumentModified,
 * isEditing and several int-array getters, with commands for paging, messages, toolbar visibility,
 * annotations and analytics events. Only notifyStatus has a body.
 */
package app.pdf.preview;

import android.view.MotionEvent;
import android.view.View;

import lib.android.pdfeditor.PDFAnnotation;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.model.AnalyticsEvent;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import page.PreviewPageInfo;

public interface PreviewCallbacks {
    boolean isDocumentModified();
    int[] getHighlightRects();
    void updateItem(int pageIndex, String state);
    int[] getVisiblePages();
    int[] getSelectedIndices();
    int[] getPageOrder();
    void onPageTouch(View v, int pageIndex, ReaderView.Mode mode, MotionEvent event, boolean isTwoTap);
    void setCurrentPage(int index);
    void showErrorMessage(String msg);
    void onPageLoaded();
    void showMessage(String msg);
    void dismissMenu();
    void refresh();
    void onAnnotationMoved(PDFAnnotation annotation, float x, float y);
    void logEvent(AnalyticsEvent event);
    void showToolbar();
    void hideToolbar();
    void onPageViewAttached(PDFPageView pageView);
    void setDisplayMode(int mode);
    boolean isEditing();
    PDFPreviewActivity.PreviewState getPreviewState();
    /**
     * Unless an implementer overrides this, every status notice becomes a plain refresh and the
     * message text is not passed on.
     */
    default void notifyStatus(String message) {
        refresh();
    }
    void clearSelection();
    void trackEvent(AnalyticsEvent event, String page);
    void setPageInfo(PreviewPageInfo pageInfo);
    void closeView();
}
