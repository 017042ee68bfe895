package app.listeners;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;

import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.EditorView;
import lib.android.utils.EmojiFilter;

public final class EditorInflateListener implements ViewStub.OnInflateListener {
    public final PDFPreviewActivity activity;

    public EditorInflateListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        EditorView editorView = (EditorView) view;
        PDFPreviewActivity activity = this.activity;
        activity.editorView = editorView;
        editorView.setFilters(new InputFilter[]{new EmojiFilter()});
        PDFReaderView readerView = activity.readerView;
        if (readerView != null) {
            (readerView.editorView = editorView).setListener(readerView);
        }
    }
}
