/*
 * Each style number equals its entry's ordinal, running 0 to 3 in declaration order.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf.data

/** The ruling of a blank PDF's pages; style is the number the PDF core takes. */
enum class PageStyle(val style: Int) {
    Blank(0),
    Lined(1),
    Grid(2),
    Dotted(3),
}
