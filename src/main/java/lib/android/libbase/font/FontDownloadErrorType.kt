/*
 * Three failure causes, which FontState.DOWNLOAD_ERROR keeps as its last error.
 */
package lib.android.libbase.font

/** Why a font download failed. */
enum class FontDownloadErrorType {
    NO_NETWORK,
    ROM_NOT_ENOUGH,
    UNKNOWN
}
