/*
 * A single-method test that accepts or rejects a File.
 */
package app.filters;

import java.io.File;

public interface FileFilter {
    boolean accept(File file);
}
