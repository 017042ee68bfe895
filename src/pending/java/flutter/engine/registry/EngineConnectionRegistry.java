/*
 * Keeps the plugins registered with one FlutterEngine, one per concrete class. add wraps
 * registration in a trace section, stores the plugin, attaches it to the shared binding and then
 * files it into further maps by the interfaces it implements. The plugin is stored before attach
 * runs, so if attach throws it stays registered but is in no interface map.
 */
package flutter.engine.registry;

import fade.FadeTarget;

import app.dispatch2.ObjectRegistry;

import app.util2.TraceSections;

import android.app.Activity;
import android.content.Context;
import android.os.Trace;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Objects;

import plugin.EnginePlugin;

import activity.ActivityAware;
import activity.ActivityPluginBinding;

import provider.ContentProviderAware;

import receiver.BroadcastReceiverAware;

import service.ServiceAware;

public final class EngineConnectionRegistry {
    public final FlutterEngine engine;
    public final HashMap plugins = new HashMap();
    public final HashMap activityAwarePlugins = new HashMap();
    public final HashMap extensionAwarePlugins = new HashMap();
    public final HashMap lifecycleAwarePlugins = new HashMap();
    public final HashMap serviceAwarePlugins = new HashMap();
    public final EnginePlugin.PluginBinding pluginBinding;

    /**
     * Builds a single PluginBinding from the context and an engine member, and every later add
     * attaches with it.
     */
    public EngineConnectionRegistry(Context context, FlutterEngine flutterEngine) {
        this.engine = flutterEngine;
        ObjectRegistry objectRegistry = flutterEngine.g.a;
        this.pluginBinding = new EnginePlugin.PluginBinding(context, flutterEngine.c);
    }

    public final void add(EnginePlugin engineplugin) {
        TraceSections.beginTrace("FlutterEngineConnectionRegistry#add " + engineplugin.getClass().getSimpleName());

        try {
            Class oclass = engineplugin.getClass();
            // Plugins are keyed by class, so a second instance of a registered class is dropped
            // and the first stays; the finally block still ends the trace.
            if (this.plugins.containsKey(oclass)) {
                // Already registered; the existing plugin stays in place
                engineplugin.toString();
                Objects.toString(engine);
                return;
            }
            engineplugin.toString();
            this.plugins.put(engineplugin.getClass(), engineplugin);
            engineplugin.attach(this.pluginBinding);
            // A plugin implementing several interfaces lands in each matching map: ServiceAware in
            // extensionAwarePlugins, ContentProviderAware in lifecycleAwarePlugins,
            // BroadcastReceiverAware in serviceAwarePlugins.
            if (engineplugin instanceof ActivityAware) {
                activityAwarePlugins.put(engineplugin.getClass(), (ActivityAware) engineplugin);
            }
            if (engineplugin instanceof ServiceAware) {
                extensionAwarePlugins.put(engineplugin.getClass(), (ServiceAware) engineplugin);
            }
            if (engineplugin instanceof ContentProviderAware) {
                lifecycleAwarePlugins.put(engineplugin.getClass(), (ContentProviderAware) engineplugin);
            }
            if (engineplugin instanceof BroadcastReceiverAware) {
                serviceAwarePlugins.put(engineplugin.getClass(), (BroadcastReceiverAware) engineplugin);
            }
            return;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Each method throws NullPointerException, since throw null does so.
     */
    public static final class NullActivityBinding implements ActivityPluginBinding {
        public final void addListener(FadeTarget fadetarget) {
            throw null;
        }

        public final Activity getActivity() {
            throw null;
        }
    }
}
