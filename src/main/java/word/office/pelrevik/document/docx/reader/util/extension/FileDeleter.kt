package word.office.pelrevik.document.docx.reader.util.extension

import com.google.android.gms.stats.zzd
import app.support2.FileUtils
import java.io.File

class FileDeleter : zzd {
    companion object {
        @JvmStatic
        fun File.deleteFile() {
            FileUtils.delete(this)
        }
    }
}
