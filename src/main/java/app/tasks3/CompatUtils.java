package app.tasks3;

import android.content.pm.PackageManager;
import android.media.ImageReader;

/**
 * Compatibility helpers for creating API level specific objects.
 */
public final class CompatUtils {

// Returns PackageInfoFlags with no flags set
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // Requires API level 33 or later, where PackageInfoFlags exists.
        return PackageManager.PackageInfoFlags.of(0L);
    }

// Creates an ImageReader.Builder for the given dimensions
    public static ImageReader.Builder imageReaderBuilder(int w, int h) {
        // Requires API level 29 or later, where ImageReader.Builder exists.
        return new ImageReader.Builder(w, h);
    }
}
