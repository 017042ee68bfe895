/*
 * One call that carries the picked colour as an int.
 */
package app.color;

/** Hears the colour picked for the edited text. */
public interface OnColorSelectedListener {
    void onColorChanged(int color);
}
