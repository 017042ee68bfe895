package app.analytics

import app.core.RequestConfig
import app.core.StandardRequestConfig

interface ClientProvider {

    companion object Instance {
        val clientLazy = lazy { StandardRequestConfig() }
        fun getClient(): RequestConfig {
            return clientLazy.value
        }
    }
}
