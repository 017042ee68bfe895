package app.dialog;

import app.dispatch2.DispatchTask;

public final class ResultPoster implements Runnable {
    public final FileInfoDialog viewer;
    public final Integer value;

    public ResultPoster(FileInfoDialog fileInfoDialog, Integer num) {
        this.viewer = fileInfoDialog;
        this.value = num;
    }

    @Override
    public final void run() {
        if (this.value == null) {
            return;
        }
        this.viewer.mainHandler.post(new DispatchTask(1, this, this.value));
    }
}
