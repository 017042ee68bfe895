package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import app.listener.ResultCallback;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

public final class DefaultReaderCallback implements ResultCallback, ListLoadListener {

    public final int kind;
    public final MainActivity activity;

    public DefaultReaderCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public void onResult(Boolean bool, Object obj) {
        DefaultReaderDialog defaultReaderDialog = (DefaultReaderDialog) obj;
        MainActivity mainActivity = this.activity;
        if (!bool.booleanValue() && mainActivity.isUiActive() && !mainActivity.promptHandled) {
            mainActivity.pendingPrompt = null;
            mainActivity.updatePrompt(false);
        }
    }

    @Override
    public void onListLoaded(ArrayList arrayList, int i) {
        switch (kind) {
            case 1:
                MainActivity mainActivity = this.activity;
                if (mainActivity.loadToken == i) {
                    mainActivity.applyCategoryResult(mainActivity.categoryFourPage, 4, 1, arrayList);
                    return;
                }
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.loadToken == i) {
                    mainActivity2.applyCategoryResult(mainActivity2.categoryOnePage, 1, 1, arrayList);
                    return;
                }
        }
    }
}
