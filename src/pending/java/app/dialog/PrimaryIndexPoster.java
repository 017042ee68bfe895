package app.dialog;

import app.dispatch2.DispatchTask;

public final class PrimaryIndexPoster implements Runnable {

    public final DocxActionDialog owner;
    public final Integer index;

    public PrimaryIndexPoster(DocxActionDialog owner, Integer index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        Integer index = this.index;
        if (index == null) {
            return;
        }
        owner.mainHandler.post(new DispatchTask(2, this, index));
    }
}
