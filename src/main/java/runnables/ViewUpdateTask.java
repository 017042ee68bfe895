package runnables;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PdfFileInfoCallback;

/** A step of the viewers that runs on the UI thread; kind 13 hands the list entry of the open file to the PDF viewer. */
public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewUpdateTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 13) {
            PDFViewerActivity.handleFileInfo(((PdfFileInfoCallback) target).activity, (DocxFileInfo) argument);
        }
    }
}
