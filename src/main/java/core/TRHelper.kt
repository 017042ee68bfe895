/*
 * Keeps one helper instance for the whole process and fills its application and its holder's
 * delegate lazily. getInstance returns the instance as it stands, while getSession runs ensureInit
 * first. Callers that need the fields filled must therefore go through getSession.
 */
package core

import android.app.Application
import word.office.pelrevik.document.docx.reader.ReaderApplication

/**
 * The app's helper set, one for the process: the application, and in holder the toast helper
 * (strings.StringDecoder, which shares its name with the decoder) that the update prompt uses.
 */
class TRHelper private constructor() {
    class Holder(@JvmField var delegate: Any? = null)

    @JvmField
    val holder = Holder()

    lateinit var application: Application

    /** Fills the helper set on first use. */
    fun ensureInit() {
        // Each field is set only while it is still empty, so repeated calls keep the first values
        // and cost only the checks.
        if (!this::application.isInitialized) application = ReaderApplication.getInstance()
        if (holder.delegate == null) holder.delegate = strings.StringDecoder.TOAST
    }

    companion object {
        private val instance = TRHelper()

        @JvmStatic
        fun getInstance(): TRHelper = instance

        /** The helper set of this session (the process). */
        @JvmStatic
        fun getSession(): TRHelper = instance.also { it.ensureInit() }
    }
}
