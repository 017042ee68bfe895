package app.docx.adapter;

import app.editor.tasks.CopySelectionTask;

import java.util.ArrayList;

import lib.android.pdfeditor.PDFPageView;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ViewerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String path;
    public final boolean flag;

    public ViewerTask(DocxFileAdapter docxFileAdapter, String path, boolean smoothScroll) {
        this.kind = 0;
        this.target = docxFileAdapter;
        this.path = path;
        this.flag = smoothScroll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DocxFileAdapter docxFileAdapter = (DocxFileAdapter) this.target;
                ArrayList list = docxFileAdapter.files;
                if (list == null || list.isEmpty()) {
                    return;
                }
                ArrayList arrayList = new ArrayList(list);
                for (int i = 0; i < arrayList.size(); i++) {
                    DocxFileInfo docxFileInfo = (DocxFileInfo) arrayList.get(i);
                    if (docxFileInfo != null && docxFileInfo.getFilePath() != null && docxFileInfo.getFilePath().equals(this.path)) {
                        docxFileInfo.setHighlightOnce(true);
                        docxFileAdapter.highlightFile = docxFileInfo;
                        break;
                    }
                }
                docxFileAdapter.mainHandler.post(new ScrollToFileTask(docxFileAdapter, arrayList, this.flag));
                return;
            default:
                PDFPageView pDFPageView = ((CopySelectionTask) this.target).editor.pageView;
                if (pDFPageView != null) {
                    pDFPageView.applyText(this.path, this.flag);
                    return;
                }
                return;
        }
    }

    public ViewerTask(CopySelectionTask copySelectionTask, boolean copyMode, String text) {
        this.kind = 1;
        this.target = copySelectionTask;
        this.flag = copyMode;
        this.path = text;
    }
}
