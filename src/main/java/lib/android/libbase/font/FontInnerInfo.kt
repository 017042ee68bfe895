package lib.android.libbase.font

/**
 * Only the regular face is required; the CJK fonts in the catalog leave the italic and bold-italic
 * names null.
 */
data class FontInnerInfo(
    val regularName: String,
    val boldName: String? = null,
    val italicName: String? = null,
    val boldItalicName: String? = null
) {
    /** True when name is one of the family's internal face names. */
    fun match(name: String): Boolean =
        name.isNotEmpty() && (name == regularName || name == boldName || name == italicName || name == boldItalicName)
}
