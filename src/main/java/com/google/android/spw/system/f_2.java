/*
 * Lets the handle reach an open document's view and finder and release it. actionEvent does
 * nothing by default, so a control overrides only the events it handles.
 */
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

    /** Takes an event of the engine, by its number; a control that has no use for it lets it go. */
    default void actionEvent(int type, Object value) {
    }
}
