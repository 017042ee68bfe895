/*
 * Applies to files and folders alike; an entry that fails either test is left out.
 */
package app.files2;

import java.io.File;
import java.io.FileFilter;

/** What the storage scan looks at in a folder: the entries it can read and that are not hidden. */
public final class ScanFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.canRead() && !file.isHidden();
    }
}
