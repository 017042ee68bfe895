/*
 * Fills a file-details dialog from the FileModel assigned to `fileModel` before the view is built.
 * It shows the name, a human-readable size, the path, the modification time and, only for recently
 * opened files, the last-open time. If `fileModel` is null, every text stays as the layout defines
 * it and only the open button gets a listener. When the first configured locale is right-to-left,
 * the size is written with its unit before the number.
 */
package app.action

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.settings.ActivityClickListener
import app.ui.dialog.ScalableDialogFragment
import app.util.LocaleUtils
import lib.android.pdfeditor.viewer.model.FileModel
import word.office.pelrevik.document.docx.reader.R
import java.text.SimpleDateFormat

class FileInfoFragment : ScalableDialogFragment() {

    /**
     * Read once in onInitView; assigning it after the view is built does not update the shown
     * texts.
     */
    @JvmField
    var fileModel: FileModel? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_file_detail
    }

    @SuppressLint("SetTextI18n")
    override fun onInitView(view: View, activity: FragmentActivity) {

        val tvName = view.findViewById<TextView>(R.id.tv_file_name)
        val tvSize = view.findViewById<TextView>(R.id.tv_file_size)
        val tvPath = view.findViewById<TextView>(R.id.tv_file_path)
        val tvModified = view.findViewById<TextView>(R.id.tv_file_modified)
        val viewRecentMark = view.findViewById<View>(R.id.view_recent_mark)
        val tvRecentDate = view.findViewById<AppCompatTextView>(R.id.tv_recent_modified)

        val model = fileModel
        if (model != null) {
            tvName?.text = model.fileName
            // Only the first locale in the configuration decides the direction. The two branches
            // differ only in whether the unit comes before or after the number.
            if (TextUtils.getLayoutDirectionFromLocale(activity.resources.configuration.locales[0]) == View.LAYOUT_DIRECTION_RTL) {

                tvSize?.let {
                    val fileLength = model.fileLength

                    // Each unit divides by a power of 1024, and GB is the largest unit. For
                    // example, 1023 gives "1023.0 B", 1536 gives "1.5 KB", and 5 TiB gives "5120.0
                    // GB".
                    it.text = when {
                        fileLength < 1024L -> {
                            "B " + String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength.toFloat())
                        }

                        fileLength < 1048576L -> {
                            "KB " + String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1024)
                        }

                        fileLength < 1073741824L -> {
                            "MB " + String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1048576)
                        }

                        else -> {
                            "GB " + String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1073741824)
                        }
                    }
                }
            } else {
                tvSize?.let {
                    val fileLength = model.fileLength

                    it.text = when {
                        fileLength < 1024L -> {
                            // The number is formatted in LocaleUtils' current locale, so the
                            // decimal separator follows the app locale, e.g. "1,5" in a comma
                            // locale.
                            String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength.toFloat()) + " B"
                        }

                        fileLength < 1048576L -> {
                            String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1024) + " KB"
                        }

                        fileLength < 1073741824L -> {
                            String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1048576) + " MB"
                        }

                        else -> {
                            String.format(LocaleUtils.getCurrentLocale(activity), "%.1f", fileLength * 1.0f / 1073741824) + " GB"
                        }
                    }
                }
            }

            tvPath?.text = model.filePath
            // SimpleDateFormat() uses the default pattern and locale. DateFormat.format accepts a
            // Number as epoch milliseconds, so the timestamp is formatted directly.
            tvModified?.text = SimpleDateFormat().format(model.modifiedTimestamp).toString()
            // The mark and the date are shown or hidden together, so neither appears without the
            // other.
            if (model.isRecentOpened) {
                viewRecentMark?.isVisible = true
                tvRecentDate?.isVisible = true
                tvRecentDate?.text = SimpleDateFormat().format(model.recentOpenTimestamp).toString()
            } else {
                viewRecentMark?.isVisible = false
                tvRecentDate?.isVisible = false
            }
        }

        // The open button is wired even when no model is set.
        view.findViewById<View>(R.id.tv_open)?.setOnClickListener(ActivityClickListener(this, 5))
    }

}
