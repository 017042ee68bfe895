/*
 * A mutable record of one picture: its size, its selection order and the outcome of loading its
 * thumbnail.
 */
package model;

import java.io.Serializable;

/** A picture on the device, as the image picker lists it; position is its place in the selection. */
public class Image implements Serializable {
    public String path;
    public long size;
    public int width;
    public int height;
    public boolean isSelected;
    /** Order in the selection, from 1; -1 while not selected. */
    public int position = -1;
    /** Set once its thumbnail has loaded or failed to load; failed tells which. */
    public boolean finished;
    public boolean failed;

    /** A picture that can't be shown: the scan could read no size from it. */
    public boolean isInvalid() {
        // Either dimension at zero or below makes the picture invalid; for example, 0 × 800 is
        // invalid.
        return width <= 0 || height <= 0;
    }
}
