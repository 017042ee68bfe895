/*
 * Two string helpers: an equality-based membership test for string arrays and a file extension
 * getter.
 */
package app.util

fun Array<String>.contains(string: String): Boolean {
    this.forEach {
        if (it == string) {
            return true
        }
    }

    return false
}

/***
 * 获取文件后缀
 */
fun getFileExtension(filePath: String): String {
    // The extension is whatever follows the last dot, for example "a/b.tar.gz" gives ".gz" and
    // "README" gives "".
    val suffix = filePath.split(".")
    if (suffix.size > 1) {
        return ".${suffix.last()}"
    }
    return ""
}
