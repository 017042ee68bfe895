/*
 * Runs one of four actions picked by mode, casting arg1 and arg2 to the types that mode expects,
 * so a caller that pairs a mode with other argument types gets a cast exception. Mode 0 loads a
 * font request, mode 1 passes both arguments to ob_2.a, mode 2 removes an operation from both b
 * and c of a SpecialEffectsController, and any other mode deletes a viewer file's stored record.
 */
package app.task

import app.fonts.FontLoader
import app.fonts.FontRequest
import androidx.fragment.app.SpecialEffectsController
import app.database.DocxFileDatabase
import app.functions.UnaryFunction
import com.inmobi.media.nb_2
import com.inmobi.media.ob_2
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

class TaskRunnable(
    val mode: Int,
    val arg1: Any?,
    val arg2: Any?
): Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val request = arg2 as FontRequest
                (arg1 as FontLoader).load(request)
            }

            1 -> {
                ob_2.a(
                    arg1 as UnaryFunction<*, *>,
                    arg2 as nb_2
                )
            }

            2 -> {
                val controller = arg1 as SpecialEffectsController
                val operation = arg2 as SpecialEffectsController.b_2
                controller.b.remove(operation)
                controller.c.remove(operation)
            }

            else -> {
                val activity = arg1 as WPSViewerActivity
                val path = arg2 as String
                val fileInfo = DocxFileDatabase.getInstance().getFileInfoByPath(activity, path)
                // A path with no stored record causes no deletion.
                if (fileInfo != null) {
                    DocxFileDatabase.getInstance().deleteFileInfo(activity, fileInfo)
                }
            }
        }
    }
}
