/*
 * A dialog with two public fields for callers: extra, which this class never reads, and a
 * FinishCallback that records an activity and two flags.
 */
package holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** A dialog that carries a value for its caller and may close its activity once it is dismissed. */
public class DialogHolder extends Dialog {
    public Object extra;
    public FinishCallback finishCallback;

    public DialogHolder(Context context) {
        super(context);
    }

    /** The activity to finish, once a finish was asked for and not cancelled. */
    public static final class FinishCallback {
        /**
         * finishRequested and cancelled start false and are set only by callers; nothing here acts
         * on them.
         */
        public final Activity outer;
        public boolean finishRequested;
        public boolean cancelled;

        public FinishCallback(Activity outer) {
            this.outer = outer;
        }
    }
}
