/*
 * Collects standalone helpers for coroutine thread-context scoping, regex matching, flag
 * combining, geometry, HTTP form posts, JSON path text, document scrolling and clipboard copying,
 * progress interpolation, array sizing, rounding and file or text sharing, alongside a function
 * object whose behavior is picked by an integer kind. Instances act as numeric functions through
 * computeAt, isValid and toString, or as value suppliers through computeValue. The companion holds
 * thirteen preset suppliers and the static helpers, which keep no shared state. The only shared
 * mutable data touched is BinomialTable.rows, read and grown inside a lock on the BinomialTable
 * class.
 */
package app.docx.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import callback.StateCallback
import strings.StringDecoder
import collection.FloatArrayList
import combinatorics.BinomialTable
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.spw.java.awt.Rectangle
import com.google.android.spw.system.SystemKit
import com.google.android.spw.wp.control.Word
import common.AppInfo
import common.FileNames
import continuation.CallFrame
import debug.DebugLogger
import app.functions.BinaryFunction
import geometry.GeometryUtils
import iteration.IntSequenceIterator
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Matcher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.math.hypot
import kotlin.text.FlagEnum
import kotlin.text.MatcherMatchResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import launch.LaunchGuard
import layout.PageElement
import lib.android.libbase.utils.ToastUtils
import logging.EventLog
import app.math.DoubleArrayProcessor
import network.NetworkState
import platform.PlatformSupport
import provider.FileUriProvider
import ranges.IntProgressionCursor
import ranges.RangeFactory
import report.ErrorReporter
import report.MessageReporter
import strings.StringJoin
import supplier.ValueSupplier
import suspension.LambdaStarter
import threadlocal.ThreadContextUtils
import view.ViewElement
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

/**
 * Every overridden method switches on kind. Kinds 2 to 5 select the numeric functions in
 * computeAt, isValid and toString, and kinds 16 to 28 select the value read by computeValue.
 * onStart and onStop do nothing.
 */
