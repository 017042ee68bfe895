package app.plugins

/** What a plug-in is attached to: the app's Flutter engine. */
interface PluginHost
