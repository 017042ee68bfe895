package app.files2

import app.support2.FileUtils
import java.io.File
import java.io.FilenameFilter

class PrefixFilenameFilter(private val baseFile: File) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.endsWith(FileUtils.getBaseName(baseFile))
    }
}
