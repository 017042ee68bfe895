/*
 * Serves three unrelated callbacks through two untyped fields. A paid-ad event is reported with a
 * DocxListAdapter's placement data. A loaded list is handed to MainActivity on its UI thread. A
 * reader-attach event copies a rectangle and page number into the PDFReaderView and posts a
 * delayed DispatchTask.
 */
package app.ads.rewarded;

import android.content.Context;
import android.graphics.RectF;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.internal.ads.zzbsz;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import util.threads.DispatchTask;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.ReaderAttachCallback;

import word.office.pelrevik.document.docx.reader.MainActivity;

/**
 * owner and data change meaning per callback: Context and DocxListAdapter for onPaidEvent,
 * MainActivity and ArrayList for onListLoaded, PDFPageView and RectF for onReaderAttached. A
 * mismatch throws ClassCastException.
 */
public final class PdfPageAdListener implements OnPaidEventListener, ReaderAttachCallback, ListLoadListener {
    public final Object owner;
    public final Object data;

    public PdfPageAdListener(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The DocxListAdapter's ad may be null or may lack ResponseInfo; in either case
        // adapterName goes to report as null.
        DocxListAdapter docxListAdapter = (DocxListAdapter) this.data;
        String placementId = docxListAdapter.placementId;
        zzbsz zzbszVar = docxListAdapter.ad;
        ResponseInfo responseInfo;
        String adapterName;
        if (zzbszVar != null && (responseInfo = zzbszVar.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        com.obrobex.admob.PaidEventReporter.report((Context) this.owner, adValue, placementId, adapterName, docxListAdapter.tag, docxListAdapter.commonConfig);
    }

    @Override
    public void onListLoaded(ArrayList arrayList, int token) {
        MainActivity mainActivity = (MainActivity) this.owner;
        // The new list, the token and the list held in data are packed into a ListResultRunnable
        // that runs on the activity's UI thread.
        mainActivity.runOnUiThread(new MainActivity.ListResultRunnable(mainActivity, token, arrayList, (ArrayList) this.data));
    }

    @Override
    public void onViewChanged(PDFReaderView pDFReaderView) {
        int pageNumber = ((PDFPageView) this.owner).page;
        RectF highlightRect = pDFReaderView.relocateRect;
        // RectF.set copies the four coordinates, so relocateRect keeps its own object and later
        // changes to data do not reach it.
        highlightRect.set((RectF) this.data);
        // The page number comes from the owning PDFPageView's page field and is stored next to the
        // copied rectangle.
        pDFReaderView.relocatePage = pageNumber;
        // Follow-up task on the highlight, run one second later.
        pDFReaderView.postDelayed(new DispatchTask(highlightRect, 14), 1000L);
    }
}
