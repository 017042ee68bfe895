package app.editor.tasks;

import android.graphics.RectF;

import app.callbacks.ButtonCallback;

public final class ApplyRectsRunnable implements Runnable {
    public final SelectWordTask owner;
    public final RectF startRect;
    public final RectF endRect;
    public final RectF wordRect;
    public final ButtonCallback callback;

    public ApplyRectsRunnable(SelectWordTask owner, RectF startRect, RectF endRect, RectF wordRect, ButtonCallback callback) {
        this.owner = owner;
        this.startRect = startRect;
        this.endRect = endRect;
        this.wordRect = wordRect;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.editor.startSelection(startRect, endRect, wordRect);
        PageTouchHandler pageTouchHandler = (PageTouchHandler) callback.getOwner();
        if (pageTouchHandler.handled) {
            pageTouchHandler.moved = true;
        }
        owner.editor.pageView.invalidate();
    }
}
