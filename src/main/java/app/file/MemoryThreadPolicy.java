/*
 * Maps the device's currently available memory to a pair of thread pool sizes, {core, max}, which
 * TaskExecutors uses for its two memory-sized pools. Each call reads fresh memory info and keeps
 * no state.
 */
package app.file;

import android.app.ActivityManager;
import android.content.Context;

/**
 * MemoryThreadPolicy 类
 * 根据设备可用内存决定线程池大小
 **/
public final class MemoryThreadPolicy {

    public static MemoryThreadPolicy instance;

    public static MemoryThreadPolicy getInstance() {

        if (instance == null) {
            instance = new MemoryThreadPolicy();
        }

        return instance;
    }

    // 返回 {核心线程数, 最大线程数}，按可用内存（MB）减去 200 后分档
    public static int[] getPoolSizes(Context context) {
        byte defaultCore = 1;
        int defaultMax = 1;
        int[] poolSizes = new int[]{defaultCore, defaultMax};
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        // availMem is in bytes. Dividing by 1024 twice gives whole megabytes, and 200 MB is then
        // held back before a tier is chosen.
        availMem /= 1024L;
        int availMb = (int) (availMem / 1024L);
        availMb -= 200;
        // Example: 3000 MB available becomes 2800, which gives 3 core and 4 max threads. 1100 MB
        // becomes 900, which gives one thread of each.
        if (availMb < 1000) {
            return new int[]{defaultCore, defaultMax};
        } else {
            if (availMb < 2000) {
                poolSizes[0] = 2;
                poolSizes[1] = 2;
            } else if (availMb < 4000) {
                poolSizes[0] = 3;
                poolSizes[1] = 4;
            } else {
                poolSizes[0] = 4;
                poolSizes[1] = 6;
            }

            return poolSizes;
        }
    }

}
