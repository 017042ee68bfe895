/*
 * Reuses group storage but reports kind 8 instead of the group's 7.
 */
package app.shape;

/** A frame of a slide (kind 8): its shapes drawn inside its outlined box, from its corner. */
public class FrameShape extends GroupShape {
    @Override
    public short getType() {
        return 8;
    }
}
