/*
 * A one-shot Runnable that takes itself out of the loader's delayedTasks and then has the
 * control's view redrawn.
 */
package app.image;

import android.view.View;

import com.google.android.spw.system.EditControl;

/**
 * The redraw that {@link ImageLoader#scheduleDelayed} posts: it leaves the loader's pending
 * tasks and has the control's view drawn again with the pictures decoded meanwhile.
 */
public final class DelayedLoad implements Runnable
{
    private final int kind;
    private final ImageLoader loader;
    private final EditControl control;

    public DelayedLoad(int kind, ImageLoader loader, EditControl control)
    {
        this.kind = kind;
        this.loader = loader;
        this.control = control;
    }

    @Override
    public void run()
    {
        // Removal comes first, so the entry is gone even when the control has no view.
        loader.delayedTasks.remove(control, this);
        View view = control.getView();
        // invalidate only schedules a redraw; the drawing itself happens later.
        if (view != null)
            view.invalidate();
    }
}
