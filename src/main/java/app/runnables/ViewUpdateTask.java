/*
 * Holds a view change until run(), so it can be posted to the main thread's queue. kind decides
 * how target and argument are cast.
 */
package app.runnables;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref;

// Posted view update; kind selects the target and argument types.
public final class ViewUpdateTask implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public ViewUpdateTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds other than 9 match no case, and run() does nothing for them.
        switch (this.kind) {
            case 9:
                // The thumbnail decoded off the main thread goes into its image view.
                ((ImageView) this.target).setImageBitmap((Bitmap) ((Ref.ObjectRef) this.argument).element);
                break;
        }
    }
}
