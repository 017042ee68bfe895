package app.util4

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.R
import app.layout.LayoutConfig
import app.ads.rewarded.AdsSetup
import app.adunits.AdPosition
import app.adunits.BannerUnit
import app.adunits.BasicAdUnit
import app.adunits.NativeUnit
import app.adunits.PositionedUnit
import app.callbacks3.BundleListener
import app.core2.CrashLogger
import app.core2.LayoutConstants
import app.params.ParamReader
import app.params.TextAttributeMap
import app.params.Document2
import app.document.StyleManager
import app.document.TabElement
import app.geometry.CropBounds
import app.geometry.ImageEffects
import app.layout.LayoutContext
import app.layout.LayoutConstraints
import style.PositionInfo
import app.model.TypedDocument
import app.partner.AppAdUnit
import app.pgads.PgAdFormat
import app.render.BulletView
import app.layout.LayoutNode
import app.render.LineView
import app.render.NodeFactory
import app.render.CellRenderer
import app.render.TextLeafNode
import app.render.ViewerControl
import app.ads.AdItem
import app.ads.StackTraceMapper
import app.shape.BaseShape
import app.shape.DrawingShape
import strings.StringDecoder as StringCipher
import app.text.LineBreaker
import logging.AnalyticsLogger
import debug.DebugLogger
import app.util3.AppHelper


import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableColorValue
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatablePointValue
import com.airbnb.lottie.parser.AnimatableValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import org.apache.poi.ddf.EscherOptRecord
import org.apache.poi.ddf.EscherProperty
import org.apache.poi.ddf.EscherSimpleProperty
import org.dom4j.Element
import com.google.android.spw.fc.ppt.reader.ReaderKit
import com.google.android.spw.system.EditControl
import com.obrobex.admob.BaseFont
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.Locale
import java.util.concurrent.Executor
import java.util.logging.Logger

import kotlin.random.Random

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source


