package app.analytics

import app.core.RequestConfig
import app.core.StandardRequestConfig

/** What the app's Dart side asks of the host: flags, values, actions and events. */
interface ClientProvider {
    fun queryFlag(key: String): Boolean

    fun getValue(key: String): String

    fun handleAction(key: String)

    fun logEvent(payload: String)

    companion object Instance {
        val clientLazy = lazy { StandardRequestConfig() }
        fun getClient(): RequestConfig {
            return clientLazy.value
        }
    }
}
