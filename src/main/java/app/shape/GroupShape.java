package app.shape;

import com.google.android.spw.java.awt.Rectangle;

/** Shapes drawn together, offset from the group's box. */
public class GroupShape extends BaseShape {
    public final Rectangle bounds = new Rectangle();
    public float rotation;
    public int offsetX;
    public int offsetY;
    private BaseShape[] children = new BaseShape[0];

    public BaseShape[] getChildren() {
        return children;
    }

    public void addChild(BaseShape shape) {
        BaseShape[] grown = new BaseShape[children.length + 1];
        System.arraycopy(children, 0, grown, 0, children.length);
        grown[children.length] = shape;
        children = grown;
    }

    @Override
    public short getType() {
        return 7;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public float getRotation() {
        return rotation;
    }
}
