package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

public final class ItemsLoadedListenerC implements ListLoadListener {
    public final int kind;

    public final MainActivity activity;

    public ItemsLoadedListenerC(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onListLoaded(ArrayList arrayList, int i) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                if (mainActivity.loadToken == i) {
                    mainActivity.applyCategoryResult(mainActivity.categoryThreePage, 3, 3, arrayList);
                    return;
                }
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.loadToken == i) {
                    mainActivity2.applyCategoryResult(mainActivity2.categoryZeroPage, 0, 3, arrayList);
                    return;
                }
        }
    }
}
