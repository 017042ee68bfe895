package pdf.reader.helpers

import app.ads3.AdGate
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import callbacks.AdCallback
import callbacks.ErrorCallback
import com.google.firebase.sessions.B_2
import com.google.firebase.sessions.I_2
import com.google.firebase.sessions.K_2
import controller.SheetController
import com.google.firebase.inject.Provider
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import pane.FrozenOffsets
import pdf.pdfreader.viewer.editor.free.billing.dispatchError
import app.prefs.PreferencesProvider
import range.CellRange
import ad.AdConfig2
import strings.StringDecoder as StringCodec
import debug.DebugLogger

class PaneAwareProvider : Provider<Any>, ErrorCallback, AdCallback {

    // Selects which of the behaviours sharing this class is active
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor() {
        this.kind = 4
    }

    constructor(firstProvider: Provider<*>, secondProvider: Provider<*>, kind: Int) {
        this.kind = kind
        first = firstProvider
        second = secondProvider
    }

    constructor(name: String) {
        this.kind = 1
        first = name
        second = lazy(PreferencesProvider(this))
    }

    constructor(continuation: CancellableContinuation<Boolean>) {
        this.kind = 5
        second = continuation
        first = AtomicReference(java.lang.Boolean.FALSE)
    }

    constructor(gate: AdGate, activity: Activity) {
        this.kind = 2
        second = gate
        first = activity
    }

    fun notifyEvent(code: Int) {
        StringCodec.decode("", "")
        AdGate.getStateLabel(second as AdGate, code)
        StringCodec.decode("", "")
        DebugLogger.flush()
    }

    fun computeFrozenOffsets(
        sheetController: SheetController,
        selectionRange: CellRange,
        cellRow: Int,
        cellColumn: Int
    ): FrozenOffsets {
        val tmp = second as FrozenOffsets
        tmp.width = 0.0f
        tmp.height = 0.0f
        tmp.rowFrozen = false
        tmp.columnFrozen = false
        tmp.frozenWidth = 0.0f
        tmp.frozenHeight = 0.0f
        val anchor = sheetController.viewport
        val column = anchor.leftColumn
        val row = anchor.topRow
        val paneInformation = sheetController.sheet.getPaneInformation()
        if (paneInformation == null) {
            for (columnIndex in selectionRange.firstColumn..selectionRange.lastColumn) {
                if (!sheetController.sheet.isColumnHidden(columnIndex)) {
                    val columnPixelWidth = sheetController.sheet
                        .getColumnPixelWidth(columnIndex) * sheetController.zoom
                    tmp.width = tmp.width + columnPixelWidth
                    if (columnIndex < column) {
                        tmp.frozenWidth = tmp.frozenWidth + columnPixelWidth
                    }
                }
            }
            for (rowIndex in selectionRange.firstRow..selectionRange.lastRow) {
                val sheetRow = sheetController.sheet.getRow(rowIndex)
                if (sheetRow?.isHidden() != true) {
                    val height = (sheetRow?.height ?: sheetController.sheet.getDefaultRowHeight().toFloat()) *
                        sheetController.zoom
                    tmp.height = tmp.height + height
                    if (rowIndex < row) {
                        tmp.frozenHeight = tmp.frozenHeight + height
                    }
                }
            }
        } else {
            if (cellColumn >= paneInformation.leftColumn) {
                for (columnIndex in selectionRange.firstColumn..selectionRange.lastColumn) {
                    if (!sheetController.sheet.isColumnHidden(columnIndex)) {
                        val columnPixelWidth2 = sheetController.sheet
                            .getColumnPixelWidth(columnIndex) * sheetController.zoom
                        tmp.width = tmp.width + columnPixelWidth2
                        if (columnIndex < column) {
                            tmp.frozenWidth = tmp.frozenWidth + columnPixelWidth2
                        }
                    }
                }
            } else {
                tmp.columnFrozen = true
                for (columnIndex in selectionRange.firstColumn..selectionRange.lastColumn) {
                    if (!sheetController.sheet.isColumnHidden(columnIndex)) {
                        val columnPixelWidth3 = sheetController.sheet
                            .getColumnPixelWidth(columnIndex) * sheetController.zoom
                        tmp.width = tmp.width + columnPixelWidth3
                        if (columnIndex >= paneInformation.leftColumn) {
                            tmp.frozenWidth = tmp.frozenWidth + columnPixelWidth3
                        }
                    }
                }
            }
            if (cellRow >= paneInformation.topRow) {
                for (rowIndex in selectionRange.firstRow..selectionRange.lastRow) {
                    val sheetRow = sheetController.sheet.getRow(rowIndex)
                    if (sheetRow?.isHidden() != true) {
                        val height2 = (sheetRow?.height ?: sheetController.sheet.getDefaultRowHeight().toFloat()) *
                            sheetController.zoom
                        tmp.height = tmp.height + height2
                        if (rowIndex < row) {
                            tmp.frozenHeight = tmp.frozenHeight + height2
                        }
                    }
                }
            } else {
                tmp.rowFrozen = true
                for (rowIndex in selectionRange.firstRow..selectionRange.lastRow) {
                    val sheetRow = sheetController.sheet.getRow(rowIndex)
                    if (sheetRow?.isHidden() != true) {
                        val height3 = (sheetRow?.height ?: sheetController.sheet.getDefaultRowHeight().toFloat()) *
                            sheetController.zoom
                        tmp.height = tmp.height + height3
                        if (rowIndex >= paneInformation.topRow) {
                            tmp.frozenHeight = tmp.frozenHeight + height3
                        }
                    }
                }
            }
        }
        return tmp
    }

    fun getPreferences(): SharedPreferences {
        val value = (second as Lazy<*>).value
        return value as SharedPreferences
    }

