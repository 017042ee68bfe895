/*
 * Keeps the document's picture list, a cache of decoded bitmaps by path, and an index of paths
 * still loading that is made on first use. Putting a bitmap drops its path from the index, and
 * freeMemory recycles every cached bitmap. Cache methods lock the policy, and index access also
 * takes the index's own lock.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of an open document: each by the number that its fills carry, and the bitmaps
 * decoded from them, which are freed when memory runs short.
 */
public class MemoryPolicy {
    public final List<ImageRequest> pictures = new ArrayList<>();
    private final Map<String, Bitmap> cached = new LinkedHashMap<>();
    /** The paths whose bitmaps are on their way; made on first use. */
    public ImageIndex index;

    /** The picture with this number, or null. */
    public ImageRequest getImageRequest(int index) {
        // Numbers out of range give null: with three pictures, both 3 and -1 give null.
        return index >= 0 && index < pictures.size() ? pictures.get(index) : null;
    }

    /** The bitmap decoded from this path, or null. */
    public synchronized Bitmap getCached(String path) {
        return cached.get(path);
    }

    public synchronized void putCached(String path, Bitmap bitmap) {
        cached.put(path, bitmap);
        // Caching a path ends its wait, so the path leaves the index under the index lock, nested
        // inside the policy's lock.
        if (index != null) {
            synchronized (index.lock) {
                index.entries.remove(path);
            }
        }
    }

    public void ensureIndex() {
        if (index == null) {
            index = new ImageIndex();
        }
    }

    /** Notes that the bitmap of this path, already on its way, is wanted by this build too. */
    public void enqueue(int buildId, String path) {
        ensureIndex();
        synchronized (index.lock) {
            // A path holds one build id, so enqueuing the same path again replaces the earlier id.
            index.entries.put(path, buildId);
        }
    }

    public String requestConversion(int index, int type, String path, int width, int height, boolean scaled) {
        // Delegates wholly to resolveImagePath, so overriding that method changes this one too.
        return resolveImagePath(index, type, path, width, height, scaled);
    }

    /** The file to decode for a picture: its own path, as it is read straight from there. */
    public String resolveImagePath(int index, int type, String path, int width, int height, boolean scaled) {
        return path;
    }

    /** Whether freeing the decoded bitmaps can give memory back. */
    public synchronized boolean canFreeMemory() {
        return !cached.isEmpty();
    }

    /** Recycles and drops the decoded bitmaps. */
    public synchronized void freeMemory() {
        // A recycled bitmap cannot be drawn again; afterwards getCached gives null for every path
        // until that path is put anew.
        for (Bitmap bitmap : cached.values()) {
            bitmap.recycle();
        }
        cached.clear();
    }
}
