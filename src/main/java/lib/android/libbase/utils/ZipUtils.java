/*
 * Extracts an archive with zip4j. Try-with-resources closes the ZipFile even when extraction
 * throws, and zip4j's ZipException, an IOException, reaches the caller.
 */
package lib.android.libbase.utils;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;

/** Zip archives of downloaded content. */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** Unpacks every entry of zipFile into destDir, creating it when missing. */
    public static void unzip(File zipFile, File destDir) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile)) {
            zip.extractAll(destDir.getPath());
        }
    }
}
