/*
 * Reports free space on the data partition from StatFs, either in decimal megabytes as a float or
 * in bytes as a long, each with its own fallback on failure.
 */
package lib.android.libbase.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    /**
     * @description 返回可用内存的数值 M
     */
    public static float getAvailableStorageMb() {
        float availableSize = 100;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            // Decimal megabytes: 2,000,000 available blocks of 4096 bytes are 8,192,000,000 bytes,
            // giving 8192.0. A negative product, e.g. from long overflow, falls back to
            // getFreeBytes.
            availableSize = ((stat.getAvailableBlocksLong() * blockSize) / 1000f) / 1000f;
            if (availableSize < 0) {
                availableSize = (stat.getFreeBytes() / 1000f) / 1000f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        } catch (Error throwable) {
            throwable.printStackTrace();
            return 100;
        }
        // Zero or negative results also map to 100, the same value returned on any failure.
        return availableSize > 0 ? availableSize : 100;
    }

    /**
     * @return 可用存储空间。  单位为Byte， 出错时返回10M
     */
    public static long getAvailableStorageBytes() {
        // Only Error is caught here. An Exception from StatFs, such as IllegalArgumentException,
        // reaches the caller, while an Error returns 10,000,000 bytes.
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBytes = statFs.getAvailableBlocksLong() * blockSize;
            if (availableBytes < 0) {
                availableBytes = statFs.getFreeBytes();
            }
            return availableBytes;
        } catch (Error throwable) {
            throwable.printStackTrace();
            return 10_000_000;
        }
    }
}
