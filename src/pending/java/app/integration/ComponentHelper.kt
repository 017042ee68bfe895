/*
 * Serves several unrelated jobs, and each method casts `target` to the type it needs, so a given
 * instance only supports the methods that match what `target` holds; any other call fails the
 * cast. It paints table header, total-row and whole-table borders onto a spreadsheet canvas. It
 * stores a double from a Bundle into one of three ad log maps, persists those maps, and batches
 * the values into analytics events. It also keeps an unsynchronized RescanTask-to-StartStopToken
 * map, which ServiceFactory wraps in a lock, and it builds instances through `get`/`provide`
 * according to `kind`.
 */
package app.integration

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import androidx.work.impl.StartStopToken
import strings.StringDecoder
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.assetpacks.H_2
import com.google.android.play.core.assetpacks.T0_2
import com.google.android.spw.ss.model.baseModel.Sheet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.sessions.z_2
import component.ComponentProvider
import component.ComponentRef
import ad.AdConfig2
import core.AppHandle
import factory.InstanceFactory
import holder.ContextHolder
import java.util.LinkedHashMap
import java.util.Objects
import layout.CellText
import lib.android.wps.viewer.BaseWPSViewerActivity
import app.logs.AdLogStore
import org.json.JSONObject
import paint.PaintProvider
import app.inject.InstanceProvider
import provider.LazyProvider
import sheet.SheetController
import style.CellStyle
import tracking.ValueStore
import tracking.ValueTracker
import viewer.FullScreenListener
import word.office.pelrevik.document.docx.reader.general.config.CustomLogHashMap
import work.RescanTask

open class ComponentHelper : InstanceFactory, InstanceProvider, OnSuccessListener<Any?>, ComponentProvider, FullScreenListener {

    /**
     * Chosen at construction and never changed; it decides whether the one-argument constructor
     * creates a map and which branch `get` takes.
     */
    val kind: Int
    /**
     * Holds a different type depending on which methods are used: SheetController, ValueTracker, a
     * LinkedHashMap, ContextHolder, ComponentRef, LazyProvider or an activity.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 8 leaves `target` null. Every other kind gets an empty LinkedHashMap, which
     * `removeByWorkSpecId`, `getOrCreateWorkSpec` and ServiceFactory's work methods then cast and
     * use.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                // kind 8 starts without a backing map
            }

            else -> {
                target = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * `target` must be a LazyProvider whose result is an H_2. A new T0_2 wrapping that result is
     * built on each call.
     */
    override fun provide(): Any {
        return T0_2((target as LazyProvider).provide() as H_2)
    }

