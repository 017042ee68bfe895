/*
 * Collects storage volume root paths from environment variables or from the app's external files
 * directories. It returns them as an array with duplicates removed and in no fixed order.
 */
package app.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util.PathUtils;

public final class StoragePaths {
    // 读取 EXTERNAL_STORAGE，结果未使用
    static {
        System.getenv("EXTERNAL_STORAGE");
    }

    public static final String secondaryStorage = System.getenv("SECONDARY_STORAGE"); // 额外的存储路径（如 外置 SD 卡）
    public static final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET"); // 模拟存储路径

    /**
     * 存储路径检测工具
     * 获取设备上所有可用的存储路径，包括：
     * 内置存储（模拟存储）
     * 外置 SD 卡
     * 其他挂载的存储设备
     **/
    public static String[] getStoragePaths(Context context) {

        final Set<String> storagePathSet = new HashSet<>();

        if (!TextUtils.isEmpty(emulatedStorageTarget)) {
            String rawUserId = "";
            String[] folders = Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath()
                    .split(File.separator);
            // A trailing all-digit folder is taken as the user id; for example,
            // /storage/emulated/0 yields "0". A non-numeric tail leaves the emulated target path
            // unchanged.
            String lastFolder = folders[folders.length - 1];

            if (!TextUtils.isEmpty(lastFolder) && TextUtils.isDigitsOnly(lastFolder)) {
                rawUserId = lastFolder;
            }

            if (!TextUtils.isEmpty(rawUserId)) {
                storagePathSet.add(PathUtils.concat(emulatedStorageTarget, File.separator, rawUserId));

            } else {
                storagePathSet.add(emulatedStorageTarget);
            }

        } else {
            final Set<String> rv = new HashSet<>();
            File[] files = context.getExternalFilesDirs(null);

            // Entries can be null for volumes that are not currently available, so those are
            // skipped.
            for (File file : files) {

                if (file != null) {
                    final String path = file.getAbsolutePath();
                    // Cutting at "Android/data" keeps the volume root. For example,
                    // /storage/emulated/0/Android/data/pkg/files becomes /storage/emulated/0/,
                    // keeping its trailing slash.
                    rv.add(path.substring(0, path.indexOf("Android/data")));
                }

            }

            // Add all to the storage path set
            storagePathSet.addAll(rv);
        }

        // SECONDARY_STORAGE may list several roots separated by File.pathSeparator. The HashSet
        // drops any path already added.
        String[] paths = !TextUtils.isEmpty(secondaryStorage) ? secondaryStorage.split(File.pathSeparator) : new String[0];
        Collections.addAll(storagePathSet, paths);
        return storagePathSet.toArray(new String[storagePathSet.size()]);
    }
}
