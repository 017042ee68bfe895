/*
 * Lets the engine start a text search in the open document, step between its hits in either
 * direction, and end it.
 */
package com.google.android.spw.system;

/**
 * Searches the open document's text and moves between the hits.
 */
public interface TextFinder {
    boolean find(String text);

    boolean findForward();

    boolean findBackward();

    void clearSearch();

    boolean isMatchCase();

    boolean isWholeWord();

    int getPageIndex();

    void cancel();

    void dispose();
}
