package app.files2

import android.app.Dialog
import android.text.InputFilter
import android.text.Spanned
import app.listener.ProgressListener

class FileNameFilter : InputFilter {
    var filterDialog: Dialog? = null

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source.isNotEmpty()) {
            val inputChar: Char = source.last()
            if (isDisallowedCharacter(inputChar)) {
                // Введен запрещенный символ
                (filterDialog as ProgressListener).onProgress(1)
                return "" // Отклонить ввод
            }
        }
        (filterDialog as ProgressListener).onProgress(0)
        return null // Разрешить ввод
    }

    private fun isDisallowedCharacter(c: Char): Boolean {
        return FORBIDDEN_CHARS.contains(c)
    }

    companion object {
        val FORBIDDEN_CHARS = listOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', '\u007f')
    }
}
