package app.dialog;

import app.dispatch.ActionRunnable;

public final class SecondaryIndexPoster implements Runnable {

    public final FileActionDialog owner;
    public final Integer index;

    public SecondaryIndexPoster(FileActionDialog owner, Integer index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        Integer index = this.index;
        if (index == null) {
            return;
        }
        owner.getMHandler().post(new ActionRunnable(1, this, index));
    }
}
