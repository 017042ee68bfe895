/*
 * A folder path with a list of images that starts empty and is filled by callers.
 */
package model;

import java.util.ArrayList;

/** A folder of pictures in the image picker. */
public class Album {
    public final String path;
    public final ArrayList<Image> images = new ArrayList<>();

    public Album(String path) {
        this.path = path;
    }
}
