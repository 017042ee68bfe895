/*
 * Bundles the Android context passed to the constructor with an activity reference that can be
 * reassigned and a platformViews object created with each instance.
 */
package app.platform;

import io.flutter.plugin.platform.m_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Deprecated
public final class PlatformContext {

    public final android.content.Context context;

    public android.app.Activity activity;
    public final m_2 platformViews = new m_2();

    public PlatformContext(android.content.Context context) {
        new LinkedHashMap<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        this.context = context;
    }
}
