package com.google.android.spw.system;

import android.view.View;

/**
 * The control of one kind of open document (words, sheets, slides): the view that shows it, its
 * finder, and its release.
 */
public interface f_2 {
    View getView();

    TextFinder getFinder();

    void dispose();
}
