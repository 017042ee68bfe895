package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import app.rate.RateConfig;
import app.rate.RateManager;

public final class ItemsLoadedListener implements ListLoadListener {

    public final int kind;
    public final MainActivity activity;

    public ItemsLoadedListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onListLoaded(ArrayList list, int i) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                if (mainActivity.loadToken == i && list.size() > 3) {
                    RateConfig.getInstance(mainActivity).setCurScene(RateManager.QUATERNARY_KEY_NAME);
                    RateConfig.getInstance(mainActivity).save(mainActivity);
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.loadToken == i) {
                    mainActivity2.applyCategoryResult(mainActivity2.categoryThreePage, 3, 2, list);
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                if (mainActivity3.loadToken == i) {
                    mainActivity3.applyCategoryResult(mainActivity3.categoryZeroPage, 0, 2, list);
                    return;
                }
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                if (mainActivity4.loadToken == i) {
                    mainActivity4.applyCategoryResult(mainActivity4.categoryThreePage, 3, 1, list);
                    return;
                }
        }
    }
}
