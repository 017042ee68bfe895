package app.shape;

/** A floating drawing that shows one picture. */
public class PictureFrame extends DrawingShape {
    public PictureShape picture;
}
