/*
 * Lazily opens the private "user_public_name" preferences file once and writes boolean flags to it
 * synchronously.
 */
package app.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户公共名称存储类（单例模式）
 */
public final class PublicNamePrefs {
    public static PublicNamePrefs instance; // 单例实例
    public SharedPreferences prefs; // SharedPreferences实例

    /**
     * The context is read only on the first call. Later calls return the cached instance and
     * ignore the argument.
     */
    public static PublicNamePrefs getInstance(Context context) {
        if (instance == null) {
            PublicNamePrefs created = new PublicNamePrefs();

            if (created.prefs == null) {
                created.prefs = context.getSharedPreferences(
                        "user_public_name",
                        0
                );
            }

            instance = created;
        }
        return instance;
    }

    public final void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            return;
        }
        // commit writes on the calling thread before returning, and its success flag is discarded.
        prefs.edit().putBoolean(key, value).commit();
    }

}
