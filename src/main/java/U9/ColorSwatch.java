/*
 * A mutable holder of four int fields that callers set and read directly, with no logic of its
 * own.
 */
package U9;

/** One colour of a colour list: its name and description, its ARGB value and its icon. */
public final class ColorSwatch {
    public int nameRes;
    public int descRes;
    public int color;
    public int iconRes;
}
