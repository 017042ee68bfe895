package word.office.pelrevik.document.docx.reader.util.extension

fun interface ValueCollector<T> {
    fun accept(value: T)
}
