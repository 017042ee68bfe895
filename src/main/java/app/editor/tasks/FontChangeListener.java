/*
 * A single callback carries all three outcomes, so an implementation branches on result rather
 * than on separate methods.
 */
package app.editor.tasks;

/**
 * Hears, once, how a font change of the selected text came out: 0 the font stayed, 1 the
 * selection has several fonts, 2 it changed; with the font's name.
 */
public interface FontChangeListener {
    void onFontSelected(int result, String fontName, boolean builtin);
}
