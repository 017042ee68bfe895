package app.shape;

import com.google.android.spw.java.awt.Rectangle;

/**
 * Any shape of a drawing: its kind (0 a picture, 2 an auto shape, 5 a geometry, 7 a group), its
 * box and its turn.
 */
public abstract class BaseShape {
    public abstract short getType();

    public abstract Rectangle getBounds();

    public abstract float getRotation();
}
