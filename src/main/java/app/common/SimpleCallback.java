/*
 * Turns any click into a call to run(), and the clicked view is ignored.
 */
package app.common;

import android.view.View;

/** A click that runs one task: the settings rows hand their work to run(). */
public abstract class SimpleCallback implements View.OnClickListener {
    public abstract void run();

    @Override
    public void onClick(View view) {
        run();
    }
}
