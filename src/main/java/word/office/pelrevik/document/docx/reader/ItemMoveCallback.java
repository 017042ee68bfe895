package word.office.pelrevik.document.docx.reader;

import analytics.Tracker;
import app.dialog.PromptDialog2;
import app.dispatch.DocumentListFragment;
import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ItemMoveCallback implements PromptDialog2.PromptCallback {
    public final MainActivity activity;
    public final DocxFileInfo fileInfo;
    public final int position;

    public ItemMoveCallback(MainActivity mainActivity, DocxFileInfo docxFileInfo, int position) {
        this.activity = mainActivity;
        this.fileInfo = docxFileInfo;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        String action = StringDecoder.decode("", "");
        MainActivity mainActivity = this.activity;
        Tracker.logPageEvent(mainActivity, mainActivity.currentPage, action);
        mainActivity.fileManager.removeFile(this.fileInfo, false);
        int page = mainActivity.currentPage;
        if (page == 0) {
            DocumentListFragment documentListFragment = mainActivity.categoryZeroPage;
            int size = documentListFragment.adapter.files.size();
            if (size - 1 <= 0) {
                documentListFragment.updateViewState(documentListFragment.initialized, true);
            }
            documentListFragment.adapter.removeItemAt(this.position);
            return;
        }
        if (page == 1) {
            DocumentListFragment documentListFragment2 = mainActivity.categoryOnePage;
            int size2 = documentListFragment2.adapter.files.size();
            if (size2 - 1 <= 0) {
                documentListFragment2.updateViewState(documentListFragment2.initialized, true);
            }
            documentListFragment2.adapter.removeItemAt(this.position);
            return;
        }
        if (page == 2) {
            DocumentListFragment documentListFragment3 = mainActivity.categoryTwoPage;
            int size3 = documentListFragment3.adapter.files.size();
            if (size3 - 1 <= 0) {
                documentListFragment3.updateViewState(documentListFragment3.initialized, true);
            }
            documentListFragment3.adapter.removeItemAt(this.position);
            return;
        }
        if (page == 3) {
            DocumentListFragment documentListFragment4 = mainActivity.categoryThreePage;
            int size4 = documentListFragment4.adapter.files.size();
            if (size4 - 1 <= 0) {
                documentListFragment4.updateViewState(documentListFragment4.initialized, true);
            }
            documentListFragment4.adapter.removeItemAt(this.position);
            return;
        }
        if (page == 4) {
            DocumentListFragment documentListFragment5 = mainActivity.categoryFourPage;
            int size5 = documentListFragment5.adapter.files.size();
            if (size5 - 1 <= 0) {
                documentListFragment5.updateViewState(documentListFragment5.initialized, true);
            }
            documentListFragment5.adapter.removeItemAt(this.position);
            return;
        }
        if (page == 5) {
            DocumentListFragment documentListFragment6 = mainActivity.categoryFivePage;
            int size6 = documentListFragment6.adapter.files.size();
            if (size6 - 1 <= 0) {
                documentListFragment6.updateViewState(documentListFragment6.initialized, true);
            }
            documentListFragment6.adapter.removeItemAt(this.position);
        }
    }
}
