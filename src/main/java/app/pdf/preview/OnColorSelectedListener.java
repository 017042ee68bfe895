/*
 * Single-method callback that hands an int index to whoever implements it.
 */
package app.pdf.preview;

public interface OnColorSelectedListener {
    void onIndexChanged(int index);
}
