/*
 * A plain mutable record of one media-store file, whose fields the scan fills directly.
 */
package app.media;

/** One file row of the media store, as the media-store scan reads it: its id, path, size and dates. */
public final class MediaStoreEntry {
    public long id;
    public String path;
    public long size;
    public long createDate;
    public long modifyDate;
}
