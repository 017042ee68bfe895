/*
 * Declares the callback a plug-in gets once attached to its host.
 */
package app.plugins

/** A plug-in of the app's Flutter side. */
interface Plugin {
    /** Hears that the plug-in was attached to its host. */
    interface AttachListener {
        fun onAttached(b: PluginHost)
    }
}
