package app.dialog;

import android.view.View;

public final class HeightSyncLayoutListener implements View.OnLayoutChangeListener {

    public final ControlViewHolder host;

    public HeightSyncLayoutListener(ControlViewHolder host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int orr, int ob) {
        host.getBehavior().setPeekHeight(v.getMeasuredHeight());
        host.scrollToBottom();
    }
}