    /**
     * For each table, the header styles are drawn along the first row of its range, the total-row
     * styles along the last row, and the table style over the whole range, in that order. The
     * canvas state and the paint's colour are restored afterwards, so the shared paint returns
     * with the colour it came in with.
     */
    fun drawTableBorders(canvas: android.graphics.Canvas) {
        val borderPaint = PaintProvider.INSTANCE.getPaint()
        val defaultColor = borderPaint.color
        canvas.save()

        val context = target as SheetController

        val excelSheet = context.spreadsheet.workbook.borderStyles

        val tables = context.spreadsheet.tables

        // When the sheet has no tables or the workbook has no border styles, nothing is drawn, but
        // the save still pairs with the restore below.
        if (tables != null && excelSheet != null) {
            for (table in tables) {
                if (table.hasHeaderRow()) {
                    val colStart = table.getHeaderStyle()
                    val colEnd = table.getHeaderBorderStyle()
                    // Passes when either index is non-negative. Both indices are then looked up,
                    // and a null style is skipped. For example, header style 3 with header border
                    // style -1 draws only style 3, if it resolves.
                    if (colStart >= 0 || colEnd >= 0) {
                        val workbook = context.spreadsheet.workbook
                        val range = table.getRange()
                        val colStartCell = excelSheet.getStyle(colStart)
                        val colEndCell = excelSheet.getStyle(colEnd)
                        // A single-row strip: the first row of the range, spanning its first to
                        // last column.
                        val bounds = CellText.INSTANCE.getRowRect(context, range.firstRow, range.firstColumn, range.lastColumn)
                        colStartCell?.let { drawCellBorder(canvas, borderPaint, workbook, it, bounds) }
                        colEndCell?.let { drawCellBorder(canvas, borderPaint, workbook, it, bounds) }
                    }
                }
                if (table.hasTotalRow()) {
                    val rowStart = table.getTotalStyle()
                    val rowEnd = table.getTotalBorderStyle()
                    if (rowStart >= 0 || rowEnd >= 0) {
                        val workbook = context.spreadsheet.workbook
                        val range = table.getRange()
                        val rowStartCell = excelSheet.getStyle(rowStart)
                        val rowEndCell = excelSheet.getStyle(rowEnd)

                        val bounds = CellText.INSTANCE.getRowRect(context, range.lastRow, range.firstColumn, range.lastColumn)
                        rowStartCell?.let { drawCellBorder(canvas, borderPaint, workbook, it, bounds) }
                        rowEndCell?.let { drawCellBorder(canvas, borderPaint, workbook, it, bounds) }
                    }
                }
                // Applied to the full range rectangle whether or not the table has header or total
                // rows. Because it is drawn last, it paints over the edges drawn for the rows.
                val tblStart = table.getTableStyle()
                if (tblStart >= 0) {
                    val range = table.getRange()
                    val bounds = CellText.INSTANCE.getRangeRect(context, range)
                    val startCell = excelSheet.getStyle(tblStart)
                    if (startCell != null) {
                        drawCellBorder(canvas, borderPaint, context.spreadsheet.workbook, startCell, bounds)
                    }
                }
            }
        }

        borderPaint.color = defaultColor
        canvas.restore()
    }

