/*
 * Code that reads or changes entries holds lock around it, as MemoryPolicy does, because the
 * HashMap itself is not synchronized.
 */
package app.image;

import java.util.HashMap;
import java.util.Map;

/** The picture paths whose bitmaps are on their way, each with the build that asked for it. */
public class ImageIndex {
    public final Object lock = new Object();
    public final Map<String, Integer> entries = new HashMap<>();
}
