package word.office.pelrevik.document.docx.reader.ui;

import app.functions.NullaryFunction;

import app.base.BaseActivity;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper;
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity;

public final class ActivityInvoker implements NullaryFunction {
    public final int kind;
    public final BaseActivity target;


    public ActivityInvoker(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        BaseActivity host = this.target;
        switch (this.kind) {
            case 0:
                return ((ImgPreviewActivity) host).getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
            case 1:
                return ((ImgSelectActivity) host).getIntent().getIntExtra(ImgSelectActivity.KEY_SELECT_TYPE, 5);
            default:
                PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) host;
                try {
                    PDF2WordHelper.INSTANCE.cancel(pdfViewerActivity);
                } finally {
                    pdfViewerActivity.conversionCanceled = true;
                    pdfViewerActivity.converting = false;
                    pdfViewerActivity.finish();
                }
                return null;
        }
    }
}
