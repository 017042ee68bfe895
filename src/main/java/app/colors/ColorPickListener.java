/*
 * Gives the row, the picked value and whether the user picked it.
 */
package app.colors;

/** Told when a colour or a size is picked in a picker row. */
public interface ColorPickListener {
    void pickColor(int position, int value, boolean fromUser);
}
