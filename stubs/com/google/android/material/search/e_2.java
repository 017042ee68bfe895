/*
 * Stand-in for an internal of Material's search view (its show/hide animation helper under an
 * obfuscated name that the served Material does not have): the animator for showing or hiding.
 */
package com.google.android.material.search;

import android.animation.AnimatorSet;

public class e_2 {
    /** The animation that shows (true) or hides the search view; this stand-in animates nothing. */
    public AnimatorSet d(boolean show) {
        return new AnimatorSet();
    }
}
