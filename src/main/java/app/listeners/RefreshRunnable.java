/*
 * Runnable that, for kind 0, moves every reader component that holds a ZjPDFCore over to the
 * activity's current pdfCore and then redraws the attached pages; any other kind only calls
 * updatePages. The swap reaches the search task, the page adapter, attached page views and
 * recycled page views, so no view keeps rendering from the replaced core.
 */
package app.listeners;

import android.view.View;
import android.widget.Adapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pager.ViewPageKey;
import lib.android.pdfeditor.PDFPageAdapter;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PageView;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.SearchTask;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class RefreshRunnable implements Runnable {

    public final int kind;
    public final PDFPreviewActivity activity;

    public RefreshRunnable(PDFPreviewActivity pDFPreviewActivity, int kind) {
        this.kind = kind;
        this.activity = pDFPreviewActivity;
    }

    @Override 
    public final void run() {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        switch (this.kind) {
            case 0:
                SearchTask searchTask = pDFPreviewActivity.searchTask;
                if (searchTask != null) {
                    searchTask.core = pDFPreviewActivity.pdfCore;
                }
                // Without a reader view, only the search task receives the new core.
                ReaderView pDFReaderView = pDFPreviewActivity.readerView;
                if (pDFReaderView != null) {
                    ZjPDFCore newCore = pDFPreviewActivity.pdfCore;
                    // setNewCore is called only when the adapter is a PDFPageAdapter, and any
                    // other adapter is left as it is.
                    Adapter pAdapter = pDFReaderView.adapter;
                    if (pAdapter instanceof PDFPageAdapter) {
                        PDFPageAdapter pDFPageAdapter = (PDFPageAdapter) pAdapter;
                        pDFPageAdapter.setNewCore(newCore);
                    }
                    // Only entries whose key is marked attached get the new core here, and
                    // detached entries in childViews are skipped.
                    HashMap<ViewPageKey, View> hashMap = pDFReaderView.childViews;
                    for (Map.Entry<ViewPageKey, View> entry : hashMap.entrySet()) {
                        if (entry.getKey().attached) {
                            View value = entry.getValue();
                            if (value instanceof PDFPageView) {
                                PDFPageView pDFPageView = (PDFPageView) value;
                                pDFPageView.setNewCore(newCore);
                            }
                        }
                    }
                    // Recycled views are held weakly, and a cleared reference yields null, which
                    // fails the instanceof check and is skipped.
                    for (WeakReference<View> reference : pDFReaderView.recycledViews) {
                        View recycled = reference.get();
                        if (recycled instanceof PDFPageView) {
                            ((PDFPageView) recycled).setNewCore(newCore);
                        }
                    }
                    // A second pass runs only after every core has been set, so releasing
                    // resources, updating highlights and refreshing all work against the new core.
                    for (Map.Entry<ViewPageKey, View> entry2 : hashMap.entrySet()) {
                        if (entry2.getKey().attached) {
                            View value2 = entry2.getValue();
                            if (value2 instanceof PageView) {
                                PageView pageView = (PageView) value2;
                                pageView.releaseResources();
                                pageView.updateHighlights();
                                pageView.refresh(true, true);
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                pDFPreviewActivity.updatePages();
                return;
        }
    }
}
