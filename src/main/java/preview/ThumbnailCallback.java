package preview;

/**
 * Told of the page sizes that the reader measures, so that the thumbnails can follow them.
 */
public interface ThumbnailCallback {
}
