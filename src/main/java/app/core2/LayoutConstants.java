/*
 * Holds a fallback tab stop of 48 pixels for the word layout; no instance is made.
 */
package app.core2;

/** Measures that the word layout falls back on. */
public final class LayoutConstants {

    /** The default tab stop: half an inch, 720 twips, at the layout's 15 twips a pixel. */
    public static final float defaultTabWidth = 720 / 15f;

    private LayoutConstants() {
    }
}
