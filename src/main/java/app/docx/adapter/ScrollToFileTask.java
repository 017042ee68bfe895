package app.docx.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ScrollToFileTask implements Runnable {
    public final DocxFileAdapter owner;
    public final ArrayList files;
    public final boolean smoothScroll;

    public ScrollToFileTask(DocxFileAdapter docxFileAdapter, ArrayList arrayList, boolean smoothScroll) {
        this.owner = docxFileAdapter;
        this.files = arrayList;
        this.smoothScroll = smoothScroll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocxFileAdapter docxFileAdapter = this.owner;
        DocxFileInfo docxFileInfo = docxFileAdapter.highlightFile;
        if (docxFileInfo != null) {
            int indexOf = this.files.indexOf(docxFileInfo);
            if (indexOf != -1) {
                docxFileAdapter.notifyItemChanged(indexOf, DocxFileAdapter.HIGHLIGHT_PAYLOAD);
                if (this.smoothScroll) {
                    RecyclerView recyclerView = docxFileAdapter.recyclerView;
                    if (recyclerView != null && indexOf >= 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            if (findFirstCompletelyVisibleItemPosition == -1 || findLastCompletelyVisibleItemPosition == -1 || indexOf < findFirstCompletelyVisibleItemPosition || indexOf > findLastCompletelyVisibleItemPosition) {
                                recyclerView.stopScroll();
                                docxFileAdapter.notifying = true;
                                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                                recyclerView.setItemAnimator(null);
                                linearLayoutManager.scrollToPositionWithOffset(indexOf, 0);
                                docxFileAdapter.uiHandler.post(new DispatchRunnable(0, docxFileAdapter, recyclerView, itemAnimator));
                            }
                        }
                    }
                }
            }
            docxFileAdapter.mainHandler.postDelayed(docxFileAdapter.resetHighlightTask, 3000L);
        }
    }
}
