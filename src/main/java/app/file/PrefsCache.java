/*
 * Static weak reference to a SharedPreferences instance, cleared once nothing else holds it.
 */
package app.file;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

// SharedPreferences 的弱引用缓存
public final class PrefsCache {
    public static WeakReference<SharedPreferences> prefsRef;
}
