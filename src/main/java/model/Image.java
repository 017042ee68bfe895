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
}