class AdConfigReset : BundleListener {
    override fun onBundleReady(bundle: Bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    fun logMessage(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log(tag + StringCipher.decode("", "") + message)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        AnalyticsLogger.log(StringBuilder(tag).append(StringCipher.decode("", "")).append(message).toString())
    }

    companion object {
        @JvmField
        @Volatile
        var initialized = false
        @JvmField
        var debugEnabled = true
        @JvmField
        var lastTimestamp = 0L
        @JvmField
        var enabled = false

        @JvmStatic
        fun isSocketNameError(e: AssertionError): Boolean {
            if (e.cause != null) {
                val message = e.message
                if (message != null) {
                    return message.contains("getsockname failed")
                }
            }
            return false
        }

        @JvmStatic
        fun arrangeChildren(control: ViewerControl?, zoom: Float) {
            if (control != null) {
                // The pages are the children of the word view's page container.
                val container = control.wordView.pageRoot.viewContainer
                var child: LayoutNode? = container.firstChild
                if (child != null) {
                    var width = child.getWidth()
                    val word = control.wordView
                    val wordViewWidth = word.getWidth()
                    val wordWidth = if (wordViewWidth == 0) word.getWordWidth().toFloat() else wordViewWidth.toFloat()
                    val viewWidth = width.toFloat()
                    val left = if (wordWidth > viewWidth * zoom) ((((wordWidth / zoom) - viewWidth) - 10.0f).toInt() / 2) + 5 else 5
                    if (CrashLogger.isTraceEnabled()) {
                        CrashLogger.sink
                    }
                    var top = 5
                    while (child != null) {
                        if (CrashLogger.isTraceEnabled() && child is TextLeafNode) {
                            val textLeaf = child
                        }
                        child.x = left
                        child.y = top
                        top += child.getHeight() + 5
                        child = child.next
                    }
                    CrashLogger.sink
                    width += 10
                    // The word view's content size is its pages' extent (getWordWidth, getWordHeight).
                    container.width = width
                    container.height = top
                }
            }
        }

        // 逐行排版段落，返回排版状态
        @JvmStatic
        fun layoutParagraph(
            control: EditControl,
            document: Document2,
            docAttributes: LayoutContext,
            pageAttributes: LayoutConstraints,
            paraAttributes: PositionInfo,
            para: CellRenderer,
            startOffset: Long,
            availableWidth: Int,
            availableHeight: Int,
            flags: Int
        ): Int {
            var leftIndent = paraAttributes.padLeft
            val innerWidth = availableWidth - leftIndent - paraAttributes.padRight
            val lineWidth = if (innerWidth < 0) availableWidth else innerWidth
            var maxLineWidth = if (((flags ushr 3) and 1) == 1) 0 else availableWidth
            val element = para.element
            val endOffset = element.getEndOffset()
            val previousView = para.previous
            var remainingHeight = availableHeight
            if (previousView == null) {
                val spaceBefore = paraAttributes.padTop
                para.topMargin = spaceBefore
                para.bottomMargin = paraAttributes.padBottom
                para.y += spaceBefore
                remainingHeight -= spaceBefore
            } else {
                val spaceBefore = paraAttributes.padTop
                if (spaceBefore > 0) {
                    val spacing = Math.max(0, spaceBefore - previousView.bottomMargin)
                    remainingHeight -= spacing
                    para.topMargin = spacing
                    para.y += spacing
                }
                para.bottomMargin = paraAttributes.padBottom
            }
            var keepFirstLine = (flags and 1) == 1
            CrashLogger.isTraceEnabled()
            if (remainingHeight < 0 && !keepFirstLine) {
                CrashLogger.isTraceEnabled()
                return 1
            }
            if (remainingHeight <= 0) {
                CrashLogger.isTraceEnabled()
            }
            var line = NodeFactory.create(control, element, element, 6) as LineView
            line.setStartOffset(startOffset)
            para.appendChild(line)
            val lineFlags = flags or 1 or flags
            val ignoreHeight = ((lineFlags ushr 1) and 1) == 1
            var firstLine = true
            var status = 0
            var bulletWidth = -1
            var lineY = 0
            var totalHeight = 0
            var offset = startOffset
            outer@ while (remainingHeight > 0 && offset < endOffset && (status != 3 && status != 4)) {
                var bullet: BulletView?
                if (firstLine && startOffset == element.getStartOffset()) {
                    if (paraAttributes.strokeWidth >= 0 && paraAttributes.lineSpacing >= 0 || paraAttributes.extraWidth >= 0) {
                        bullet = null
                        val created = NodeFactory.create(control, null, null, 13) as BulletView?
                        if (created == null) {
                            if (CrashLogger.isTraceEnabled()) {
                                Thread.currentThread().name
                            }
                        } else {
                            created.layoutBullet(document, docAttributes, paraAttributes, para, leftIndent, lineY)
                            para.child = created
                            bullet = created
                        }
                    } else {
                        bullet = null
                    }
                    if (bullet != null) {
                        bulletWidth = bullet.width
                    }
                } else {
                    bullet = null
                }
                var indent: Int
                if (firstLine) {
                    indent = if (bulletWidth <= 0) 0 else bulletWidth
                    val firstLineIndent = paraAttributes.letterSpacing
                    if (firstLineIndent > 0) {
                        indent += firstLineIndent
                    } else if (firstLineIndent < 0 && indent > 0) {
                        indent = Math.max(indent, -firstLineIndent)
                    }
                } else if (!firstLine && paraAttributes.letterSpacing < 0) {
                    indent = if (bulletWidth > 0 && control.getAppType() == 2) {
                        Math.max(bulletWidth, -paraAttributes.letterSpacing)
                    } else {
                        -paraAttributes.letterSpacing
                    }
                } else {
                    indent = 0
                }
                if (bullet != null && paraAttributes.padLeft + indent == paraAttributes.cellX) {
                    val attributes = element.getAttribute()
                    if (ParamReader.hasParam(attributes, 4104.toShort()) && ParamReader.getLetterSpacing(element.getAttribute()) < 0
                        || ParamReader.hasParam(element.getAttribute(), 4097.toShort())
                    ) {
                        bullet.x = 0
                        indent = bulletWidth
                        leftIndent = 0
                    }
                }
                line.bulletIndent = indent
                var lineX = leftIndent + indent
                val contentWidth = lineWidth - indent
                var usableWidth: Int
                if (lineX < 0) {
                    usableWidth = contentWidth + lineX
                    if (usableWidth <= 0) {
                        usableWidth = availableWidth
                    }
                    lineX = 0
                } else {
                    usableWidth = contentWidth
                }
                line.x = lineX
                line.y = lineY
                val lineStart = line.start
                val lineElement = line.element
                val parent = line.parent
                val parentIsParagraph = parent is CellRenderer
                var leafFlags = lineFlags
                val parentElement = if (parentIsParagraph) (parent as CellRenderer).element else null
                val attribute = if (parentElement != null) parentElement.getAttribute() else null
                var tabIndex = 0
                var leafX = 0
                var lineContentWidth = 0
                var firstLeaf = true
                status = 0
                var lineHeight = 0
                var remainingWidth = usableWidth
                var textHeight = 0
                var leafOffset = lineStart
                inner@ while (true) {
                    // 行内逐个排版叶子视图
                    leaves@ do {
                        if (remainingWidth >= 0 && leafOffset < endOffset || firstLeaf) {
                            val leafElement = document.getLeaf(leafOffset)
                            if (leafElement == null) {
                                if (line.end != endOffset) {
                                    line.end = endOffset
                                }
                            } else {
                                val leaf = NodeFactory.create(control, leafElement, lineElement, 7) as LayoutNode?
                                if (leaf != null) {
                                    line.appendChild(leaf)
                                    leaf.setStartOffset(leafOffset)
                                    leaf.x = leafX
                                    leaf.y = 0
                                    if (remainingWidth == 0) {
                                        // 行宽已满时只保留环绕类型为 6 或 3 的图形
                                        val shapeManager = control.getEnvironment().getObjectRegistry()
                                        var shapeIndex = (leafElement.getAttribute() as TextAttributeMap).getInt(13.toShort(), true)
                                        if (shapeIndex == Int.MIN_VALUE) {
                                            shapeIndex = -1
                                        }
                                        val shape: BaseShape?
                                        if (shapeIndex >= 0) {
                                            val shapes = shapeManager.items
                                            shape = if (shapeIndex < shapes.size) {
                                                shapes[shapeIndex] as BaseShape?
                                            } else {
                                                null
                                            }
                                        } else {
                                            shape = null
                                        }
                                        if (shape == null || shape.getType().toInt() != 0 || shape !is DrawingShape) {
                                            line.removeChild(leaf)
                                            status = 0
                                            break@leaves
                                        }
                                        val wrapType = shape.wrapperId
                                        if (wrapType.toInt() != 6 && wrapType.toInt() != 3) {
                                            line.removeChild(leaf)
                                            status = 0
                                            break@leaves
                                        }
                                    }
                                    status = leaf.layoutRun(docAttributes, pageAttributes, remainingWidth, leafFlags)
                                    if (leaf.getType().toInt() != 8 && leaf.getType().toInt() != 13 || status != 1) {
                                        line.end = leaf.end
                                        leafOffset = line.end
                                        var leafWidth: Int
                                        if (leafElement.getType().toInt() == 15) {
                                            // 制表符：按制表位或默认制表宽度计算宽度
                                            var tabStop = -1
                                            if (attribute != null) {
                                                val attributeSet = attribute as TextAttributeMap
                                                val tabStops = attributeSet.tabStops
                                                tabLookup@ do {
                                                    if (tabStops != null && tabIndex >= 0 && tabIndex < tabStops.size) {
                                                        tabStop = tabStops[tabIndex]
                                                        if (tabStop >= 0) {
                                                            break@tabLookup
                                                        }
                                                    }
                                                    val styleIndex = attributeSet.indexOfKey(4096)
                                                    if (styleIndex >= 0) {
                                                        val values = attributeSet.values
                                                        if (values != null && styleIndex < values.size) {
                                                            val styleId = values[styleIndex]
                                                            if (styleId >= 0) {
                                                                val style = StyleManager.instance.getStyle(styleId)
                                                                if (style != null) {
                                                                    val styleAttributes = style.attributes
                                                                    if (styleAttributes != null) {
                                                                        val styleTabStops = styleAttributes.tabStops
                                                                        if (styleTabStops != null && tabIndex >= 0 && tabIndex < styleTabStops.size) {
                                                                            val styleTabStop = styleTabStops[tabIndex]
                                                                            if (styleTabStop >= 0) {
                                                                                tabStop = styleTabStop
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } while (false)
                                                CrashLogger.sink
                                                tabIndex++
                                            }
                                            if (tabStop >= 0) {
                                                tabStop = tabStop - paraAttributes.padLeft - line.bulletIndent
                                                if (tabStop > usableWidth) {
                                                    tabStop = usableWidth
                                                }
                                            }
                                            val defaultTabWidth = LayoutConstants.defaultTabWidth
                                            leafWidth = defaultTabWidth.toInt()
                                            if (tabStop > lineContentWidth && remainingWidth > leafWidth) {
                                                leafWidth = Math.min(tabStop - lineContentWidth, Math.max(remainingWidth - leafWidth, 0))
                                            } else {
                                                val toNextStop = (defaultTabWidth - lineContentWidth % defaultTabWidth).toInt()
                                                if (toNextStop != 0) {
                                                    leafWidth = toNextStop
                                                }
                                            }
                                            if (leafElement is TabElement) {
                                                val tab = leafElement
                                                tab.setTabWidth(leafWidth)
                                                val stopIndex = if (attribute != null) tabIndex - 1 else -1
                                                try {
                                                    val tabType = if (stopIndex >= 0) {
                                                        (attribute as TextAttributeMap).getTabType(stopIndex)
                                                    } else {
                                                        0
                                                    }
                                                    if (tab.getTabType() == 0 && tabType != 0) {
                                                        tab.setTabType(tabType)
                                                        CrashLogger.sink
                                                    } else {
                                                        CrashLogger.sink
                                                    }
                                                } catch (e: Throwable) {
                                                    if (CrashLogger.isTraceEnabled()) {
                                                        e.message
                                                    }
                                                }
                                            }
                                            val leafHeight = leaf.height
                                            leaf.width = leafWidth
                                            leaf.height = leafHeight
                                        } else {
                                            leafWidth = leaf.getSize(0.toByte())
                                        }
                                        lineContentWidth += leafWidth
                                        leafX += leafWidth
                                        lineHeight = Math.max(lineHeight, leaf.getSize(1.toByte()))
                                        if (leaf.getType().toInt() != 8 && leaf.getType().toInt() != 13) {
                                            textHeight = Math.max(textHeight, leaf.getSize(1.toByte()))
                                        }
                                        remainingWidth -= leafWidth
                                        if (status != 1 && status != 2 && status != 3 && status != 4) {
                                            leafFlags = leafFlags and (leafFlags.inv() or 1).inv()
                                            firstLeaf = false
                                            continue@inner
                                        }
                                    } else {
                                        line.removeChild(leaf)
                                        status = 0
                                    }
                                }
                            }
                        }
                    } while (false)
                    line.width = lineContentWidth
                    line.height = lineHeight
                    line.textHeight = textHeight
                    CrashLogger.sink
                    if (paraAttributes.repeatCount.toInt() == 4) {
                        val lineSpacing = paraAttributes.scale
                        if (lineSpacing > 0.0f && lineSpacing < 2.0f && lineContentWidth == 0 && parentIsParagraph) {
                            val paragraphElement = parent.element
                            if (paragraphElement != null && lineStart == paragraphElement.getStartOffset() && endOffset == lineStart + 1L) {
                                val minHeight = Math.max(1, paraAttributes.scale.toInt())
                                line.width = 0
                                line.height = minHeight
                                line.textHeight = minHeight
                            }
                        }
                    }
                    if (status == 1) {
                        // 在断行处回退到合适的位置
                        val text = lineElement.getText()
                        val elementStart = lineElement.getStartOffset()
                        if (lineStart >= elementStart) {
                            val s = text.substring((lineStart - elementStart).toInt())
                            val lineLength = (leafOffset - lineStart).toInt()
                            val breaker = LineBreaker.instance
                            var breakIndex = synchronized(breaker) {
                                breaker.iterator.setText(s)
                                breaker.iterator.following(lineLength)
                                var previous = breaker.iterator.previous()
                                if (previous == 0) {
                                    previous = lineLength
                                }
                                previous
                            }
                            val hasRightIndent = paraAttributes.padRight > 0
                            val isDocType15 = document is TypedDocument && document.docType == 15
                            punctuation@ do {
                                if (s.length != 0
                                    && (breakIndex > 0 && breakIndex <= lineLength && breakIndex <= s.length)
                                ) {
                                    var index = breakIndex - 1
                                    val charAt = s[index]
                                    if ((charAt == ':' || charAt == '-' || charAt == '(' || charAt == ')' || charAt == '/')
                                        && (isDocType15 && hasRightIndent && s.length != 0)
                                    ) {
                                        // 不在看似联系方式或号码的文本中于标点后断行
                                        val lower = s.lowercase(Locale.ROOT)
                                        if (!lower.contains("@") && !lower.contains("email") && !lower.contains("e-mail")
                                            && !lower.contains("fone") && !lower.contains("phone")
                                            && !lower.matches(Regex(".*\\btel\\b.*"))
                                        ) {
                                            var next = Math.max(0, breakIndex)
                                            while (true) {
                                                if (next >= s.length) {
                                                    next = -1
                                                    break
                                                }
                                                if (!Character.isWhitespace(s[next])) {
                                                    break
                                                }
                                                next++
                                            }
                                            numberCheck@ do {
                                                if (next >= 0) {
                                                    val nextChar = s[next]
                                                    if (Character.isDigit(nextChar) || nextChar == '@') {
                                                        break@numberCheck
                                                    }
                                                }
                                                var from = Math.max(0, breakIndex - 20)
                                                val to = Math.min(s.length, breakIndex + 20)
                                                var digitRun = 0
                                                while (from < to) {
                                                    if (Character.isDigit(s[from])) {
                                                        if (++digitRun >= 4) {
                                                            break@numberCheck
                                                        }
                                                    } else {
                                                        digitRun = 0
                                                    }
                                                    from++
                                                }
                                                break@punctuation
                                            } while (false)
                                        }
                                        while (index >= 0) {
                                            if (Character.isWhitespace(s[index])) {
                                                breakIndex = index + 1
                                                break
                                            }
                                            index--
                                        }
                                    }
                                }
                            } while (false)
                            val breakOffset = breakIndex + lineStart
                            var view = line.children.lastOrNull()
                            var width = line.width
                            while (view != null && view.getStartOffset() >= breakOffset) {
                                val previousLeaf = view.previous
                                width -= view.getWidth()
                                line.removeChild(view)
                                view = previousLeaf
                            }
                            if (view != null && view.getEndOffset() > breakOffset) {
                                view.end = breakOffset
                                val trimmedWidth = width - view.getWidth()
                                val round = Math.round(view.measureSelectedWidth())
                                view.width = round
                                width = trimmedWidth + round
                            }
                            line.end = breakOffset
                            line.width = width
                        }
                    }
                    line.layoutRow(pageAttributes, paraAttributes, bullet, usableWidth, leafFlags, true)
                    var usedHeight = line.getSize(1.toByte())
                    if ((status == 3 || status == 4) && usedHeight == line.topMargin + line.bottomMargin) {
                        usedHeight = 0
                    }
                    if (status == 2 && usedHeight > 0) {
                        // 只含空白的行不占高度
                        val rangeStart = line.start
                        val rangeEnd = line.end
                        val elementStart = element.getStartOffset()
                        if (rangeEnd > rangeStart && rangeStart >= elementStart && rangeEnd < element.getEndOffset()) {
                            val text = element.getText()
                            if (text != null) {
                                var from = (rangeStart - elementStart).toInt()
                                val to = (rangeEnd - elementStart).toInt()
                                if (from >= 0 && to <= text.length && to > from) {
                                    while (true) {
                                        if (from >= to - 1) {
                                            CrashLogger.sink
                                            usedHeight = 0
                                            break
                                        }
                                        val charAt = text[from]
                                        if (charAt != ' ' && charAt != '\t' && charAt != '\u00a0') {
                                            break
                                        }
                                        from++
                                    }
                                }
                            }
                        }
                    }
                    if (!ignoreHeight && !keepFirstLine && (remainingHeight - usedHeight < 0 || line.firstChild == null || contentWidth <= 0)) {
                        para.removeChild(line)
                        status = 1
                        break@outer
                    }
                    CrashLogger.isTraceEnabled()
                    totalHeight += usedHeight
                    lineY += usedHeight
                    remainingHeight -= usedHeight
                    offset = line.end
                    maxLineWidth = Math.max(maxLineWidth, line.getSize(0.toByte()))
                    if (offset < endOffset && remainingHeight > 0) {
                        line = NodeFactory.create(control, element, element, 6) as LineView
                        line.setStartOffset(offset)
                        para.appendChild(line)
                    }
                    keepFirstLine = false
                    firstLine = false
                    continue@outer
                }
            }
            if (previousView != null && paraAttributes.padBottom > 0 && (offset < endOffset || status == 1 || status == 3 || status == 4)) {
                CrashLogger.isTraceEnabled()
                para.bottomMargin = 0
            }
            if (paraAttributes.repeatCount.toInt() == 4) {
                // 只有一行且已排完时，按固定行高收缩
                var child = para.firstChild
                var lineCount = 0
                var firstLineView: LineView? = null
                while (child != null) {
                    if (child is LineView) {
                        if (lineCount == 0) {
                            firstLineView = child
                        }
                        lineCount++
                    }
                    child = child.next
                }
                val container = para.parent
                val inTableCell = container != null && container.getType().toInt() == 11
                val finished = offset >= endOffset && status != 1 && status != 3 && status != 4
                if (lineCount == 1 && firstLineView != null && firstLineView.fixedHeight > 0 && !inTableCell && finished) {
                    val fixedHeight = firstLineView.fixedHeight
                    var reduction: Int
                    if (fixedHeight > 0) {
                        reduction = firstLineView.textHeight - fixedHeight
                        if (reduction > 0) {
                            firstLineView.width = firstLineView.width
                            firstLineView.height = fixedHeight
                            firstLineView.textHeight = fixedHeight
                            firstLineView.fixedHeight = -1
                        } else {
                            firstLineView.fixedHeight = -1
                            reduction = 0
                        }
                    } else {
                        reduction = 0
                    }
                    if (reduction > 0) {
                        totalHeight -= reduction
                        CrashLogger.isTraceEnabled()
                    }
                } else {
                    var lineChild = para.firstChild
                    while (lineChild != null) {
                        if (lineChild is LineView) {
                            lineChild.fixedHeight = -1
                        }
                        lineChild = lineChild.next
                    }
                    CrashLogger.isTraceEnabled()
                }
            }
            para.width = maxLineWidth
            para.height = totalHeight
            para.end = offset
            CrashLogger.isTraceEnabled()
            return status
        }

        @JvmStatic
        fun maxOfAll(first: Int, vararg others: Int): Int {
            var result = first
            for (value in others) {
                result = Math.max(result, value)
            }
            return result
        }

        @JvmStatic
        fun nextIntInRange(random: Random.Default, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            return if (range.last < Int.MAX_VALUE) {
                random.nextInt(range.first, range.last + 1)
            } else if (range.first > Int.MIN_VALUE) {
                random.nextInt(range.first - 1, range.last) + 1
            } else {
                random.nextInt()
            }
        }

        @JvmStatic
        fun nextLongInRange(random: Random.Default, range: LongRange): Long {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            return if (range.last < Long.MAX_VALUE) {
                random.nextLong(range.first, range.last + 1L)
            } else if (range.first > Long.MIN_VALUE) {
                random.nextLong(range.first - 1L, range.last) + 1L
            } else {
                random.nextLong()
            }
        }

        @JvmStatic
        fun parseUnitValue(reader: JsonReader, composition: LottieComposition): AnimatableColorValue {
            return parseAnimatable("parseColor", reader, composition) as AnimatableColorValue
        }

        @JvmStatic
        fun parseDpValue(reader: JsonReader, composition: LottieComposition, isDp: Boolean): AnimatableFloatValue {
            return AnimatableValueParser.parseFloat(reader, composition, isDp)
        }

        @JvmStatic
        fun parseRawValue(reader: JsonReader, composition: LottieComposition): AnimatableIntegerValue {
            return parseAnimatable("parseInteger", reader, composition) as AnimatableIntegerValue
        }

        @JvmStatic
        fun parseScaledValue(reader: JsonReader, composition: LottieComposition): AnimatablePointValue {
            return parseAnimatable("parsePoint", reader, composition) as AnimatablePointValue
        }

        // Lottie's own parsers of these values are package-private: they are reached by name.
        private fun parseAnimatable(parser: String, reader: JsonReader, composition: LottieComposition): Any? {
            val method = AnimatableValueParser::class.java.getDeclaredMethod(parser, JsonReader::class.java, LottieComposition::class.java)
            method.isAccessible = true
            return method.invoke(null, reader, composition)
        }

        @JvmStatic
        fun fillWithNulls(objArr: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                objArr[i] = null
            }
        }

        @JvmStatic
        fun setBackPressedTag(view: View, owner: androidx.activity.OnBackPressedDispatcherOwner) {
            view.setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSink(socket: Socket): Sink {
            return socket.sink()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSource(socket: Socket): Source {
            return socket.source()
        }

        @JvmStatic
        fun openFileSource(file: File): Source {
            return FileInputStream(file).source()
        }

        @JvmStatic
        fun openStreamSource(stream: InputStream): Source {
            return stream.source()
        }

        @JvmStatic
        fun createXorWowRandom(seed1: Long): Random {
            return Random(seed1)
        }

        @JvmStatic
        fun rangeEqualsList(objArr: Array<Any?>, fromIndex: Int, size: Int, other: List<*>): Boolean {
            if (size != other.size) {
                return false
            }
            for (index in 0..size - 1) {
                if (objArr[fromIndex + index] != other.get(index)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun rangeToString(objArr: Array<Any?>, startIndex: Int, size: Int, thisCollection: Collection<*>): String {
            val builder = StringBuilder((size * 3) + 2)
            builder.append("[")
            for (index in 0..size - 1) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = objArr[startIndex + index]
                if (element === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            builder.append("]")
            val sb =
                builder.toString()

            return sb

        }

        @JvmStatic
        fun addBannerAd(
            config: String,
            adItems: ArrayList<AdItem>,
            list: ArrayList<AdItem>
        ) {

            val item =
                when {
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.INTERSTITIAL_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.INTERSTITIAL_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.INTERSTITIAL_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.BANNER_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.BANNER_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.BANNER_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config.startsWith("") ->
                        AppHelper.findEntry(
                            AdsSetup.INTERSTITIAL_CLASS_NAME,
                            config,
                            adItems
                        )
                    config.startsWith("ad_m-nb-") ->
                        AppHelper.findEntry(
                            AdsSetup.BANNER_CLASS_NAME,
                            config,
                            adItems
                        )
                    else -> null
                }
                if (item != null) list.add(item)
        }

        @JvmStatic
        fun addBannerConfig(
            adItems: ArrayList<Any?>,
            config: BannerUnit?,
            channel: String
        ) {
            if (config == null || TextUtils.isEmpty(config.adUnitId as String?)) {
                return
            }
            val adConfigBundle = StackTraceMapper(config.adUnitId as String)
            adItems.add(AdItem(BaseFont.bannerAdId, channel, adConfigBundle))
        }

        @JvmStatic
        fun addNativeAdConfig(
            adItems: ArrayList<Any?>,
            config: PositionedUnit?,
            channel: String,
            type: AdPosition
        ) {
            if (config == null || TextUtils.isEmpty(config.adUnitId as String?)) {
                return
            }
            val adConfigBundle = StackTraceMapper(config.adUnitId as String)
            (adConfigBundle.extras as Bundle).putString("ad_position_key", type.key)
            adItems.add(AdItem(BaseFont.interstitialAdId, channel, adConfigBundle))
        }

        @JvmStatic
        fun addInterstitialAd(
            config: String,
            adItems: ArrayList<AdItem>,
            list: ArrayList<AdItem>
        ) {

            val item =
                when {
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.APP_OPEN_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.APP_OPEN_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.APP_OPEN_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config.startsWith("") ->
                        AppHelper.findEntry(
                            AdsSetup.APP_OPEN_CLASS_NAME,
                            config,
                            adItems
                        )
                    else -> null
                }
                if (item != null) list.add(item)
        }

        @JvmStatic
        fun addVideoAd(
            config: String,
            adItems: ArrayList<AdItem>,
            list: ArrayList<AdItem>
        ) {

            val item =
                when {
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.VIDEO_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.VIDEO_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.VIDEO_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config.startsWith("") ->
                        AppHelper.findEntry(
                            AdsSetup.VIDEO_CLASS_NAME,
                            config,
                            adItems
                        )
                    else -> null
                }
                if (item != null) list.add(item)
        }

        @JvmStatic
        fun addNativeEntry(
            adItems: ArrayList<AdItem>,
            config: AppAdUnit?,
            options: LayoutConfig,
            channel: String
        ) {
            if (config != null) {
                val adUnitId = config.adUnitId as String?
                if (adUnitId != null && adUnitId.length != 0) {
                    val adConfigBundle = StackTraceMapper(config.adUnitId as String)
                    (adConfigBundle.extras as Bundle).putString("app_id", config.appId)
                    val layoutId = options.layoutId
                    if (layoutId != 0) {
                        (adConfigBundle.extras as Bundle).putInt("layout_id", layoutId)
                    }
                    val coverSize = options.coverSize
                    if (coverSize != null && coverSize.width > 0.0f) {
                        val extras = adConfigBundle.extras as Bundle
                        extras.putFloat("cover_width", coverSize.width)
                    }
                    adItems.add(AdItem(PgAdFormat.NATIVE, channel, adConfigBundle))
                }
            }
        }

        @JvmStatic
        fun addNativeCardConfig(
            adItems: ArrayList<Any?>,
            config: NativeUnit?,
            channel: String,
            options: LayoutConfig
        ) {
            if (config == null || TextUtils.isEmpty(config.adUnitId as String?)) {
                return
            }
            val adConfigBundle = StackTraceMapper(config.adUnitId as String)
            val layoutId = options.layoutId
            if (layoutId != 0) {
                (adConfigBundle.extras as Bundle).putInt("layout_id", layoutId)
            }
            val coverSize = options.coverSize
            if (coverSize != null) {
                val coverWidth = coverSize.width
                if (coverWidth > 0.0f) {
                    (adConfigBundle.extras as Bundle).putFloat("cover_width", coverWidth)
                }
            }
            (adConfigBundle.extras as Bundle).putInt("ad_choices_position", 1)
            (adConfigBundle.extras as Bundle).putBoolean("ban_video", false)
            adItems.add(AdItem(BaseFont.nativeAdId, channel, adConfigBundle))
        }

        @JvmStatic
        fun addCompactNativeConfig(
            adItems: ArrayList<Any?>,
            config: NativeUnit?,
            channel: String,
            options: LayoutConfig
        ) {
            if (config == null || TextUtils.isEmpty(config.adUnitId as String?)) {
                return
            }
            val adConfigBundle = StackTraceMapper(config.adUnitId as String)
            val layoutId = options.layoutId
            if (layoutId != 0) {
                (adConfigBundle.extras as Bundle).putInt("layout_id", layoutId)
            }
            (adConfigBundle.extras as Bundle).putInt("ad_choices_position", 1)
            adItems.add(AdItem(BaseFont.nativeBannerAdId, channel, adConfigBundle))
        }

        @JvmStatic
        fun addSplashAd(
            config: String,
            adItems: ArrayList<AdItem>,
            list: ArrayList<AdItem>
        ) {

            val item =
                when {
                    config == "am-s-h" ->
                        AppHelper.findEntry(
                            AdsSetup.REWARDED_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "am-s-m" ->
                        AppHelper.findEntry(
                            AdsSetup.REWARDED_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.REWARDED_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config.startsWith("") ->
                        AppHelper.findEntry(
                            AdsSetup.REWARDED_CLASS_NAME,
                            config,
                            adItems
                        )
                    else -> null
                }
                if (item != null) list.add(item)
        }

        @JvmStatic
        fun addNativeAd(
            config: String,
            adItems: ArrayList<AdItem>,
            list: ArrayList<AdItem>
        ) {
            val item =
                when {
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.NATIVE_CLASS_NAME,
                            "h",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.NATIVE_CLASS_NAME,
                            "m",
                            adItems
                        )
                    config == "" ->
                        AppHelper.findEntry(
                            AdsSetup.NATIVE_CLASS_NAME,
                            "r",
                            adItems
                        )
                    config.startsWith("") ->
                        AppHelper.findEntry(
                            AdsSetup.NATIVE_CLASS_NAME,
                            config,
                            adItems
                        )
                    else -> null
                }
                if (item != null) list.add(item)
        }

        @JvmStatic
        fun addNativeConfig(
            adItems: ArrayList<Any?>,
            config: BasicAdUnit,
            channel: String
        ) {

            if (TextUtils.isEmpty(config.adUnitId as String?)) return

            val adConfigBundle =
                StackTraceMapper(config.adUnitId as String)
            adItems.add(AdItem(BaseFont.videoAdId, channel, adConfigBundle))
        }

        @JvmStatic
        fun randomRangeMessage(from: Number, until: Number): String {
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun toRandomSequence(iterator: Sink): BufferedSink {
            return iterator.buffer()
        }

        @JvmStatic
        fun toSequenceGroup(c: Source): BufferedSource {
            return c.buffer()
        }

        @JvmStatic
        fun checkNotNullParam(value: Any?, paramName: String) {
            if (value == null) {
                throw NullPointerException(paramName)
            }
        }

        @JvmStatic
        fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b as Any)
        }

        @JvmStatic
        fun logEmptyError() {

            DebugLogger.log(StringCipher.decode("", ""))
        }

        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher? {

            return executor.asCoroutineDispatcher()
        }

        @JvmStatic
        fun findEscherProperty(
            optRecord: EscherOptRecord?,
            propertyId: Int
        ): EscherProperty? {
            if (optRecord == null) return null
            for (prop in optRecord.escherProperties) {
                if (prop.propertyNumber.toInt() == propertyId) return prop
            }
            return null
        }

        @JvmStatic
        fun parsePictureEffects(optRecord: EscherOptRecord?): ImageEffects? {
            if (optRecord == null) return null
            val result = ImageEffects()
            var found = false

            // 裁切参数（16.16 定点数，转换为比例）
            val div = 65536.0f
            val top = (findEscherProperty(optRecord, 256) as EscherSimpleProperty?)?.propertyValue?.div(div) ?: 0f
            val bottomRaw = (findEscherProperty(optRecord, 257) as EscherSimpleProperty?)?.propertyValue?.div(div) ?: 0f
            val left = (findEscherProperty(optRecord, 258) as EscherSimpleProperty?)?.propertyValue?.div(div) ?: 0f
            val rightRaw = (findEscherProperty(optRecord, 259) as EscherSimpleProperty?)?.propertyValue?.div(div) ?: 0f

            if (top != 0f || bottomRaw != 0f || left != 0f || rightRaw != 0f) {
                result.insets =
                    CropBounds(
                        left,
                        top,
                        rightRaw,
                        bottomRaw,
                    )
                found = true
            }

            // 图片效果标志
            val flags = (findEscherProperty(optRecord, 319) as EscherSimpleProperty?)?.propertyValue
            if (flags != null) {
                val effectFlags = flags and 0x0F
                when (effectFlags) {
                    4 -> {
                        result.setEnabled(true)
                        found = true
                    }
                    6 -> {
                        result.setTop(128f)
                        found = true
                    }
                }
            }

            // 亮度（32768 对应 255）
            val brightness = (findEscherProperty(optRecord, 265) as EscherSimpleProperty?)?.propertyValue
            if (brightness != null) {
                val b = (brightness / 32768f) * 255f
                result.setBottom(b)
                found = true
            }

            // 对比度（65536 = 1.0 倍，上限 10）
            val contrast = (findEscherProperty(optRecord, 264) as EscherSimpleProperty?)?.propertyValue
            if (contrast != null) {
                val c = (contrast / 65536f).coerceAtMost(10f)
                result.setLeft(c)
                found = true
            }

            // 透明色 - 颜色值是 BGR 格式
            val transparent = (findEscherProperty(optRecord, 263) as EscherSimpleProperty?)?.propertyValue
            if (transparent != null) {
                val r = transparent and 0xFF
                val g = (transparent shr 8) and 0xFF
                val bl = (transparent shr 16) and 0xFF
                result.setColor(Color.rgb(r, g, bl))
                found = true
            }

            return if (found) result else null
        }

        @JvmStatic
        fun parseBlipEffects(blipElement: Element): ImageEffects? {
            val result = ImageEffects()
            var found = false

            // srcRect 裁切区域
            val srcRect = blipElement.element("srcRect")
            if (srcRect != null) {
                val left = (srcRect.attributeValue("l")?.toInt() ?: 0) / 100000f
                val top = (srcRect.attributeValue("t")?.toInt() ?: 0) / 100000f
                val right = (srcRect.attributeValue("r")?.toInt() ?: 0) / 100000f
                val bottom = (srcRect.attributeValue("b")?.toInt() ?: 0) / 100000f
                if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
                    result.insets =
                        CropBounds(
                            left,
                            top,
                            right,
                            bottom,
                        )
                    found = true
                }
            }

            // blip 子节点效果
            val blip = blipElement.element("blip") ?: return if (found) result else null
            val alphaModFix = blip.element("alphaModFix")
            if (alphaModFix != null) {
                val amt = alphaModFix.attributeValue("amt")
                if (amt != null && amt.isNotEmpty()) {
                    // 透明度：amt 以 100000 为 100%，乘以当前透明度后限制在 0~255
                    try {
                        result.alpha = Math.round((amt.toInt() / 100000f) * (result.alpha ?: 255)).coerceIn(0, 255)
                        found = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            if (blip.element("grayscl") != null) {
                result.setEnabled(true)
                found = true
            }

            val biLevel = blip.element("biLevel")
            if (biLevel != null) {
                val thresh = biLevel.attributeValue("thresh")
                if (thresh != null) {
                    val th = (thresh.toInt() / 100000f) * 255
                    result.setTop(th)
                    found = true
                }
            }

            val lum = blip.element("lum")
            if (lum != null) {
                val bright = lum.attributeValue("bright")
                if (bright != null) {
                    val b = (bright.toInt() / 100000f) * 255
                    result.setBottom(b)
                    found = true
                }
                val contrast = lum.attributeValue("contrast")
                if (contrast != null) {
                    val c = contrast.toInt() / 100000f
                    // 正值：1 + c * 9；否则 1 + c
                    val mapped = if (c > 0) 1f + c * 9f else 1f + c
                    result.setLeft(mapped)
                    found = true
                }
            }

            // clrChange 透明色
            val clrChange = blip.element("clrChange")
            if (clrChange != null) {
                val clrFrom = clrChange.element("clrFrom")
                if (clrFrom != null) {
                    val color = ReaderKit.instance().getColor(null, clrFrom)
                    result.setColor(color)
                    found = true
                }
            }

            return if (found) result else null
        }

        @JvmStatic
        fun parseCropEffects(movieElement: Element): ImageEffects? {
            val result = ImageEffects()
            var found = false

            // cropleft/croptop/cropright/cropbottom: 除以 65535 转换为比例
            val cropLeft = movieElement.attributeValue("cropleft")
            val left = if (cropLeft != null) java.lang.Float.parseFloat(cropLeft) / 65535f else 0f
            val cropTop = movieElement.attributeValue("croptop")
            val top = if (cropTop != null) java.lang.Float.parseFloat(cropTop) / 65535f else 0f
            val cropRight = movieElement.attributeValue("cropright")
            val right = if (cropRight != null) java.lang.Float.parseFloat(cropRight) / 65535f else 0f
            val cropBottom = movieElement.attributeValue("cropbottom")
            val bottom = if (cropBottom != null) java.lang.Float.parseFloat(cropBottom) / 65535f else 0f
            if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
                result.insets =
                    CropBounds(left, top, right, bottom)
                found = true
            }

            // blacklevel/gain
            val blackLevel = movieElement.attributeValue("blacklevel")
            if (blackLevel != null) {
                result.setBottom(
                    ((if (blackLevel.contains("f")) java.lang.Float.parseFloat(blackLevel) / 65535f else java.lang.Float.parseFloat(blackLevel)) * 2.0f) * 255f
                )
                found = true
            }
            val gain = movieElement.attributeValue("gain")
            if (gain != null) {
                result.setLeft(if (gain.contains("f")) java.lang.Float.parseFloat(gain) / 65535 else java.lang.Float.parseFloat(gain))
                found = true
            }

            // grayscale/bilevel
            val grayscale = movieElement.attributeValue("grayscale")
            if (grayscale != null && (grayscale.equals("t", ignoreCase = true) || grayscale.equals("true", ignoreCase = true))) {
                val isBilevel = movieElement.attributeValue("bilevel")
                if (isBilevel != null && (isBilevel.equals("t", ignoreCase = true) || isBilevel.equals("true", ignoreCase = true))) {
                    result.setTop(128f)
                } else {
                    result.setEnabled(true)
                }
                found = true
            }

            // chromakey（透明色）
            val chromakey = movieElement.attributeValue("chromakey")
            if (chromakey != null) {
                try {
                    result.setColor(Color.parseColor(chromakey))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                found = true
            }

            return if (found) result else null
        }
    }
}
