package app.editor.tasks

class TextFontInfo(private val path: String, private val name: String, private val type: Int) {
    fun getName(): String {
        return name
    }

    fun getPath(): String {
        return path
    }

    val label: String
        get() =  name

    val filePath: String
        get() =  path

    override fun toString(): String {
        return when (type) {
            0 -> "TextFontInfo{path='" + path + '\''.toString() + ", name='" + name + '\''.toString() + '}'.toString()
            else -> super.toString()
        }
    }
}