    fun isSelectionStable(
        sheetController: SheetController,
        selectionRange: CellRange,
        cellRow: Int,
        cellColumn: Int
    ): Boolean {
        val anchor = sheetController.viewport
        var column = anchor.leftColumn
        var row = anchor.topRow
        val paneInformation = sheetController.sheet.getPaneInformation()
        val model = sheetController.sheet
        var firstColumn = selectionRange.firstColumn
        var lastColumn = selectionRange.lastColumn
        var firstRow = selectionRange.firstRow
        var lastRow = selectionRange.lastRow
        // Trim hidden columns and rows from both ends of the range
        while (true) {
            if (firstColumn > lastColumn) {
                break
            } else if (!model.isColumnHidden(firstColumn)) {
                break
            } else {
                firstColumn++
            }
        }
        while (true) {
            if (lastColumn < firstColumn) {
                break
            } else if (!model.isColumnHidden(lastColumn)) {
                break
            } else {
                lastColumn--
            }
        }
        while (true) {
            if (firstRow > lastRow) {
                break
            }
            val sheetRow = model.getRow(firstRow)
            if (sheetRow == null || !sheetRow.isHidden()) {
                break
            } else {
                firstRow++
            }
        }
        while (true) {
            if (lastRow < firstRow) {
                break
            }
            val sheetRow = model.getRow(lastRow)
            if (sheetRow == null || !sheetRow.isHidden()) {
                break
            } else {
                lastRow--
            }
        }
        val tmp = first as CellRange
        tmp.firstColumn = firstColumn
        tmp.firstRow = firstRow
        tmp.lastColumn = lastColumn
        tmp.lastRow = lastRow
        var stable = true
        if (paneInformation != null) {
            // Keep the range on the same side of the frozen split as the cell
            if (cellRow < paneInformation.topRow && selectionRange.lastRow >= paneInformation.topRow) {
                tmp.lastRow = paneInformation.topRow - 1
                row = 0
            } else if (cellRow >= paneInformation.topRow && selectionRange.firstRow < paneInformation.topRow) {
                tmp.firstRow = paneInformation.topRow
            }
            if (cellColumn < paneInformation.leftColumn && selectionRange.lastColumn >= paneInformation.leftColumn) {
                tmp.lastColumn = paneInformation.leftColumn - 1
                column = 0
            } else if (cellColumn >= paneInformation.leftColumn && selectionRange.firstColumn < paneInformation.leftColumn) {
                tmp.firstColumn = paneInformation.leftColumn
            }
        }
        val range = first as CellRange
        val firstColumn2 = range.firstColumn
        if (firstColumn2 != cellColumn || range.firstRow != cellRow) {
            val firstRow2 = range.firstRow
            val mismatch = if (cellRow == firstRow2 && cellColumn > firstColumn2) {
                cellColumn != column
            } else if (cellColumn == firstColumn2 && cellRow > firstRow2) {
                cellRow != row
            } else {
                cellRow <= firstRow2 || cellColumn <= firstColumn2 || cellColumn != column || cellRow != row
            }
            if (mismatch) {
                stable = false
            }
        }
        return stable
    }

    fun markWithMessage(code: Int, message: String?) {
        StringCodec.decode("", "")
        val gate = second as AdGate
        AdGate.getStateLabel(gate, code)
        DebugLogger.flush()
        gate.name = StringCodec.decode("", "")
    }

    fun mark(code: Int) {
        StringCodec.decode("", "")
        val gate = second as AdGate
        AdGate.getStateLabel(gate, code)
        StringCodec.decode("", "")
        DebugLogger.flush()
        gate.name = StringCodec.decode("", "")
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                val context = (first as InstanceHolder).instance as Context
                val config = (second as InstanceHolder).get()
                return ContextComponent(context, config as ComponentConfig)
            }
            else -> {
                val sessionsFirst = (first as Provider<*>).get() as I_2
                val sessionsSecond = (second as Provider<*>).get() as K_2
                return B_2(sessionsFirst, sessionsSecond)
            }
        }
    }

    fun finish(code: Int, type: String?) {
        StringCodec.decode("", "")
        val gate = second as AdGate
        AdGate.getStateLabel(gate, code)
        StringCodec.decode("", "")
        DebugLogger.flush()
        val listener = gate.provider
        listener?.onStop()
        val equals = TextUtils.equals(type, StringCodec.decode("", ""))
        val activity = first as Activity
        if (equals) {
            AdConfig2.getInstance(activity).lastShowSplashFullTime = System.currentTimeMillis()
        } else {
            AdConfig2.getInstance(activity).lastShowExitFullTime = System.currentTimeMillis()
        }
        AdConfig2.getInstance(activity).saveToPrefs(activity)
    }

    // Only the first report resumes the continuation
    @Suppress("UNCHECKED_CAST")
    override fun onError(message: String?) {
        if (!(first as AtomicReference<Boolean>).getAndSet(java.lang.Boolean.TRUE)) {
            dispatchError(second as CancellableContinuation<Boolean>, message, 1005)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onSecondaryError(message: String?) {
        if (!(first as AtomicReference<Boolean>).getAndSet(java.lang.Boolean.TRUE)) {
            dispatchError(second as CancellableContinuation<Boolean>, message, 1006)
        }
    }

    fun forwardResult(code: Int, flag: Boolean) {
        StringCodec.decode("", "")
        val gate = second as AdGate
        AdGate.getStateLabel(gate, code)
        StringCodec.decode("", "")
        DebugLogger.flush()
        val listener = gate.provider
        listener?.onPlaybackChanged(code, flag)
    }

    fun forwardMessage(text: String?, extra: String?, flag: Boolean) {
        val listener = (second as AdGate).provider
        listener?.onSessionUpdate(text, extra, flag)
    }
}
