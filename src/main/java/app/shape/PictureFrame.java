/*
 * Wraps one PictureShape as a floating drawing, taking the picture's turn.
 */
package app.shape;

/** A floating drawing that shows one picture. */
public class PictureFrame extends DrawingShape {
    public PictureShape picture;

    /** Takes the picture as the one this drawing shows, at the picture's turn. */
    public void copyFrom(PictureShape source) {
        picture = source;
        // Only the turn is copied; this frame keeps its own box and flips.
        rotation = source.rotation;
    }
}
