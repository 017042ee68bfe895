package app.dialog;

import android.view.View;

public final class HeightSyncLayoutListener implements View.OnLayoutChangeListener {

    public final PanelHost host;

    public HeightSyncLayoutListener(PanelHost host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int orr, int ob) {
        host.getLayoutSync().setHeight(v.getMeasuredHeight());
        host.refresh();
    }
}
