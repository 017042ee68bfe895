/*
 * Shares a static LanguageChooseActivity reference and a lazily created StandardRequestConfig
 * through the companion.
 */
package app.analytics

import app.core.StandardRequestConfig
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity

interface LanguageChooseRefs {

    companion object Instance {
        var languageActivity: LanguageChooseActivity? = null
        val clientLazy = lazy { StandardRequestConfig() }
    }
}
