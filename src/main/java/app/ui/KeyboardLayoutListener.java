/*
 * Watches global layouts of the owner's window to track whether the input method is showing. It
 * compares the decor view's height with the bottom of the visible display frame. A gap above
 * threshold marks it shown and, on the change from hidden, posts a DispatchRunnable with code 11
 * for the anchor view; any smaller gap marks it hidden.
 */
package app.ui;

import app.tasks.DispatchRunnable;

import android.view.ViewTreeObserver;

import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReaderFeedbackActivity owner;
    public final int threshold;

    public KeyboardLayoutListener(ReaderFeedbackActivity owner, int threshold) {
        this.owner = owner;
        this.threshold = threshold;
    }

    public final @Override void onGlobalLayout() {
        try {
            ReaderFeedbackActivity host = owner;
            android.view.View viewport = host.getWindow().peekDecorView();
            if (viewport == null) {
                return;
            }
            android.graphics.Rect r = new android.graphics.Rect();
            viewport.getWindowVisibleDisplayFrame(r);
            // For example, a height of 1920 and a visible bottom of 1100 give 820, which is above
            // a threshold of 200.
            int offset = (viewport.getHeight() - r.bottom);
            if (offset > threshold) {
                // Posting only on the change from hidden keeps repeated layouts from posting again
                // while the input method stays open.
                if (!host.getImeShown()) {
                    host.setImeShown(true);
                    android.view.View focused = host.getAnchorView();
                    if (focused != null) {
                        focused.postDelayed(new DispatchRunnable(11, host, focused), 0);
                    }
                }
            }else{
                host.setImeShown(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
