/*
 * DrawingFunction evaluates small numeric functions chosen by its kind and also carries a set of
 * unrelated static helpers. For kinds 2 to 4, isValid checks the argument count and computeAt
 * computes the mean of the leading values, a base-2 logarithm or a rounding. The other kinds
 * answer computeValue by calling a static accessor, and the companion keeps one shared instance
 * per such kind. The companion helpers turn gradient and transform elements into fill objects,
 * with parseGradientFill relying on getShapeType and getFillRectType. Further helpers decode
 * bytes, spell CJK text as pinyin, resolve a default title and test views and touches.
 */
package app.drawing

import logging.AnalyticsLogger
import app.core2.AppConfig
import app.decoder.StringDecoder
import app.filter.MediaFilter
import app.format.TextFormatter
import app.frame.RectFrame
import app.frame.SizedFrame
import app.image.ImageRequest
import app.math.DoubleArrayProcessor
import app.numeric.NumberUtils
import app.pinyin.PinyinTable
import app.presentation.ColorContext
import app.shader.GradientFill
import app.shader.ImageFill
import app.shader.LinearFill
import app.shader.RadialFill
import app.supplier.ImageTransition
import app.supplier.ValueSupplier
import app.text.FontManager
import app.zip.ZipConstants

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat

import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpw
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.internal.measurement.zzrj
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.spw.fc.dom4j.Element
import com.google.android.spw.fc.ppt.reader.ReaderKit

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import kotlin.math.ln

/**
 * Kinds 2 to 4 are expression functions (avg, lg, round); the other kinds supply
 * measurement flag values through [computeValue].
 */
class DrawingFunction(@JvmField val kind: Int) : DoubleArrayProcessor, ValueSupplier, ImageTransition {

    /**
     * Kind 2 accepts any positive argument count, and every other kind accepts exactly one
     * argument.
     */
    override fun isValid(argc: Int): Boolean {
        return when (kind) {
            2 -> argc > 0
            3 -> argc == 1
            else -> argc == 1
        }
    }

    /**
     * For kind 2, index is the number of leading values to average, so values [2, 4, 9] with index
     * 2 give (2 + 4) / 2 = 3.0 and the 9 is ignored.
     */
    override fun computeAt(values: DoubleArray, index: Int): Double {
        return when (kind) {
            2 -> {
                var sum = 0.0
                for (i in 0 until index) {
                    sum += values[i]
                }
                sum / index
            }
            // Change of base gives the base-2 logarithm: values[0] = 8 yields ln 8 / ln 2, about
            // 3.0.
            3 -> ln(values[0]) / ln(2.0)
            else -> {
                val value = values[0]
                // values outside the long range are returned without rounding
                if (!(value >= 9.223372036854776E18) && !(value <= -9.223372036854776E18)) {
                    // Math.round rounds halves upward, so 2.5 becomes 3.0 and -2.5 becomes -2.0.
                    Math.round(value).toDouble()
                } else {
                    value
                }
            }
        }
    }

    /**
     * Returns null whatever the parameter and fallback are.
     */
    override fun resolveString(param: String, fallback: String): String? = null

    /**
     * Every listed kind except 13 reads zzfx.a before calling its accessor, and kinds 14 and 20
     * narrow their result with toInt. Kinds 12 and 25, and any kind not listed, take the else
     * branch.
     */
    override fun computeValue(): Any {
        return when (kind) {
            13 -> zzpw.zza()
            14 -> {
                zzfx.a
                zzoy.zzao().toInt()
            }
            15 -> {
                zzfx.a
                zzoy.zzT()
            }
            16 -> {
                zzfx.a
                zzoy.zzR()
            }
            17 -> {
                zzfx.a
                zzoy.zzz()
            }
            18 -> {
                zzfx.a
                zzoy.zzm()
            }
            19 -> {
                zzfx.a
                zzqi.zzb()
            }
            20 -> {
                zzfx.a
                zzoy.zzaj().toInt()
            }
            21 -> {
                zzfx.a
                zzoy.zzaw()
            }
            22 -> {
                zzfx.a
                zzoy.zzc()
            }
            23 -> {
                zzfx.a
                zzrj.zza()
            }
            24 -> {
                zzfx.a
                zzql.zzb()
            }
            else -> {
                zzfx.a
                zzqo.zza()
            }
        }
    }

