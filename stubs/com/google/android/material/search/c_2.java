/* Stand-in for an internal of Material's search view: the listener at the end of its content's slide-in, for the merged case of app.callbacks.TaskRunnable. */
package com.google.android.material.search;

import android.animation.AnimatorListenerAdapter;

public class c_2 extends AnimatorListenerAdapter {
    public final e_2 helper;

    public c_2(e_2 helper) {
        this.helper = helper;
    }
}
