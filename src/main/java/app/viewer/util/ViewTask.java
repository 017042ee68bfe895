/*
 * A Runnable that carries a view and a kind code. run acts only for kind 1: it looks up a child by
 * resource id and sets it GONE. Other kinds, or a missing child, do nothing.
 */
package app.viewer.util;

import android.view.View;

/** A step on a view, posted for later: kind 1 hides again the panel that was shown for a while. */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            View panel = view.findViewById(2131428402);
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
        }
    }
}
