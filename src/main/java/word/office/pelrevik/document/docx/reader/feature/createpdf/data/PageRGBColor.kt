/*
 * Each colour packs into an opaque ARGB int from its three 0–255 parts.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf.data

/** The paper colours a blank PDF can take: color as an ARGB int, r, g and b its parts. */
enum class PageRGBColor(val r: Int, val g: Int, val b: Int) {
    White(255, 255, 255),
    Yellow(255, 248, 220),
    Green(227, 242, 227),
    Blue(225, 238, 250),
    Gray(238, 238, 238);

    /**
     * Alpha 0xff sits in the top byte and r, g and b below it. White gives 0xFFFFFFFF, and Yellow
     * (255, 248, 220) gives 0xFFFFF8DC.
     */
    val color: Int get() = (0xff shl 24) or (r shl 16) or (g shl 8) or b
}
