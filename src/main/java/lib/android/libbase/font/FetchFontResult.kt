/*
 * Pairs an optional fetched font file with an optional download error type.
 */
package lib.android.libbase.font

import java.io.File

data class FetchFontResult(val file: File? = null, val errorType: FontDownloadErrorType? = null)
