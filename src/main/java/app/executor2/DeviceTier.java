/*
 * Picks a pair of thread counts from the memory the device reports as available.
 */
package app.executor2;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceTier {

    public static DeviceTier instance;

    public static int[] getThreadCounts(Context context) {

        int[] counts = { 1, 1 };

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);

        // availMem is in bytes; two divisions by 1024 give whole megabytes.
        int memMB = (int)((info.availMem / 1024) / 1024);

        int adjustedMemMB = memMB - 200;

        // Each tier is checked from the lowest up; for example, 2500 MB available becomes 2300,
        // which falls in the 2000–3999 band and returns {3, 4}.
        if (adjustedMemMB < 1000) {

            return counts;

        } else if (adjustedMemMB < 2000) {

            counts[0] = 2;
            counts[1] = 2;

            return counts;

        } else if (adjustedMemMB < 4000) {

            counts[0] = 3;
            counts[1] = 4;
            return counts;
        }

        // 4200 MB or more available (at least 4000 after the 200 is subtracted) gives {4, 6}.
        counts[0] = 4;
        counts[1] = 6;
        return counts;
    }
}
