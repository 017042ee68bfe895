/*
 * Every entry lists w below h. A4's 595 by 842 points is about 8.3 by 11.7 inches.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf.data

/** The page sizes a blank PDF can take: width and height in points (1/72 inch), portrait. */
enum class PageSize(val w: Float, val h: Float) {
    A3(842f, 1191f),
    A4(595f, 842f),
    A5(420f, 595f),
    B4(709f, 1001f),
    B5(499f, 709f),
    Letter(612f, 792f),
    Legal(612f, 1008f),
}
