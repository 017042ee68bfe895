/*
 * Handles a tap on one row of the document file list: in selection mode it toggles the file in the
 * adapter's selected set and repaints that row, otherwise it passes the position, list size and
 * file to the hosting activity. A tap is ignored while AdLifecycleTracker.adShownFlag is set, and,
 * outside selection mode, when ThrottledClickListener reports a repeat click. After either branch,
 * logOpenFile may send a Tracker event for files whose path TempFileHelper reports as in the cache
 * directory, using TempFileHelper.otherFlags as the shared record of types already sent.
 */
package app.docx.adapter

import android.content.Context
import android.view.View
import app.ads3.AdLifecycleTracker
import app.files2.TempFileHelper
import analytics.Tracker
import strings.StringDecoder
import logging.LogUtil
import lib.android.libbase.utils.ThrottledClickListener
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

/**
 * 文件点击监听器
 */
class FileClickListener(
    val adapter: DocxFileAdapter,
    val file: DocxFileInfo,
    val holder: DocxFileAdapter.FileViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AdLifecycleTracker.adShownFlag) {
            return
        }
        // Rapid taps in selection mode are never throttled, so each one still toggles its row.
        if (!adapter.selectionMode && ThrottledClickListener.isRepeatClick(
                21,
                500L
            )
        ) {
            return
        }

        adapter.dismissMenu()
        val isSelectionMode = adapter.selectionMode
        val filesList = adapter.files
        val selectedFilesSet = adapter.selectedFiles
        val ctx = adapter.context!!
        val act = adapter.activity
        if (isSelectionMode) {
            // Without an activity the selection stays unchanged, but the tap is still logged
            // below.
            if (act != null) {
                val isSelectedBeforeClick = selectedFilesSet.contains(file)
                if (isSelectedBeforeClick) {
                    selectedFilesSet.remove(file)
                    act.updateSelectionBar(
                        file,
                        false,
                        selectedFilesSet.size == filesList.size
                    )

                    holder.selectIcon.setImageResource(R.drawable.ic_check_false)
                    val bgColor =
                        ctx.getColor(R.color.item_select)
                    holder.rowLayout.setBackgroundColor(bgColor)
                } else {
                    selectedFilesSet.add(file)
                    // The last flag is true only when the set and list sizes match, e.g. 5
                    // selected of 5 files gives true and 4 of 5 gives false.
                    act.updateSelectionBar(
                        file,
                        true,
                        selectedFilesSet.size == filesList.size
                    )

                    holder.selectIcon.setImageResource(R.drawable.ic_check_true)
                    val bgColor =
                        ctx.getColor(R.color.item_file_selected)
                    holder.rowLayout.setBackgroundColor(bgColor)
                }
            }
        } else {
            act?.onFileClicked(position, filesList.size, file)
        }
        logOpenFile(file.mimeType, file.filePath, ctx)
    }

    private fun logOpenFile(mimeType: Int, filePath: String, ctx: Context) {
        if (TempFileHelper.isInCacheDir(filePath)) {
            val type = TempFileHelper.getTypeSuffix(mimeType)
            // A null or empty suffix sends no event.
            if (!type.isNullOrEmpty()) {
                // 每种类型只记录一次
                val loggedTypes = TempFileHelper.otherFlags
                if (loggedTypes[type] != true) {
                    loggedTypes[type] = true
                    Tracker.logEvent(
                        ctx,
                        StringDecoder.decode("DW8sZQ==", "sVhQtFNS"),
                        LogUtil.format("A28qZTpkLW0NXxtsUGMvXw==", "ezkGeH3T", type, StringBuilder())
                    )
                }
            }
        }

    }
}