    // Draws one-pixel borders on the sides that lie beyond the row and column headers.
    fun drawCellBorder(canvas: android.graphics.Canvas, paint: Paint, workbook: Sheet, cell: CellStyle, bounds: RectF) {
        // A side is drawn only when its edge lies past the header area. Left and right edges are
        // compared with the row header size, and top and bottom edges with the column header size.
        // For example, with a row header size of 40, a left edge at 30 is skipped while a right
        // edge at 120 is drawn.
        val context = target as SheetController
        val w = 1f
        if (bounds.left > context.rowHeader.size.toFloat() && cell.getLeftBorder() != 0) {

            // Borders are loaded before `borders` is read. Each side repeats the call, so it runs
            // before the first side that is present.
            cell.loadBorders()
            paint.color = workbook.getColor(cell.borders.left.colorIndex, false)
            canvas.drawRect(bounds.left, bounds.top, bounds.left + w, bounds.bottom, paint)
        }
        if (bounds.top > context.columnHeader.size.toFloat() && cell.getTopBorder() != 0) {
            cell.loadBorders()
            paint.color = workbook.getColor(cell.borders.top.colorIndex, false)
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + w, paint)
        }
        if (bounds.right > context.rowHeader.size.toFloat() && cell.getRightBorder() != 0) {
            cell.loadBorders()
            paint.color = workbook.getColor(cell.borders.right.colorIndex, false)
            // The right and bottom strips start on the edge and extend one pixel outside `bounds`.
            canvas.drawRect(bounds.right, bounds.top, bounds.right + w, bounds.bottom, paint)
        }
        if (bounds.bottom > context.columnHeader.size.toFloat() && cell.getBottomBorder() != 0) {
            cell.loadBorders()
            paint.color = workbook.getColor(cell.borders.bottom.colorIndex, false)
            canvas.drawRect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + w, paint)
        }
    }

    /**
     * Only a non-empty key that already exists in one of the three log maps updates that map. The
     * maps are checked in a fixed order (splash, third, exit), and the first match wins. An
     * unknown key changes no map, but its value is still added to the pending total below.
     */
    fun recordDoubleToPreferences(bundle: Bundle) {
        val value = bundle.getDouble(StringDecoder.decode("", ""))
        val keyword = bundle.getString(StringDecoder.decode("", ""))
        var maxValue: Double? = null
        val tracker = target as ValueTracker

        if (!TextUtils.isEmpty(keyword)) {
            val context = tracker.context
            if (AdLogStore.getSplashLogs().containsKey(keyword)) {
                AdLogStore.getSplashLogs().put(keyword!!, value)
                val map: CustomLogHashMap = AdLogStore.getSplashLogs()
                StringDecoder.decode("", "")
                Objects.toString(map)
                for (v in AdLogStore.getSplashLogs().values) {
                    // A `Double.MAX_VALUE` entry anywhere in the map stops the all-value time from
                    // being stamped.
                    if (v == Double.MAX_VALUE) {
                        maxValue = v
                        break
                    }
                }
                // The time is stamped once, only while the stored time is still 0, so later
                // updates keep the first stamp.
                if (maxValue == null && AdConfig2.getInstance(context).splashAdAllValueTime == 0L) {
                    AdConfig2.getInstance(context).splashAdAllValueTime = System.currentTimeMillis()
                    val allValueTime = AdConfig2.getInstance(context).splashAdAllValueTime
                    StringDecoder.decode("", "")
                }

                try {
                    // The whole map is serialized to JSON and stored in AdConfig2. A serialization
                    // failure is printed and does not stop the later save.
                    AdConfig2.getInstance(context).splashAdValue = JSONObject(AdLogStore.getSplashLogs() as Map<*, *>).toString()
                    AdConfig2.getInstance(context).saveToPrefs(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AdConfig2.getInstance(context).saveToPrefs(context)

            } else if (AdLogStore.getThirdLogs().containsKey(keyword)) {
                AdLogStore.getThirdLogs().put(keyword!!, value)
                val map: CustomLogHashMap = AdLogStore.getThirdLogs()
                StringDecoder.decode("", "")
                Objects.toString(map)
                for (v in AdLogStore.getThirdLogs().values) {
                    if (v == Double.MAX_VALUE) {
                        maxValue = v
                        break
                    }
                }
                if (maxValue == null && AdConfig2.getInstance(context).thirdAdAllValueTime == 0L) {
                    AdConfig2.getInstance(context).thirdAdAllValueTime = System.currentTimeMillis()
                    val allValueTime = AdConfig2.getInstance(context).thirdAdAllValueTime
                    StringDecoder.decode("", "")
                }

                try {
                    AdConfig2.getInstance(context).thirdAdValue = JSONObject(AdLogStore.getThirdLogs() as Map<*, *>).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AdConfig2.getInstance(context).saveToPrefs(context)

            } else if (AdLogStore.getExitLogs().containsKey(keyword)) {
                AdLogStore.getExitLogs().put(keyword!!, value)
                val map: CustomLogHashMap = AdLogStore.getExitLogs()
                StringDecoder.decode("", "")
                Objects.toString(map)
                for (v in AdLogStore.getExitLogs().values) {
                    if (v == Double.MAX_VALUE) {
                        maxValue = v
                        break
                    }
                }
                if (maxValue == null && AdConfig2.getInstance(context).exitAdAllValueTime == 0L) {
                    AdConfig2.getInstance(context).exitAdAllValueTime = System.currentTimeMillis()
                    val allValueTime = AdConfig2.getInstance(context).exitAdAllValueTime
                    StringDecoder.decode("", "")
                }

                try {
                    AdConfig2.getInstance(context).exitAdValue = JSONObject(AdLogStore.getExitLogs() as Map<*, *>).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AdConfig2.getInstance(context).saveToPrefs(context)
            }
        }

        // The running total is shared through ValueTracker rather than held per instance. It is
        // flushed only once it reaches 0.01. For example, 0.004 + 0.004 = 0.008 is kept, and a
        // further 0.003 makes 0.011, which is logged as one event and reset to 0.
        ValueTracker.pendingValue += value
        val b1 = tracker.context
        if (ValueTracker.pendingValue >= 0.01) {
            val eventBundle = Bundle()
            eventBundle.putDouble(StringDecoder.decode("", ""), ValueTracker.pendingValue)
            eventBundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            FirebaseAnalytics.getInstance(b1).b(eventBundle, StringDecoder.decode("", ""))
            ValueTracker.pendingValue = 0.0
        }
        // The pending total is mirrored into ValueStore after any reset, so a flushed total is
        // stored as 0.0.
        ValueStore.getInstance(b1).pendingValue = ValueTracker.pendingValue
        val store = ValueStore.getInstance(b1)
        try {
            val json = JSONObject()
            json.put(StringDecoder.decode("", ""), store.baseValue)
            json.put(StringDecoder.decode("", ""), store.pendingValue)
            val s = json.toString()
            val prefsName = ValueStore.PREFS_NAME
            val prefsKey = ValueStore.PREFS_KEY
            // Mode 0 is Context.MODE_PRIVATE. `commit()` writes synchronously on the calling
            // thread. JSON or preference errors are printed and not rethrown.
            val sharedPreferences: SharedPreferences? = b1.getSharedPreferences(prefsName, 0)
            if (sharedPreferences != null) {
                sharedPreferences.edit().putString(prefsKey, s).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches are first copied into a second map and removed afterwards, because removing while
     * iterating `entries` would throw ConcurrentModificationException. The removed values come
     * back in insertion order, or as an empty list when nothing matches. Callers must lock around
     * this themselves, as ServiceFactory does.
     */
    fun removeByWorkSpecId(workSpecId: String): List<*> {
        val map = target as LinkedHashMap<RescanTask, Any?>
        val entrySet = map.entries
        val map2 = LinkedHashMap<RescanTask, Any?>()
        for (value in entrySet) {
            if (value.key.workSpecId == workSpecId) {
                map2[value.key] = value.value
            }
        }
        for (key in map2.keys) {
            map.remove(key)
        }
        return map2.values.toList()
    }

    /**
     * Repeated calls with an equal id return the same token until it is removed. A key stored with
     * a null value is treated as absent and replaced.
     */
    fun getOrCreateWorkSpec(id: RescanTask): StartStopToken {
        val map = target as LinkedHashMap<RescanTask, StartStopToken>
        val value = map[id]
        if (value == null) {
            val b1 = StartStopToken(id)
            map[id] = b1
            return b1
        }
        return value
    }

    /**
     * Kind 0 builds a new PanelHost on every call from the Context held by a ContextHolder
     * `target`, a fixed name and `PanelHost.DB_VERSION`. Any other kind passes the AppHandle
     * inside a ComponentRef `target` to `z_2.a`.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val context = (target as ContextHolder).context as Context
                val version = PanelHost.DB_VERSION
                PanelHost(context, "com.google.android.datatransport.events", version)
            }

            else -> {
                val app = (target as ComponentRef).value as AppHandle
                z_2.a(app)
            }
        }
    }

    /**
     * `target` must be the assetpacks z_2, whose `f()` runs on every success callback.
     */
    override fun onSuccess(result: Any?) {
        val state = result as com.google.android.play.core.assetpacks.d_2?
        (target as com.google.android.play.core.assetpacks.z_2).f()
    }

    /**
     * Forwards the flag unchanged to the viewer activity held in `target`.
     */
    override fun setFullScreenMode(enabled: Boolean) {
        val mode = BaseWPSViewerActivity.viewerMode
        (target as BaseWPSViewerActivity).onFullScreenModeChanged(enabled)
    }
}
