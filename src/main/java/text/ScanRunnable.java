/*
 * A mutable holder of one section; FavoriteTask copies the section out once, when it is built.
 */
package text;

import app.params.Window2;

/** The text that a slide's text view is built from: the section of the shape being laid out. */
public class ScanRunnable {
    public Window2 section;
}
