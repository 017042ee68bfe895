/* Stand-in for an internal of Material's search view: the listener at the end of its show animation. */
package com.google.android.material.search;

import android.animation.AnimatorListenerAdapter;

public class a_2 extends AnimatorListenerAdapter {
    public final e_2 helper;

    public a_2(e_2 helper) {
        this.helper = helper;
    }
}
