package app.listeners;

import android.widget.PopupWindow;

import app.editor.tasks.TextEditorFocusInfo;

import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PdfTextEditor;

public final class PreviewTask implements Runnable {
    public final int action;
    public final PDFPreviewActivity activity;

    public PreviewTask(PDFPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        if (action == 0) {
            PDFPreviewActivity previewActivity = this.activity;
            if (previewActivity.isUiReady()) {
                PopupWindow popupWindow = previewActivity.popupWindow;
                if (popupWindow != null && !popupWindow.isShowing()) {
                    previewActivity.showPopupWindow();
                }
            }
        } else if (action == 1) {
            PDFPreviewActivity.PreviewReaderView readerView = this.activity.readerView;
            if (readerView.mode == ReaderView.Mode.Editor) {
                TextEditorFocusInfo textEditorFocusInfo = readerView.focusInfo;
                PdfTextEditor editorHolder = readerView.textInput instanceof PdfTextEditor ? (PdfTextEditor) readerView.textInput : null;
                if (textEditorFocusInfo == null) {
                    return;
                }
                if (editorHolder != null) {
                    if (textEditorFocusInfo.pageIndex == editorHolder.pendingPage) {
                        if (!editorHolder.requestFocus(true)) {
                            readerView.pendingScroll = true;
                            readerView.setDisplayedViewIndex(readerView.focusInfo.pageIndex);
                        }
                    } else {
                        readerView.setDisplayedViewIndex(readerView.focusInfo.pageIndex);
                    }
                }
            }
        } else {
            PDFPreviewActivity previewActivity = this.activity;
            PDFReaderView readerView = previewActivity.readerView;
            if (readerView != null) {
                readerView.setCurrentSearchBoxIdx(previewActivity.currentSearchBoxIndex);
            }
            previewActivity.updateSearchUi();
        }
    }
}
