/*
 * Shares a static SplashAct reference and a lazily created StandardRequestConfig through the
 * companion.
 */
package app.analytics

import app.core.StandardRequestConfig
import word.office.pelrevik.document.docx.reader.ui.SplashAct

interface SplashRefs {

    companion object Instance {
        var splashActivity: SplashAct? = null
        val clientLazy = lazy { StandardRequestConfig() }
    }
}
