/*
 * Gathers unrelated callbacks in one class: it runs a cache operation at once, reads a file
 * description from a JSON object, forwards a billing result to a helper, and pads a view by the
 * insets it receives. The JSON reader fills a FileInfo builder field by field and turns the base64
 * uuid into text along the way. The companion holds static helpers for arithmetic, DOM and buffer
 * writes, code emission, and a retrying compare-and-set on an array slot, with no shared state.
 */
package app.support

import android.util.Base64
import android.util.JsonReader
import android.view.View
import com.android.billingclient.api.e_2
import com.inmobi.media.ub_2
import graphics.Insets
import jsonreport.JsonReportParser
import lib.android.refreshlayout.XRefreshLayout
import listener.RefreshCallback
import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter
import org.w3c.dom.Element
import refresh.RefreshPanel
import report.Encodings
import report.FileInfo
import slots.Slot
import viewinsets.OnApplyInsetsListener
import viewinsets.WindowInsetsHolder
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import java.io.IOException
import java.util.concurrent.atomic.AtomicReferenceArray

public class FileInfoAdapter() : BitmapCache.Listener,
    com.android.billingclient.api.i, RefreshCallback, JsonReportParser.ObjectParser, OnApplyInsetsListener {

    public constructor(layout: XRefreshLayout) : this()

    public constructor(i: Int) : this()

    public override fun dispatch(
        runnable: BitmapCache.Op,
        peripherals: BitmapCache,
        z: Boolean
    ) {
        // The operation runs on the calling thread at once; the cache and flag arguments are not
        // consulted.
        runnable.run()
    }

    public override fun onRefresh(panel: RefreshPanel) {
        val mode = XRefreshLayout.DEFAULT_MODE
        throw NullPointerException()
    }

    @Throws(IOException::class)
    public override fun read(reader: JsonReader): Any? {
        val builder: FileInfo.Builder = FileInfo.Builder(0)
        reader.beginObject()
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            // Names may come in any order, and unknown ones are skipped. The uuid arrives as
            // base64 without line breaks, is decoded to bytes, and is then read as UTF-8 text.
            // Input that is not valid base64 makes Base64.decode throw IllegalArgumentException.
            when (name) {
                "baseAddress" -> builder.setBaseAddress(reader.nextLong())
                "uuid" -> builder.uuid =
                    String(
                        Base64.decode(
                            reader.nextString(),
                            Base64.NO_WRAP
                        ), Encodings.UTF_8
                    )

                "size" -> builder.setSize(reader.nextLong())
                "name" -> builder.setName(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    public override fun e(
        responseCode: e_2,
        purchases: MutableList<*>
    ) {
        // The response and the purchase list are passed on unchanged.
        ub_2.a(responseCode, purchases)
    }

    public override fun applyInsets(
        v: View,
        insets: WindowInsetsHolder
    ): WindowInsetsHolder {
        val companion = PDFBlankCreateActivity.Companion
        // Only the holder's impl is read. The padding replaces any existing padding, and the same
        // holder is returned, so later listeners receive it unchanged.
        val systemInsets: Insets =
            insets.impl.getInsets(2)
        v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
        return insets
    }

    public companion object {
        @JvmStatic
        public fun scaleAndShift(value: Double, origin: Double, scale: Double, offset: Double): Double {
            // Takes value relative to origin, scales it, then shifts it. For example,
            // scaleAndShift(5.0, 2.0, 10.0, 1.0) = (5 - 2) * 10 + 1 = 31.0.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        public fun setAttributeAndStart(element: Element, name: String?, value: String?, text: String?): StringBuilder {
            // The attribute is set before the builder exists, so a null text throws from
            // StringBuilder(String) only after the element has changed.
            element.setAttribute(name, value)
            return StringBuilder(text)
        }

        @JvmStatic
        public fun appendClassName(type: Class<*>, buffer: StringBuffer, suffix: String?) {
            // Appends the binary class name, such as "java.lang.String", followed by suffix.
            buffer.append(type.name)
            buffer.append(suffix)
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun emitLines(first: String?, second: String?, third: String?, printer: SchemaTypeCodePrinter) {
            // Emits in argument order. An IOException from one emit skips the rest.
            printer.emit(first)
            printer.emit(second)
            printer.emit(third)
        }

        // Retries the swap for as long as the slot still holds the expected value.
        @JvmStatic
        public fun compareAndSetSlot(
            array: AtomicReferenceArray<Slot?>,
            index: Int,
            expected: Slot?,
            update: Slot?
        ): Boolean {
            do {
                if (array.compareAndSet(index, expected, update)) {
                    return true
                }
            } while (array.get(index) === expected)
            // Reached once the slot holds something other than expected, compared by reference,
            // because another writer changed it first.
            return false
        }
    }
}
