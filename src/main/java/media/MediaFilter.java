/*
 * Decides for each path whether a picture is left out. A null path always is, and so is any path
 * that has a dot-prefixed folder anywhere among its ancestors.
 */
package media;

import java.io.File;

/** Which pictures the image picker leaves out: those kept in hidden folders (thumbnails, caches). */
public final class MediaFilter {
    private MediaFilter() {
    }

    public static boolean isExcluded(String path) {
        if (path == null) {
            return true;
        }
        // Walks every ancestor up to the root; for example, /a/.thumbs/b/x.jpg is left out at
        // .thumbs. The file's own name is not checked.
        for (File dir = new File(path).getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (dir.getName().startsWith(".")) {
                return true;
            }
        }
        return false;
    }
}
