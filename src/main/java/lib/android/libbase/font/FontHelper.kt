/*
 * Holds process-wide font state shared by every BaseFontViewModel: the list loadFonts builds once,
 * and running download jobs keyed by font name.
 */
package lib.android.libbase.font

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object FontHelper {
    val fonts: MutableList<BaseFont> by lazy { mutableListOf() }

    val downloadJobs:HashMap<String, Job> by lazy {
        hashMapOf()
    }

    private val _downloadEvents = MutableSharedFlow<Any>()

    val downloadEvents = _downloadEvents

    /**
     * Runs the package-level dispatchDownloadError on a Main scope tied to no view model.
     */
    fun dispatchDownloadError(
        font: BaseFont, errorType: FontDownloadErrorType, callback: FontDownloadCallback
    ) {
            CoroutineScope(Dispatchers.Main).launch {
                lib.android.libbase.font.dispatchDownloadError(font, errorType, callback)
            }
    }
}
