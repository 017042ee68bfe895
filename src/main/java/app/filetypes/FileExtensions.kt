/*
 * Each ending includes its dot and is lower case, so a name must be lower-cased before matching:
 * "Report.DOCX" matches only as "report.docx".
 */
package app.filetypes

/** The name endings of each kind of document that the reader opens, in lower case. */
object FileExtensions {
    @JvmField
    val txtExtensions = arrayOf(".txt")
    @JvmField
    val pdfExtensions = arrayOf(".pdf")
    @JvmField
    val pptExtensions = arrayOf(".ppt", ".pptx", ".pps", ".ppsx", ".pot", ".potx")
    @JvmField
    val excelExtensions = arrayOf(".xls", ".xlsx", ".xlsm", ".xlt", ".xltx", ".csv")
    @JvmField
    val wordExtensions = arrayOf(".doc", ".docx", ".dot", ".dotx", ".dotm")
}
