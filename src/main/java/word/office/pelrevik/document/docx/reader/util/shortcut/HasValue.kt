package word.office.pelrevik.document.docx.reader.util.shortcut

interface HasValue {
    val value: Int
}
