/*
 * path and type are set at construction; rotation starts at 0, and all three may change later.
 */
package app.image;

/** A picture of the document to load and draw: where it is, its kind, and its turn in degrees. */
public class ImageRequest {
    public String path;
    public int type;
    public float rotation;

    public ImageRequest(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
