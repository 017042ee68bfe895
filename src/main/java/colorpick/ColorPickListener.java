/*
 * One callback carrying the swatch's index, its colour value and whether it is the default entry.
 */
package colorpick;

/** Listens to the colour that a row of swatches selects. */
public interface ColorPickListener {
    void onColorSelected(int index, int color, boolean isDefault);
}
