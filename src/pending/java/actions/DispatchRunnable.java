package actions;

import app.editor.tasks.BlockEntity;
import app.editor.tasks.InsertCharsTask;

/** Posted when typing reaches a block: the block counts as edited, and the page draws again. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final InsertCharsTask task;
    public final BlockEntity block;

    public DispatchRunnable(int kind, InsertCharsTask task, BlockEntity block) {
        this.kind = kind;
        this.task = task;
        this.block = block;
    }

    @Override
    public void run() {
        if (block != null) {
            block.edited = true;
        }
        task.editor.pageView.invalidate();
    }
}
