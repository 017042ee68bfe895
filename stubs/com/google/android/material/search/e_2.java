/*
 * Stand-in for an internal of Material's search view (its show/hide animation helper under an
 * obfuscated name that the served Material does not have): the animator for showing or hiding.
 */
package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.view.View;

public class e_2 {
    /** The search view's content, which slides in when it shows. */
    public View c;

    /** The animation that shows (true) or hides the search view; this stand-in animates nothing. */
    public AnimatorSet d(boolean show) {
        return new AnimatorSet();
    }

    /** The animation that slides the content in (true) or out; this stand-in animates nothing. */
    public AnimatorSet g(boolean show) {
        return new AnimatorSet();
    }

    /** Ends the hide: the content is hidden. */
    public void l() {
        if (c != null) {
            c.setVisibility(View.GONE);
        }
    }
}