class BuiltinFunction(
    @JvmField val kind: Int,
) : DoubleArrayProcessor,
    StateCallback,
    ValueSupplier {
    /**
     * The preset instances cover kinds 16 through 28, one per kind, so each matches a branch of
     * computeValue; kind 28 is served by its else branch.
     */
    companion object {
        @JvmField val VALUE_SUPPLIER_16 = BuiltinFunction(16)
        @JvmField val VALUE_SUPPLIER_17 = BuiltinFunction(17)
        @JvmField val VALUE_SUPPLIER_18 = BuiltinFunction(18)
        @JvmField val VALUE_SUPPLIER_19 = BuiltinFunction(19)
        @JvmField val VALUE_SUPPLIER_20 = BuiltinFunction(20)
        @JvmField val VALUE_SUPPLIER_21 = BuiltinFunction(21)
        @JvmField val VALUE_SUPPLIER_22 = BuiltinFunction(22)
        @JvmField val VALUE_SUPPLIER_23 = BuiltinFunction(23)
        @JvmField val VALUE_SUPPLIER_24 = BuiltinFunction(24)
        @JvmField val VALUE_SUPPLIER_25 = BuiltinFunction(25)
        @JvmField val VALUE_SUPPLIER_26 = BuiltinFunction(26)
        @JvmField val VALUE_SUPPLIER_27 = BuiltinFunction(27)
        @JvmField val VALUE_SUPPLIER_28 = BuiltinFunction(28)

        /**
         * Runs block with context's thread-local elements installed, and passes it plugin as its
         * receiver together with a continuation built from frame and context. The previous thread
         * state is restored whether block returns or throws.
         */
        @JvmStatic
        fun withContextScope(
            context: CoroutineContext,
            plugin: Any?,
            key: Any?,
            block: BinaryFunction,
            frame: CallFrame,
        ): Any? {
            // The returned state must be handed back unchanged to restoreThreadContext in the
            // finally block.
            val oldState = ThreadContextUtils.updateThreadContext(context, key)
            val result: Any?
            try {
                val continuation = kotlinx.coroutines.flow.internal.q_2(frame, context)
                // A block that is not a BaseContinuationImpl is started through
                // LambdaStarter.startUndispatched; a BaseContinuationImpl is invoked directly with
                // the same receiver and continuation.
                result =
                    if (block !is BaseContinuationImpl) {
                        LambdaStarter.startUndispatched(block, plugin, continuation)
                    } else {
                        block.invoke(plugin, continuation)
                    }
            } finally {
                // Sits in finally, so the thread's prior context elements come back even when the
                // call throws.
                ThreadContextUtils.restoreThreadContext(context, oldState)
            }
            return result
        }

        /**
         * Derives the key for withContextScope from threadContextElements(context) and passes
         * param through as the receiver.
         */
        @JvmStatic
        fun invokeInScope(frame: CallFrame, context: CoroutineContext, function: BinaryFunction, param: Any?): Any? =
            withContextScope(context, param, ThreadContextUtils.threadContextElements(context), function, frame)

        /**
         * Matcher.find(startIndex) resets the matcher before searching from startIndex, so earlier
         * matcher state does not carry over. A miss returns null rather than throwing.
         */
        @JvmStatic
        fun findMatch(matcher: Matcher, startIndex: Int, input: CharSequence): MatcherMatchResult? {
            if (!matcher.find(startIndex)) {
                return null
            }
            return MatcherMatchResult(matcher, input)
        }

        /**
         * Unlike findMatch, the whole region of the matcher must match. On success the result
         * wraps the same matcher, so it reflects the matcher's current state.
         */
        @JvmStatic
        fun matchWhole(key: Matcher, input: CharSequence): MatcherMatchResult? {
            if (!key.matches()) {
                return null
            }
            return MatcherMatchResult(key, input)
        }

        /**
         * ORs the value of every flag in the set; an empty set gives 0. For example, flags with
         * values 2 and 8 give 10.
         */
        @JvmStatic
        fun combineOptionFlags(key: Set<FlagEnum>): Int {
            var j = 0
            val iterator = key.iterator()
            while (iterator.hasNext()) {
                j = j or iterator.next().value
            }
            return j
        }

        /**
         * A collector that is already a p_2 or an l_2 is returned as it is; any other collector is
         * wrapped in an UndispatchedContextCollector bound to key2.
         */
        @JvmStatic
        fun <T> undispatchedCollector(key: FlowCollector<T>, key2: CoroutineContext): FlowCollector<T> =
            if (key !is kotlinx.coroutines.flow.internal.p_2<*> && key !is kotlinx.coroutines.flow.internal.l_2) {
                UndispatchedContextCollector(key, key2)
            } else {
                key
            }

        /**
         * Nothing is added when both arguments are the same object, so an exception is never
         * recorded as suppressed by itself.
         */
        @JvmStatic
        fun addSuppressedException(t: Throwable, action: Throwable) {
            if (t !== action) {
                PlatformSupport.INSTANCE.addSuppressed(t, action)
            }
        }

        /**
         * Arrays of zero or one element count as equal. Comparison uses !=, so a NaN at index 1 or
         * later makes the result false.
         */
        @JvmStatic
        fun allElementsEqual(fs: FloatArray): Boolean {
            if (fs.size <= 1) {
                return true
            }
            // Every later element is compared with the first. The first difference returns false
            // at once.
            var element = fs[0]
            val b = 1
            var i = b
            while (i < fs.size) {
                if (fs[i] != element) {
                    return false
                }
                i++
            }
            return true
        }

        /**
         * Euclidean distance from (f, f2) to (f3, f4), computed in double through hypot and
         * narrowed to Float.
         */
        @JvmStatic
        fun distance(f: Float, f2: Float, f3: Float, f4: Float): Float =
            hypot(
                (f3 - f).toDouble(),
                (f4 - f2).toDouble(),
            ).toFloat()

        /**
         * Returns the largest distance from point (f, f2) to the four corners (0,0), (f3,0),
         * (f3,f4) and (0,f4). For example, point (1,1) with f3 = 4 and f4 = 3 gives distances √2,
         * √10, √13 and √5, so the result is √13, about 3.61.
         */
        @JvmStatic
        fun maxCornerDistance(f: Float,
        f2: Float,
        f3: Float,
        f4: Float,) :Float{
            var distance3: Float = distance(f, f2, 0.0f, 0.0f)
            val distance2 = distance(f, f2, f3, 0.0f)
            val distance4 = distance(f, f2, f3, f4)
            val distance5 = distance(f, f2, 0.0f, f4)
            // The distance to (0,0) is kept only when it is strictly greater than the other three.
            // Otherwise the corner (f3,0) wins if it beats both remaining corners, else the larger
            // of the last two, with (0,f4) taken on a tie.
            if (!(distance3 > distance2) || !(distance3 > distance4) || !(distance3 > distance5)) {
                if (distance2 > distance4 && distance2 > distance5) {
                    distance3 = distance2
                } else {
                    if (distance4 > distance5) {
                        distance3 = distance4
                    } else {
                        distance3 = distance5
                    }
                }
            }
            return distance3
        }

        // Sends params as a form POST when present; returns the body of a 200 response, else "".
        @JvmStatic
        fun postFormRequest(context: Context, urlPath: String?, params: String?): String {
            // Without a connection no request is made and the caller gets the same empty string as
            // on failure.
            if (!NetworkState.isConnected(context)) {
                return ""
            }
            val buffer = StringBuffer()
            var connection: HttpURLConnection? = null
            var stream: OutputStream? = null
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                val openedConnection = URL(urlPath).openConnection() as HttpURLConnection
                connection = openedConnection
                // Connect and read timeouts are each 10,000 ms, and the body is sent as a
                // URL-encoded form.
                openedConnection.apply {
                    setConnectTimeout(10000)
                    setReadTimeout(10000)
                    setDoOutput(true)
                    setDoInput(true)
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    setRequestProperty("Charset", "utf-8")
                }
                // An empty or null params writes no body and sets no request method explicitly.
                if (!TextUtils.isEmpty(params)) {
                    openedConnection.setRequestMethod("POST")
                    stream = openedConnection.getOutputStream()
                    stream.write(params!!.toByteArray())
                    stream.flush()
                }
                DebugLogger.getInstance()
                val message = "getResponseCode:" + openedConnection.getResponseCode()
                DebugLogger.print(message)
                // Only status 200 is read; any other status leaves buffer empty, so the result is
                // "".
                if (200 == openedConnection.getResponseCode()) {
                    val reader = InputStreamReader(openedConnection.getInputStream())
                    inputStreamReader = reader
                    val preader = BufferedReader(reader, 8192)
                    bufferedReader = preader
                    // readLine drops line terminators, so a multi-line body comes back as one
                    // string with its lines joined directly.
                    while (true) {
                        val text = preader.readLine()
                        if (text == null) {
                            break
                        }
                        buffer.append(text)
                    }
                }
            } catch (throwable: Throwable) {
                // Any throwable, including a malformed URL or a timeout, is printed, then the
                // streams and connection are closed and "" is returned.
                try {
                    throwable.printStackTrace()
                } finally {
                    try {
                        stream?.close()
                        bufferedReader?.close()
                        inputStreamReader?.close()
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                    connection?.disconnect()
                }
                return ""
            }
            // Success path cleanup: the same streams are closed and the connection disconnected
            // before the collected body is returned.
            try {
                stream?.close()
                bufferedReader?.close()
                inputStreamReader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
            connection?.disconnect()
            return buffer.toString()
        }

        /**
         * Builds a path starting with "$" from the first i entries of three parallel arrays. Types
         * 1 and 2 add "[index]", and types 3 to 5 add "." followed by the name, or just "." when
         * the name is null. Any other type adds nothing. For example, types [1, 3], indices [2, _]
         * and names [_, "a"] with i = 2 give "$[2].a".
         */
        @JvmStatic
        fun buildJsonPath(
            i: Int,
            types: IntArray,
            names: Array<String?>,
            indices: IntArray,
        ): String {
            val sb = StringBuilder("\$")
            for (i3 in 0 until i) {
                when (types[i3]) {
                    1, 2 -> {
                        sb.append('[')
                        sb.append(indices[i3])
                        sb.append(']')
                    }
                    3, 4, 5 -> {
                        sb.append('.')
                        val j = names[i3]
                        if (j != null) {
                            sb.append(j)
                        }
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Brings the text at absolutePos into view. When currentRootType is 2 it works page by
         * page; otherwise it scrolls one continuous zoomed surface.
         */
        @JvmStatic
        fun scrollToOffset(
            word: Word,
            absolutePos: Long,
        ) {
            var element: ViewElement?
            val canvasRect = Rectangle()
            // pageRoot may be null, and the offset may not lie inside any page. In both cases the
            // method only invalidates.
            if (word.currentRootType == 2) {
                val headerFooter = word.pageRoot
                if (headerFooter != null) {
                    // Climb from the element at the offset up to its page (type 4)
                    element = headerFooter.elementTree.findElement(absolutePos)
                    while (true) {
                        if (element == null) {
                            break
                        }
                        if (element.type == 4) {
                            break
                        }
                        element = element.getParentView()
                    }
                    // pageNumber is 1-based while showPage takes a 0-based index. Switching pages
                    // ends the call without invalidating.
                    if (element != null) {
                        val page = element as PageElement
                        val pageIndex = page.pageNumber - 1
                        if (pageIndex != word.currentPageNumber - 1) {
                            word.showPage(pageIndex, -1)
                            return
                        }
                        // The rectangle is reset before modelToView fills it. Subtracting the
                        // page's x and y makes the point relative to that page before the
                        // visibility test.
                        canvasRect.setBounds(0, 0, 0, 0)
                        word.modelToView(absolutePos, canvasRect)
                        canvasRect.x -= element.x
                        canvasRect.y -= element.y
                        // When the point is off screen, the method scrolls and returns. Otherwise
                        // it refreshes the current page view and then invalidates below.
                        if (!word.printWord.listView.isPointVisible(canvasRect.x, canvasRect.y)) {
                            word.printWord.listView.scrollToPoint(canvasRect.x, canvasRect.y)
                            return
                        }
                        val word2 = word.printWord
                        word2.refreshPageView(word2.listView.currentPageView, null)
                    }
                }
                word.postInvalidate()
                return
            }
            // In the continuous path, model coordinates are multiplied by zoom to get view pixels.
            canvasRect.setBounds(0, 0, 0, 0)
            word.modelToView(absolutePos, canvasRect)
            val visibleRect = word.visibleRect
            val f2 = word.zoom
            val pointX = (canvasRect.x * f2).toInt()
            val pointY = (canvasRect.y * f2).toInt()
            if (!visibleRect.contains(pointX, pointY)) {
                var scrollX = pointX
                var scrollY = pointY
                // Clamps the scroll so the visible area does not run past the zoomed document
                // edge. For example, zoom 2, wordWidth 500, visible width 400 and pointX 800:
                // since 1200 > 1000, scrollX becomes 600.
                if (visibleRect.width + pointX > word.wordWidth * f2) {
                    scrollX = (word.wordWidth * f2).toInt() - visibleRect.width
                }
                if (visibleRect.height + pointY > word.wordHeight * f2) {
                    scrollY = (word.wordHeight * f2).toInt() - visibleRect.height
                }
                word.scrollTo(
                    scrollX,
                    scrollY,
                )
            } else {
                word.postInvalidate()
            }
            // Action 20 is fired after scrolling or invalidating, and action 536870922 is fired
            // when the root type is not 2.
            word.control.actionEvent(20, null)
            if (word.currentRootType != 2) {
                word.control.actionEvent(536870922, null)
            }
        }

        /**
         * Copies the current selection to the system clipboard through SystemKit with the
         * control's activity.
         */
        @JvmStatic
        fun copySelectedText(word: Word) {
            val document = word.document
            val start = word.highlight.getSelectStart()
            val end = word.highlight.getSelectEnd()
            // An empty selection, where start equals end, still writes to the clipboard, but with
            // "".
            var text = if (start != end) document.getText(start, end) else ""
            word.control.getSystemKit()
            val activity = word.control.getMainFrame().getActivity()
            SystemKit.setClipboardText(text, activity)
        }

        /**
         * Linear blend where progress 0 gives a and 1 gives b. For example, a = 2, b = 10 and
         * progress 0.25 give 0.25·10 + 0.75·2 = 4.
         */
        @JvmStatic
        fun lerp(
            a: Float,
            b: Float,
            progress: Float,
        ): Float = progress * b + (1.0f - progress) * a

        // Finds the segment of xValues (wrapping around) that holds f and maps it linearly onto yValues.
        @JvmStatic
        fun interpolateMapping(xValues: FloatArrayList, yValues: FloatArrayList, f: Float): Float {
            // The negated comparisons also reject NaN, since every comparison with NaN is false.
            if (!(0.0f <= f) || !(f <= 1.0f)) {
                throw IllegalArgumentException("Invalid progress: " + f)
            }
            // Segment k runs from xValues[k] to xValues[(k + 1) % size], so the last segment wraps
            // back to the first value. An empty list skips the loop and reaches the
            // NoSuchElementException.
            val iterator = RangeFactory.until(0, xValues.size).iterator()
            while (iterator.hasNext()) {
                val start = (iterator as IntSequenceIterator).nextInt()
                val startX = xValues.get(start)
                val next = start + 1
                val endX = xValues.get(next % xValues.size)
                // A segment whose end is below its start wraps past 1, so it holds f at or above
                // its start or at or below its end. For example, with x = [0.2, 0.6] and f = 0.9,
                // the first segment misses and the second, 0.6 to 0.2, matches.
                val inSegment = if (endX >= startX) startX <= f && f <= endX else f >= startX || f <= endX
                if (inSegment) {
                    val end = next % xValues.size
                    // The span and the rise in y are both taken through positiveModulo with 1.0,
                    // and the final sum is passed through it again. A span under 0.001 uses a
                    // fixed fraction of 0.5 instead of dividing.
                    val span = GeometryUtils.positiveModulo(xValues.get(end) - xValues.get(start), 1.0f)
                    return GeometryUtils.positiveModulo(
                        GeometryUtils.positiveModulo(yValues.get(end) - yValues.get(start), 1.0f) *
                            (if (span < 0.001f) 0.5f else GeometryUtils.positiveModulo(f - xValues.get(start), 1.0f) / span) +
                            yValues.get(start),
                        1.0f,
                    )
                }
            }
            // Reached only when no segment holds f.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        /**
         * When array is shorter than i, a new array of the same component type and length i is
         * returned, with none of the old contents. When it is longer, slot i is set to null and
         * the same array is returned. For example, size 5 and i = 3 null out array[3]. An exact
         * fit returns array untouched.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun resizeArray(i: Int, array: Array<Any?>): Array<Any?> {
            // newInstance keeps the runtime component type, so the cast back to Array<Any?> holds
            // for the caller's element type.
            if (array.size < i) {
                return java.lang.reflect.Array.newInstance(array.javaClass.componentType, i) as Array<Any?>
            }
            if (array.size > i) {
                array[i] = null
            }
            return array
        }

        /**
         * Saturates rather than wrapping: anything above Int.MAX_VALUE, including positive
         * infinity, gives Int.MAX_VALUE, and anything below Int.MIN_VALUE gives Int.MIN_VALUE.
         */
        @JvmStatic
        fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > 2.147483647E9) {
                Int.MAX_VALUE
            } else {
                if (value < -2.147483648E9) {
                    Int.MIN_VALUE
                } else {
                    // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2. The
                    // clamps above make the narrowing from Long exact.
                    Math.round(value).toInt()
                }
            }
        }

        /**
         * Float counterpart of roundToInt that also throws on NaN. Math.round(Float) already
         * saturates at the Int limits, so no explicit clamps are needed.
         */
        @JvmStatic
        fun roundToIntFloat(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun shareText(activity: MainActivity, title: String?, shareString: String?) {
            try {
                LaunchGuard.markExternalLaunch()
                // The intent's action, type and extra key all come from StringDecoder, so their
                // values are not visible in this code.
                val shareIntent = Intent(StringDecoder.decode("", ""))
                shareIntent.setType(StringDecoder.decode("", ""))
                shareIntent.putExtra(
                    StringDecoder.decode("", ""),
                    shareString + "\n" + activity.getResources().getString(R.string.instructions_dynamic, AppInfo.getShareLink())
                )
                // The chooser is titled with title. The shared text is shareString, a newline,
                // then the instructions string filled with the share link.
                activity.startActivity(Intent.createChooser(shareIntent, title))
            } catch (exception: Exception) {
                exception.printStackTrace()
                exception.toString()
            }
        }

        /**
         * Shares one file through a chooser. A null info, a null path or a missing file shows the
         * file_not_exist toast and starts nothing.
         */
        @JvmStatic
        fun shareFile(context: Context, docFileInfo: DocxFileInfo?) {
            if (docFileInfo == null || docFileInfo.filePath == null) {
                ToastUtils.show(
                    R.layout.toolbar_base,
                    R.id.status_image,
                    context,
                    context.getResources().getString(R.string.file_not_exist),
                )
                return
            }
            val docFile = File(docFileInfo.filePath)
            if (!docFile.exists()) {
                ToastUtils.show(
                    R.layout.toolbar_base,
                    R.id.status_image,
                    context,
                    context.getResources().getString(R.string.file_not_exist),
                )
                return
            }
            // Marked before the chooser launch, as in shareText and shareFiles.
            LaunchGuard.markExternalLaunch()
            EventLog.log(StringDecoder.decode("", ""))
            val shareIntent = Intent()
            var shareUri = FileUriProvider.toUri(context, docFile)
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It is added only when the provider
            // produced a URI, though the URI extra is attached either way.
            if (shareUri != null) {
                shareIntent.addFlags(1)
            }
            shareIntent.setAction(StringDecoder.decode("", ""))
            // The extension is lowercased before matching, so case differences in file names do
            // not change the chosen type. Blank extensions are left as they are.
            var extension = FileNames.getExtension(docFile).lowercase()
            // Normalize the extension to carry its leading separator
            if (!extension.isBlank() &&
                !extension.startsWith(
                    StringDecoder.decode("", ""), false
                )
            ) {
                extension = StringJoin.joinDecoded("Lg==", "6goBWaxl", extension, StringBuilder())
            }
            // The lowercased extension picks the value used as the intent type; an extension that
            // matches no entry takes the else value.
            val type: String = when (extension) {
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                StringDecoder.decode("", "") ->
                    StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
            shareIntent.type = type
            // A formatted resource string, filled with another resource string and the share link,
            // becomes one text extra next to the file name and the URI.
            val string = context.getResources().getString(
                2131951860,
                context.getResources().getString(2131951821),
                AppInfo.getShareLink()
            )
            shareIntent.putExtra(StringDecoder.decode("",
                    ""), docFile.getName())
            shareIntent.putExtra(StringDecoder.decode(
                "",
                ""
            ), string)
            shareIntent.putExtra(StringDecoder.decode(
                "",
                ""
            ), shareUri)
            // A failed chooser launch is printed and reported through ErrorReporter instead of
            // being thrown.
            try {
                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        context.getResources()
                            .getString(R.string.action_share)
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                ErrorReporter.report(StringDecoder.decode("", ""), exception)
            }
        }

        /**
         * Shares several files in one intent. A null or empty list does nothing, a single file
         * goes through shareFile, and more than 500 files shows the size prompt without sharing.
         */
        @JvmStatic
        fun shareFiles(activity: MainActivity, arrayList: ArrayList<DocxFileInfo>?) {
            if (arrayList != null) {
                if (arrayList.size > 0) {
                    if (arrayList.size == 1) {
                        shareFile(activity, arrayList.get(0))
                        return
                    } else if (arrayList.size > 500) {
                        ToastUtils.show(
                            R.layout.toolbar_base,
                            R.id.status_image,
                            activity,
                            activity.getResources().getString(R.string.share_max_size_prompt)
                        )
                        return
                    } else {
                        var i2 = 0
                        val sb = StringBuilder()
                        val shareIntent = Intent()
                        val arrayList2 = ArrayList<Uri>()
                        // Iterates over a copy of the list, so changes to the caller's list during
                        // the loop do not affect it.
                        val it = ArrayList(arrayList).iterator()
                        while (it.hasNext()) {
                            val docFileInfo = it.next()
                            val docFile = File(docFileInfo.filePath)
                            // A missing file shows a toast but does not stop the loop. It is left
                            // out of both the name list and the URI list.
                            if (!docFile.exists()) {
                                ToastUtils.show(
                                    R.layout.toolbar_base,
                                    R.id.status_image,
                                    activity,
                                    activity.getResources().getString(R.string.file_not_exist)
                                )
                            } else {
                                sb.append(docFile.getName())
                                sb.append("\n")
                                val shareUri = FileUriProvider.toUri(activity, docFile)
                                if (shareUri != null) {
                                    arrayList2.add(shareUri)
                                    // Stop once the shared uris get too large for one intent
                                    i2 += shareUri.toString().toByteArray().size
                                    // Each URI's byte length is added to a running total, and
                                    // reaching 72880 aborts the whole share with the size prompt,
                                    // so no file is sent. For example, 150-byte URIs reach 72,900
                                    // at the 486th file.
                                    if (i2 >= 72880) {
                                        ToastUtils.show(
                                            R.layout.toolbar_base,
                                            R.id.status_image,
                                            activity,
                                            activity.getResources().getString(R.string.share_max_size_prompt)
                                        )
                                        return
                                    }
                                }
                            }
                        }
                        // The read grant flag is added unconditionally here, and the collected
                        // URIs go in as a parcelable array list.
                        shareIntent.addFlags(1)
                        shareIntent.setAction(StringDecoder.decode("", ""))
                        shareIntent.setType(StringDecoder.decode("", ""))
                        val string = activity.getResources().getString(
                            2131951860,
                            activity.getResources().getString(2131951821),
                            AppInfo.getShareLink()
                        )
                        shareIntent.putExtra(StringDecoder.decode("", ""), sb.toString())
                        shareIntent.putExtra(
                            StringDecoder.decode("",
                            ""), string
                        )
                        shareIntent.putParcelableArrayListExtra(StringDecoder.decode("",
                            ""), arrayList2)
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        // The logged event carries the final byte total of all URIs.
                        EventLog.log(StringDecoder.decode("", "") + i2)
                        try {
                            LaunchGuard.markExternalLaunch()
                            activity.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    activity.getResources()
                                        .getString(R.string.action_share)
                                )
                            )
                            return
                        } catch (exception: Exception) {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            exception.message
                            val reportMessage = StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            exception.message
                            MessageReporter.report(reportMessage)
                            exception.printStackTrace()
                            ErrorReporter.report(StringDecoder.decode("", ""), exception)
                            return
                        }
                    }
                }
            }
            return
        }

        // Progress values must lie in [0, 1] and may decrease (wrap around) at most once.
        @JvmStatic
        fun validateProgress(p: FloatArrayList) {
            // Every element is checked before throwing, so the error message lists the whole
            // array. NaN fails this range test.
            var inRange = true
            val values = p.content
            val count = p.size
            var j = 0
            while (j < count) {
                val value = values[j]
                inRange = inRange && 0.0f <= value && value <= 1.0f
                j++
            }
            if (!inRange) {
                throw IllegalArgumentException("FloatMapping - Progress outside of range: " + FloatArrayList.joinToStringDefault(p, 31))
            }
            // Counts descents, where an element is smaller than the one before it. Lists of zero
            // or one element have an empty range and count none.
            val range = RangeFactory.until(1, p.size)
            val progressWraps: Int
            if (range is Collection<*> && range.isEmpty()) {
                progressWraps = 0
            } else {
                val iterator = range.iterator()
                var wraps = 0
                while ((iterator as IntProgressionCursor).hasMore) {
                    val index = (iterator as IntSequenceIterator).nextInt()
                    // For example, [0.8, 0.9, 0.1, 0.5] has one descent and passes, while [0.5,
                    // 0.2, 0.6, 0.1] has two and is rejected. The overflow check fires only if the
                    // counter wraps negative.
                    if (p.get(index) < p.get(index - 1) && ++wraps < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                progressWraps = wraps
            }
            // Exactly one descent is allowed, since the mapping may wrap from near 1 back toward 0
            // once.
            if (!(progressWraps <= 1)) {
                throw IllegalArgumentException("FloatMapping - Progress wraps more than once: " + FloatArrayList.joinToStringDefault(p, 31))
            }
        }
    }

    override fun onStart() {}

    override fun onStop() {}

    /**
     * index is the argument count, as checked by isValid, and only kind 4 reads it. Kind 5 and
     * every kind other than 2 to 4 evaluates sin(args[0]).
     */
    override fun computeAt(args: DoubleArray, index: Int): Double {
        var d: Double
        when (kind) {
            2 -> {
                d = Math.abs(args[0])
            }
            // combin(n, r): both arguments are truncated toward zero by toInt. A negative n or r,
            // or r greater than n, yields 0.0.
            3 -> {
                val i = args[0].toInt()
                val i2 = args[1].toInt()
                // The table is shared and may be replaced, so both growth and lookup happen under
                // the BinomialTable class lock.
                d = synchronized(BinomialTable::class.java) {
                    if (i >= 0 && i2 >= 0 && i2 <= i) {
                        // Grow the cached Pascal triangle rows up to row i
                        if (i >= BinomialTable.rows.size) {
                            // New capacity is max(i + 1, 2·oldSize + 1) rows. Existing rows are
                            // reused by reference and only the missing rows are computed.
                            val doubledSize = BinomialTable.rows.size * 2
                            val objArr = if (i > doubledSize) {
                                arrayOfNulls<DoubleArray>(i + 1)
                            } else {
                                arrayOfNulls<DoubleArray>(doubledSize + 1)
                            }
                            val oldRows = BinomialTable.rows
                            var copied = 0
                            while (copied < oldRows.size) {
                                objArr[copied] = oldRows[copied]
                                copied++
                            }
                            // Row n has n/2 + 1 entries and starts with 1.0. Each entry sums the
                            // two entries above it.
                            var length = oldRows.size
                            while (length < objArr.size) {
                                val row = DoubleArray(length / 2 + 1)
                                objArr[length] = row
                                row[0] = 1.0
                                var b = 1
                                while (b < row.size) {
                                    val previous = objArr[length - 1]!!
                                    val left = previous[b - 1]
                                    // Beyond the end of the previous half-row, its mirrored
                                    // partner equals previous[b-1], hence the doubling. For
                                    // example, row 3 is [1, 3], so row 4 is [1, 4, 6], with 6 =
                                    // 3·2.
                                    row[b] = if (b < previous.size) left + previous[b] else left * 2.0
                                    b++
                                }
                                length++
                            }
                            BinomialTable.rows = objArr
                        }
                        // Rows hold only their first half; the rest follows by symmetry
                        val column = if (i2 * 2 > i) i - i2 else i2
                        // For example, combin(5, 3): 3·2 > 5, so the column is 2, and row 5 [1, 5,
                        // 10] gives 10.
                        BinomialTable.rows[i][column]
                    } else {
                        0.0
                    }
                }
            }
            // One argument gives the base-10 log. Two give log(args[0]) / log(args[1]), a log with
            // base args[1]. For example, log(100) = 2 and log(8, 2) = 3.
            4 -> {
                d = if (index == 1) {
                    Math.log(args[0]) / Math.log(10.0)
                } else {
                    Math.log(args.get(0)) / Math.log(args.get(1))
                }
            }
            else -> {
                return Math.sin(args[0])
            }
        }

        return d
    }

    /**
     * Arity check paired with computeAt: kind 2 takes one argument, kind 3 takes two, and kind 4
     * takes one or two. Every other kind takes one.
     */
    override fun isValid(
        index: Int,
    ): Boolean =
        when (kind) {
            2 -> index == 1
            3 -> index == 2
            4 -> {
                index == 1 || index == 2
            }
            else -> index == 1
        }

    /**
     * Labels name each function and its accepted arities.
     */
    override fun toString(): String =
        when (kind) {
            2 -> "abs(x)"
            3 -> {
                "combin(n, r)"
            }
            4 -> {
                "log(x):log(x, y)"
            }
            5 -> {
                "sin(x)"
            }
            else -> {
                // Kinds outside 2 to 5, including the supplier kinds 16 to 28, fall back to the
                // default Object representation.
                super.toString()
            }
        }

    /**
     * Each supplier kind reads zzfx.a and discards it, then returns the result of one static call.
     * Kinds 17, 21, 23 and 25 convert their result with toInt.
     */
    override fun computeValue(): Any? =
        when (kind) {
            16 -> {
                zzfx.a
                zzql.zzd()
            }
            17 -> {
                zzfx.a
                zzoy.zzaq().toInt()
            }
            18 -> {
                zzfx.a
                zzoy.zzU()
            }
            19 -> {
                zzfx.a
                zzoy.zzI()
            }
            20 -> {
                zzfx.a
                zzoy.zzV()
            }
            21 -> {
                zzfx.a
                zzoy.zzt().toInt()
            }
            22 -> {
                zzfx.a
                zzqi.zzc()
            }
            23 -> {
                zzfx.a
                zzoy.zzp().toInt()
            }
            24 -> {
                zzfx.a
                zzoy.zzab()
            }
            25 -> {
                zzfx.a
                zzoy.zzB().toInt()
            }
            26 -> {
                zzfx.a
                zzpn.zzb()
            }
            27 -> {
                zzfx.a
                zzql.zzh()
            }
            else -> {
                // Kind 28, and any kind without its own branch, lands here.
                zzfx.a
                zzoy.zza()
            }
        }
}
