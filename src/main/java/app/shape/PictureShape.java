/*
 * A picture shape whose path and type become a load request on demand.
 */
package app.shape;

import app.geometry.ImageEffects;
import app.image.ImageRequest;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

/**
 * A picture of the document: the file that holds it, its kind, its box, turn, effects and the
 * outline drawn round it.
 */
public class PictureShape extends DrawingBase {
    /**
     * Final, so the box is changed through its fields and is never swapped for another object.
     */
    public final Rectangle bounds = new Rectangle();
    public String path;
    public int pictureType;
    public ImageEffects imageOptions;

    /** What to load to draw the picture, or null when it has no file. */
    public ImageRequest createRequest(EditControl control) {
        // No path means nothing to load. With a path, the request carries the path and pictureType
        // as they are at call time.
        return path == null ? null : new ImageRequest(path, pictureType);
    }

    @Override
    public short getType() {
        return 0;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }
}
