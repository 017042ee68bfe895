/*
 * Static wrappers: one reads a typed parcelable extra under a fixed key, the other sets an
 * ImageReader builder to GPU-sampled usage.
 */
package app.compat3;

import android.content.Intent;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;

import com.inmobi.media.R6_2;

public final class ParcelUsageHelper {

    public static Object getTelemetryControlInfo(Intent intent) {
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("lpTelemetryControlInfo", R6_2.class);
    }

    public static void setUsageFlags(ImageReader.Builder builder) {
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }
}
