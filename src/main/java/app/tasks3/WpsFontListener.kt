/*
 * Serves three callbacks whose two constructor objects are untyped and cast as each callback
 * needs. onChanged casts activity to the viewer, b passes both objects on, and onSuccess casts
 * listener to the loader callback. On a font event, onChanged records a manually applied font as
 * recent and refreshes the edit sheet's selected font. Only while the viewer is editing does it
 * pick the style-specific file of the chosen font. It then registers that file in FontManager's
 * shared fontInfos list, points fontIndex at it and forwards the index to the edit-mode handler.
 */
package app.tasks3

import android.text.TextUtils
import app.edit.ScrollTracker
import app.text.FontManager
import app.text.TextFontInfo
import checks.Validation
import com.android.billingclient.api.e_2
import com.android.billingclient.api.h_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.spw.system.beans.pagelist.APageListView
import com.inmobi.media.pb_2
import com.inmobi.media.ub_2
import app.core.DebugFlags
import app.font.RecentFontsStore
import java.util.Objects
import lib.android.libbase.font.FontStateEvent
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter
import loader.ResultLoader
import picker.FontPickerState
import results.TaskResult
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import androidx.lifecycle.Observer

class WpsFontListener(val activity: Any?, val listener: Any?) : h_2, OnSuccessListener<TaskResult>,
    Observer<Any?> {

    override fun onChanged(event: Any?) {
        val lastEvent = event as FontStateEvent?
        val viewer = activity as WPSViewerActivity
        if (lastEvent == null)
            return
        // Auto-applied fonts are not recorded as recent.
        if (lastEvent.applyFont && !lastEvent.isAutoApply)  // record selected font
            RecentFontsStore.addRecentFont(lastEvent.baseFont.info.fontName)
        val font = lastEvent.baseFont
        if (font != null) {  // update font view
            viewer.editMoreSheetView?.updateSelectedFont(font)
        }

        // apply font
        if (lastEvent.applyFont) {
            // When not editing, the picker's pendingFont is cleared and nothing is applied to the
            // document.
            if (!viewer.isEditing) {
                (listener as FontPickerState).pendingFont = null
                if (DebugFlags.enabled) {
                    StringDecoder.decode("Cm4VZSF0cm8mdCNldA==", "In6H9auB")
                    StringDecoder.decode("A28vdDVpR3Robh90WnYgcy5iImVXLEpuHXRSbhRlMCAWZTUgP29adA==", "rrqTVpaY")
                }
            } else {
                if (DebugFlags.enabled) {
                    StringDecoder.decode("OW4MZR90Km8MdCtldA==", "7tVXgliC")
                    StringDecoder.decode("C28Scy90aGYNbgzvhZp5IA==", "4yo2JH8M")
                    Objects.toString(lastEvent.baseFont)
                }
                val baseFont = lastEvent.baseFont
                val sHandle: WPSViewerScrollHandleInter? = viewer.scrollHandle
                if (sHandle != null) {
                    val pageListView: APageListView? = sHandle.getListView()
                    // This sets hasSelection to true when the list has a selection. Nothing here
                    // ever sets it back to false.
                    if (pageListView != null && pageListView.hasSelection()) {
                        viewer.hasSelection = true
                    }
                }
                // Without a preview view model, the font is not registered or forwarded. The edit
                // sheet update above has still run.
                val page = viewer.editMoreSheetView?.wpsPreviewViewModel
                if (page != null) {
                    // Get the font based on the style attributes
                    val fontManager = FontManager.getInstance()
                    // Bold and italic come from the FontManager singleton, not from the event.
                    val isBold = fontManager.allBold()
                    val isItalic = fontManager.allItalic()

                    // Use regular variant as fallback
                    var fontPath: String? = baseFont.info.regular
                    var baseDir: String? = baseFont.dirPath

                    // Select style-specific variant
                    if (isBold && isItalic && !TextUtils.isEmpty(baseFont.altPath3) && !TextUtils.isEmpty(
                            baseFont.info.boldItalic
                        )
                    ) {
                        fontPath = baseFont.info.boldItalic!!
                        baseDir = baseFont.altPath3
                    } else if (isBold && (!isItalic || TextUtils.isEmpty(baseFont.altPath3)) && !TextUtils.isEmpty(
                            baseFont.altPath1
                        ) && !TextUtils.isEmpty(baseFont.info.bold)
                    ) {
                        // Bold plus italic reaches this branch only when altPath3 is empty. If
                        // altPath3 is set but boldItalic is empty, no branch matches and the
                        // regular variant stays.
                        fontPath = baseFont.info.bold!!
                        baseDir = baseFont.altPath1
                    } else if (!isBold && isItalic && !TextUtils.isEmpty(baseFont.altPath2) && !TextUtils.isEmpty(
                            baseFont.info.italic
                        )
                    ) {
                        // Italic only: a bold font never reaches this branch.
                        fontPath = baseFont.info.italic!!
                        baseDir = baseFont.altPath2
                    }

                    // The display name is resolved from the chosen variant path, so a bold file
                    // may yield a different name than the regular one.
                    val fontDisplayName = page.getFontDisplayName(viewer, fontPath)
                    val fontInfo = TextFontInfo(baseDir, fontPath, fontDisplayName)
                    if (viewer.debugEditing) {
                        fontInfo.toString()
                    }
                    val fontManager1 = FontManager.getInstance()
                    // fontInfos is created lazily, so the first font registered gets index 0.
                    if (fontManager1.fontInfos == null) fontManager1.fontInfos =
                        ArrayList<TextFontInfo?>()
                    // indexOf uses TextFontInfo equality. A match reuses its index; otherwise the
                    // entry is appended at the old size, so 3 existing entries give index 3.
                    var index = fontManager1.fontInfos.indexOf(fontInfo)
                    if (index < 0) {
                        index = fontManager1.fontInfos.size
                        fontManager1.fontInfos.add(fontInfo)
                    }
                    val fontManager2 = FontManager.getInstance()
                    // Both fields live on the shared singleton, so later readers of FontManager
                    // see this index.
                    fontManager2.fontIndexSet = true
                    fontManager2.fontIndex = index
                    // The edit sheet's font state is refreshed only when the tracker offset is
                    // zero or more.
                    if (ScrollTracker.getInstance().offset >= 0) viewer.editMoreSheetView?.refreshFontState()
                    val scrollHandle = viewer.scrollHandle
                    if (scrollHandle != null) {
                        val pageListView = scrollHandle.getListView()
                        if (pageListView != null) {
                            // The handler is called only when a page list view exists, and its
                            // last argument is false.
                            viewer.editModeHandler.onFontSelected(index, fontDisplayName, false)
                        }
                    }
                }
            }
        } else {
            if (DebugFlags.enabled) {
                StringDecoder.decode("Cm4VZSF0cm8mdCNldA==", "0qpPCRvV")
                StringDecoder.decode("DnADbAggUm8MdFhmWGw3ZRAsYm4_dGFuH2UwIB1lQSAJbx10", "vcosq4Fk")
            }
        }
    }

    override fun b(billingResult: e_2, list: List<*>?) {
        // Passes both stored objects and the billing result to ub_2.b unchanged.
        ub_2.b(activity as ub_2?, listener as pb_2?, billingResult, list)
    }

    override fun onSuccess(result: TaskResult?) {
        activity as ResultLoader
        // The result is verified before the loaded notification, and both happen before the
        // callback receives it.
        Validation.verify(result)
        ResultLoader.notifyLoaded()
        (listener as ResultLoader.Callback).onResult(result)
    }
}