    /**
     * Only the expression kinds 2 to 4 have readable names, and every other kind falls back to
     * Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> "avg(x1, x2, ..., xn)"
            3 -> "lg(x)"
            4 -> "round(x)"
            else -> super.toString()
        }
    }

    /**
     * These instances cover only the value-supplier kinds, and kinds 2 to 4 have no shared
     * instance here.
     */
    companion object {
        @JvmField val KIND_12 = DrawingFunction(12)
        @JvmField val KIND_13 = DrawingFunction(13)
        @JvmField val KIND_14 = DrawingFunction(14)
        @JvmField val KIND_15 = DrawingFunction(15)
        @JvmField val KIND_16 = DrawingFunction(16)
        @JvmField val KIND_17 = DrawingFunction(17)
        @JvmField val KIND_25 = DrawingFunction(25)
        @JvmField val KIND_24 = DrawingFunction(24)
        @JvmField val KIND_18 = DrawingFunction(18)
        @JvmField val KIND_20 = DrawingFunction(20)
        @JvmField val KIND_22 = DrawingFunction(22)
        @JvmField val KIND_19 = DrawingFunction(19)
        @JvmField val KIND_21 = DrawingFunction(21)
        @JvmField val KIND_23 = DrawingFunction(23)


        /**
         * The charset is picked in priority order: an explicit encoding, then UTF-8 when isUtf8 is
         * set, then Cp437. If the runtime lacks Cp437, the platform default charset is used.
         */
        @JvmStatic
        fun decodeBytes(value: ByteArray?, isUtf8: Boolean, encoding: Charset?): String? =
            when {
                encoding != null -> String(value!!, encoding)
                isUtf8 -> String(value!!, ZipConstants.CHARSET_UTF_8)
                else -> try {
                    java.lang.String(value!!, "Cp437").toString()
                } catch (e: UnsupportedEncodingException) {
                    String(value!!)
                }
            }


        @JvmStatic
        fun getShapeType(el: Element): Byte {
            // A "lin" child wins and gives 7. Otherwise the "path" attribute of a "path" child,
            // compared case-insensitively, maps circle to 4, rect to 5 and shape to 6, and any
            // other value or a missing child also gives 7.
            if (el.element("lin") != null) {
                return 7
            }
            el.element("path")?.let { path ->
                val shadeValue = path.attributeValue("path")
                when {
                    "circle".equals(shadeValue, ignoreCase = true) -> return 4
                    "rect".equals(shadeValue, ignoreCase = true) -> return 5
                    "shape".equals(shadeValue, ignoreCase = true) -> return 6
                }
            }
            return 7
        }

        /**
         * The checks run in order and the first match wins, so r = b = "100000" gives 0 even when
         * l and t are also "100000". All four set to "50000" give 4, while a null rect or no match
         * gives 0. Values are compared as strings, so a differently written equal number does not
         * match.
         */
        @JvmStatic
        fun getFillRectType(rect: Element?): Int {
            if (rect != null) {
                val l: String? = rect.attributeValue("l")
                val t: String? = rect.attributeValue("t")
                val r: String? = rect.attributeValue("r")
                val b: String? = rect.attributeValue("b")
                if ("100000".equals(r, ignoreCase = true) && "100000".equals(
                        b,
                        ignoreCase = true
                    )
                ) {
                    return 0
                }
                if ("100000".equals(l, ignoreCase = true) && "100000".equals(
                        b,
                        ignoreCase = true
                    )
                ) {
                    return 1
                }
                if ("100000".equals(r, ignoreCase = true) && "100000".equals(
                        t,
                        ignoreCase = true
                    )
                ) {
                    return 2
                }
                if ("100000".equals(l, ignoreCase = true) && "100000".equals(
                        t,
                        ignoreCase = true
                    )
                ) {
                    return 3
                }
                if ("50000".equals(l, ignoreCase = true) && "50000".equals(
                        t,
                        ignoreCase = true
                    )
                    && "50000".equals(r, ignoreCase = true) && "50000".equals(
                        b,
                        ignoreCase = true
                    )
                ) {
                    return 4
                }
            }
            return 0
        }

        @JvmStatic
        fun getDefaultTitle(context: Context?): String? {
            // A null context gives an empty string, while a non-negative font index gives its
            // display name or the default title when that name is empty. An index of -2 gives the
            // default title, and any other negative index gives converter_none.
            if (context == null) {
                return ""
            }
            val types =
                FontManager.getInstance().resolveFontIndex()
            if (types >= 0) {
                val title =
                    FontManager.getInstance().getDisplayName(types)
                return if (TextUtils.isEmpty(title)) {
                    ContextCompat.getString(context, R.string.default_title)
                } else title
            }
            return if (types == -2) {
                ContextCompat.getString(context, R.string.default_title)
            } else {
                ContextCompat.getString(context, R.string.converter_none)
            }
        }

        @JvmStatic
        fun convertToPinyin(s: String?): String? {
            // Null or empty input comes back unchanged. Otherwise the text is trimmed of leading
            // and trailing characters up to space, and each character with a positive pinyin index
            // in U+4E00 to U+9FA5, or U+3007, becomes its syllable. Every other character is kept,
            // and all output is lowercased, so "〇A" becomes "linga".
            if (TextUtils.isEmpty(s)) return s
            val chars = s!!.trim { it <= ' ' }.toCharArray()
            val sb = StringBuilder()
            for (i in chars.indices) {
                sb.append(
                    if (chars[i] >= '\u4e00'
                        && chars[i] <= '\u9fa5' && MediaFilter.pinyinIndex(
                            chars[i]
                        ) > 0 || '\u3007' == chars[i]
                    ) {
                        (if (chars[i] >= '\u4e00'
                            && chars[i] <= '\u9fa5' && MediaFilter.pinyinIndex(
                                chars[i]
                            ) > 0 || '\u3007' == chars[i]
                        ) {
                            // U+3007 is spelled out directly instead of being looked up, and the
                            // later lowercasing turns LING into "ling".
                            if (chars[i] == '〇'
                            ) "LING" else PinyinTable.SYLLABLES[MediaFilter.pinyinIndex(
                                chars[i]
                            )]
                        } else {
                            chars[i].toString()
                        }).lowercase(Locale.getDefault())
                    } else {
                        chars[i].toString().lowercase(Locale.getDefault())
                    }
                )
            }
            return sb.toString()
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // True for every input type other than InputType.TYPE_NULL.
            return editText.inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun MotionEvent.isTouchInside(targetView: View): Boolean {
            val location = IntArray(2)
            targetView.getLocationOnScreen(location)
            val viewLeft = location[0]
            val viewTop = location[1]
            val viewRight = viewLeft + targetView.measuredWidth
            val viewBottom = viewTop + targetView.measuredHeight

            return rawX >= viewLeft &&
                    rawX <= viewRight &&
                    rawY >= viewTop &&
                    rawY <= viewBottom
        }

        @JvmStatic
        fun isLargeScreen(activity: Activity): Boolean = android.
        content.res.Configuration.SCREENLAYOUT_SIZE_LARGE <= (activity.resources.
        configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)

        @JvmStatic
        fun logInfo(msg: String) {
            TextFormatter.info(msg)
        }

        @JvmStatic
        fun reportException(e: Exception?) {
            // getInstance is called, and its result discarded, before the static recordException
            // call.
            AnalyticsLogger.getInstance()
            AnalyticsLogger.recordException(e)
        }


        /**
         * Projects [_dp] onto the segment from [_p] to [_x]; writes the projected point to [j]
         * and its position on the segment to j[n], and returns the squared distance.
         */
        @JvmStatic
        fun computeProjectionError(
            _p: DoubleArray,
            _x: DoubleArray,
            _dp: DoubleArray,
            j: DoubleArray,
            n: Int
        ): Double {
            // j first holds the direction from _p to _x and is later overwritten with the
            // projected point, so it needs at least n + 1 slots.
            for (i in 0 until n) {
                j[i] = _x[i] - _p[i]
            }
            var temp1 = 0.0
            var ratio = 0.0
            for (i in 0 until n) {
                val v = j[i]
                temp1 += v * v
            }
            // When _p and _x coincide the segment has zero length, so ratio is set to 0 and the
            // projected point is _p itself.
            if (temp1 != 0.0) {
                for (i in 0 until n) {
                    ratio = NumberUtils.accumulateProduct(
                        _dp[i], _p[i], j[i], ratio
                    )
                }
                ratio /= temp1
            } else {
                ratio = 0.0
            }
            // Clamping keeps the projected point on the segment: a ratio of 1.5 becomes 1, making
            // the point _x, and -0.3 becomes 0, making it _p.
            if (ratio < 0) {
                ratio = 0.0
            } else if (ratio > 1) {
                ratio = 1.0
            }
            for (i in 0 until n) {
                j[i] = j[i] * ratio + _p[i]
            }
            j[n] = ratio
            var distance = 0.0
            for (i in 0 until n) {
                val temp2 = _dp[i] - j[i]
                distance += temp2 * temp2
            }
            return distance
        }


        @JvmStatic
        fun parseGradientFill(colorContext: ColorContext?, gradStops: Element): GradientFill? {
            // Each stop's pos is divided by 100000, so "50000" becomes 0.5, and its color comes
            // from ReaderKit with the given colorContext. A "lin" child yields a LinearFill whose
            // angle is ang / 60000 with integer truncation, so "5400000" gives 90. A "path" child
            // yields a RadialFill only when getShapeType gives 4, 5 or 6, and every other case
            // returns null, as do missing stops.
            val gsep: MutableList<*>? = gradStops.element("gsLst").elements("gs")
            if (gsep == null || gsep.size == 0) return null
            val len = gsep.size
            val colors = IntArray(len)
            val pos = FloatArray(len)
            for (i in 0 until len){
                val ele: Element = gsep[i] as Element
                pos[i] = Integer.parseInt(ele.attributeValue("pos")) / 100000.0f
                colors[i] = ReaderKit.instance().getColor(colorContext, ele)
            }
            gradStops.element("lin")?.let { gele ->
                val angle: Int = Integer.parseInt(gele.attributeValue("ang")) / 60000
                return LinearFill(
                    angle.toFloat(), colors, pos
                )
            }
            gradStops.element("path")?.let { gele ->
                val type = getShapeType(gradStops)
                val fillType: Int = getFillRectType(gele.element("fillToRect"))
                if (type == 4.toByte() || type == 5.toByte() || type == 6.toByte()) {
                    return RadialFill(
                        fillType, colors, pos
                    )
                }
            }
            return null
        }


        @JvmStatic
        fun parseGradientFill(
            styleMap: MutableMap<*, *>?,
            gradStops: Element
        ): GradientFill? {
            val gsep: MutableList<*>? = gradStops.element("gsLst").elements("gs")
            if (gsep == null || gsep.size == 0) return null
            val len = gsep.size
            val colors = IntArray(len)
            val pos = FloatArray(len)
            for (i in 0 until len){
                val ele: Element = gsep[i] as Element
                pos[i] = Integer.parseInt(ele.attributeValue("pos")) / 100000.0f
                colors[i] = StringDecoder.resolveColor(styleMap, ele)
            }
            val gele: Element? = gradStops.element("lin")
            if (gele != null) {
                val angle: Int = Integer.parseInt(gele.attributeValue("ang")) / 60000
                return LinearFill(
                    angle.toFloat(), colors, pos
                )
            } else {
                val gele2: Element? = gradStops.element("path")
                if (gele2 != null) {
                    val type = getShapeType(gradStops)
                    val fillType: Int = getFillRectType(gele2.element("fillToRect"))
                    if (type == 4.toByte() || type == 5.toByte() || type == 6.toByte()) {
                        return RadialFill(
                            fillType, colors, pos
                        )
                    }
                } else {
                    return LinearFill(
                        270.0f, colors, pos
                    )
                }
            }
            return null
        }

        @JvmStatic
        fun parseTransform(request : ImageRequest, frame: Element): ImageFill {
            // Flip "x", "y" and "xy", matched case-insensitively, map to 1, 2 and 3, and any other
            // value, including a missing one, maps to 0. sx and sy are divided by 100000, so
            // "50000" becomes 0.5. A missing or non-integer sx, sy, tx or ty makes
            // Integer.parseInt throw NumberFormatException.
            val flipStr: String? = frame.attributeValue("flip")
            var flipType = 0
            if ("x".equals(flipStr, ignoreCase = true)) {
                flipType = 1
            } else if ("y".equals(flipStr, ignoreCase = true)) {
                flipType = 2
            } else if ("xy".equals(flipStr, ignoreCase = true)) {
                flipType = 3
            }
            val horScale: Float = Integer.parseInt(frame
                .attributeValue("sx")) / 100000.0f
            val verScale: Float = Integer.parseInt(frame
                .attributeValue("sy")) / 100000.0f
            val horOffset: Float = Integer.parseInt(frame
                .attributeValue("tx")).toFloat()
            AppConfig.DEBUG
            val verOffset: Float = Integer.parseInt(frame
                .attributeValue("ty")).toFloat()
            var fill = ImageFill(
                request, flipType, horScale,
                verScale
            )
            // offsets are given in EMU; 914400 EMU make one inch, at 96 pixels per inch
            val hor = Math.round(horOffset * 96.0f / 914400.0f).toInt()
            // For example, an offset of 457200 gives 457200 * 96 / 914400 = 48 pixels.
            val ver = Math.round(verOffset * 96.0f / 914400.0f).toInt()
            // The converted horizontal and vertical offsets are stored in the fill's width and
            // height fields.
            fill.width = hor
            fill.height = ver
            return fill
        }

        @JvmStatic
        fun createSizedRect(m: RectFrame, autoFit: Int): SizedFrame {
            // Only the frame's left and top are carried over, together with autoFit.
            return SizedFrame(
                m.left, m.top, autoFit
            )
        }

        @JvmStatic
        fun findMatchingIndex(number: Int): Int {
            for (v in intArrayOf(1, 2, 3, 4, 5, 6)) {
                if (v - 1 == number) {
                    return v
                }
            }
            return 1
        }
    }

}
