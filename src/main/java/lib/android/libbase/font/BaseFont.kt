package lib.android.libbase.font

/**
 * Equality and the hash use info alone, so paths, state and the selection flags never count
 * toward equality.
 */
data class BaseFont(
    var info: S3FontInfo
) {
    var selected: Boolean = false
    var pending: Boolean = false
    var state: FontState = FontState.NOT_EXIST
    var fontPath: String = ""
    var tempPath: String = ""
    var dirPath: String = ""
    var altPath1: String = ""
    var altPath2: String = ""
    var altPath3: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseFont) return false
        return  info == other.info
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

}
