/*
 * Collects helpers used across the app: an AppHelpers instance picks its behavior from kind,
 * acting as a one-argument math function for kinds 6 to 8 and as a source of configuration values
 * for kinds 17 and up, while the companion object holds stateless utilities. The largest piece is
 * an arithmetic expression parser: parseExpression scans text into operand and operator lists,
 * recurses into function arguments and reduces each bracketed group as it closes, then hands the
 * lists to reduceOperators, which resolves ^, then * and /, then + and -. readValues, writeValues
 * and encodedValuesSize share one tagged binary layout of a type byte followed by an eight-byte
 * body or an encoded string, so a change to one must be matched in the other two. The other
 * helpers cover hashing, locale merging, update-status checks, an install referrer query, time
 * formatting and a shared thread pool that only getExecutor creates.
 */
package app.files2

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.LocaleList
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.Base64
import app.bridge.BridgeHandler
import app.error.codes.ErrorCode
import app.executor2.DeviceTier
import app.expression.AddExpression
import app.expression.ConstantExpression
import app.expression.DivideExpression
import app.expression.Expression
import app.expression.FunctionExpression
import app.expression.MultiplyExpression
import app.expression.PowerExpression
import app.expression.SubtractExpression
import app.expression.VariableExpression
import app.filters.FileFilter
import app.pelvonor.AppUpdateInfo
import app.geometry.QuadFloats
import app.math.DoubleArrayProcessor
import app.sdk.LocaleListHolder
import app.sdk.LocaleListImpl
import app.transition.ImageTransition
import app.util.list.FastLinkedNodeList
import app.util.list.GrowableArray
import app.util.list.LinkedNodeList
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.spw.fc.util.LittleEndianInput
import com.google.android.spw.fc.util.LittleEndianOutput
import com.google.android.spw.fc.util.StringUtil
import com.graphbuilder.math.ExpressionParseException
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * kind selects which branch every overridden member takes; a value not listed in a when falls to
 * its else branch, so kind 8 in computeAt and kind 29 in value both use the default arms.
 */
class AppHelpers(val kind: Int) : FileFilter, DoubleArrayProcessor, ImageTransition {

    /**
     * Rejects every path, so using this as a file filter yields no files.
     */
    override fun accept(pathname: File?) = false

    /**
     * Only positions[0] is read and startIndex is ignored. Kind 6 rounds up, so 1.2 gives 2.0.
     * Kind 7 takes the natural log, so zero gives negative infinity and a negative input gives
     * NaN. Any other kind returns the sign, so -3.5 gives -1.0 and 0.0 gives 0.0.
     */
    override fun computeAt(positions: DoubleArray, startIndex: Int): Double {
        return when (kind) {
            6 -> Math.ceil(positions[0])
            7 -> Math.log(positions[0])
            else -> if (positions[0] > 0.0) 1.0 else if (positions[0] < 0.0) -1.0 else 0.0
        }
    }

    /**
     * Every kind accepts exactly one parameter, which matches computeAt reading only the first
     * position.
     */
    override fun isValid(numParams: Int): Boolean {
        return when (kind) {
            6 -> numParams == 1
            7 -> numParams == 1
            else -> numParams == 1
        }
    }

    /**
     * Gives the readable form for kinds 6 to 8; other kinds, including the value kinds, fall back
     * to the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> "ceil(x)"
            7 -> "ln(x)"
            8 -> "sign(x)"
            else -> super.toString()
        }
    }

    /**
     * Each kind from 17 to 28 reads one specific value, and kind 29, like any unlisted kind, takes
     * the else arm. Some results are narrowed with toInt, so callers receive a mix of boxed types
     * through Any.
     */
    override val value: Any
        get() {
            // Reading zzfx.a makes sure the flag definitions are initialized first.
            zzfx.a
            return when (kind) {
                17 -> zzoy.zzb()
                18 -> zzoy.zzak().toInt()
                19 -> zzoy.zzA()
                20 -> zzoy.zzQ()
                21 -> zzoy.zzy()
                22 -> zzoy.zzo().toInt()
                23 -> zzqi.zzd().toInt()
                24 -> zzoy.zzx().toInt()
                25 -> zzoy.zzk()
                26 -> zzoy.zzC()
                27 -> zzpb.zza().toInt()
                28 -> zzql.zzi()
                else -> zzoy.zzan().toInt()
            }
        }

    companion object {
        /**
         * Inclusive limit of 600,000 ms, which is ten minutes; a negative delta also passes, so a
         * timestamp in the future counts as within the limit.
         */
        fun isWithinTenMinutes(deltaMillis: Long): Boolean = deltaMillis <= 600_000L

        /**
         * Reads nItems tagged values, each a type byte followed by its body, in the layout
         * writeValues produces and encodedValuesSize measures. An unknown type byte throws a
         * RuntimeException and stops reading partway through the stream.
         */
        fun readValues(input: LittleEndianInput, nItems: Int): Array<Any?> {
            val array = Array<Any?>(nItems) { null }
            for (i in 0 until nItems) {
                // The tag is sign-extended from a byte, so only 0, 1, 2, 4 and 16 match; anything
                // else, including a byte with its high bit set, lands in the error arm.
                val grbit = input.readByte().toInt()
                array[i] = when (grbit) {
                    0 -> {
                        // A null entry still carries eight padding bytes, which must be consumed
                        // to stay aligned with the next tag.
                        input.readLong()
                        null
                    }
                    1 -> input.readDouble()
                    // Strings are the only variable-length body; StringUtil decides how many bytes
                    // are read.
                    2 -> StringUtil.readUnicodeString(input)
                    4 -> {
                        // A boolean is stored in eight bytes, but only the lowest byte decides it:
                        // 0 is false, 1 is true and any other value throws. A body of 256
                        // therefore narrows to byte 0 and gives false.
                        val value = input.readLong().toInt()
                        val b = value.toByte()
                        when (b) {
                            0.toByte() -> false
                            1.toByte() -> true
                            else -> throw RuntimeException(BridgeHandler.buildKey(b.toInt(), "unexpected boolean encoding (", ")"))
                        }
                    }
                    16 -> {
                        // An error entry splits its eight bytes into a 16-bit code, then 16 bits
                        // and 32 bits that are skipped; fromCode turns the code into an ErrorCode.
                        val code = input.readUShort()
                        input.readUShort()
                        input.readInt()
                        ErrorCode.fromCode(code)
                    }
                    else -> throw RuntimeException(BridgeHandler.buildKey(grbit, "Unknown grbit value (", ")"))
                }
            }
            return array
        }

        /**
         * Looks up a content provider by the authority passed as packageName; a null context gives
         * false, and so does any exception from the package manager.
         */
        fun isProviderInstalled(context: Context?, packageName: String): Boolean {
            return try {
                context?.packageManager?.resolveContentProvider(packageName, 0) != null
            } catch (_: Exception) {
                false
            }
        }

        /**
         * Shared pool that getExecutor builds on first use under the companion lock; it stays null
         * until then.
         */
        @JvmField
        var executor: ThreadPoolExecutor? = null

        /**
         * Prebuilt instances whose kind picks the branch that value reads; kinds 17 to 28 each
         * have their own branch, while durationVariant, with kind 29, takes the else branch.
         */
        val pendingVariant = AppHelpers(17)
        val cursorVariant = AppHelpers(18)
        val unusedVariant = AppHelpers(19)
        val readyVariant = AppHelpers(20)
        val pausedVariant = AppHelpers(21)
        val retryVariant = AppHelpers(22)
        val sizeVariant = AppHelpers(23)
        val countVariant = AppHelpers(24)
        val bytesVariant = AppHelpers(25)
        val timeVariant = AppHelpers(26)
        val checksumVariant = AppHelpers(27)
        val localeVariant = AppHelpers(28)
        val durationVariant = AppHelpers(29)

        /**
         * Packs four corner points into one array in x, y order, so the first point sits at
         * indices 0 and 1 and the fourth at 6 and 7.
         */
        fun createQuad(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): QuadFloats {
            return QuadFloats(floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4))
        }

        /**
         * Feeds every file, in list order, into a single digest, so the result is the hash of
         * their concatenated contents and swapping two files changes it. A file that cannot be
         * opened throws IOException, and no partial hash is returned.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun computeSha256(files: List<File?>): String? {
            val digest = MessageDigest.getInstance("SHA256")
            val buffer = ByteArray(8192)
            for (file in files) {
                FileInputStream(file).use { input ->
                    var bytesRead: Int
                    do {
                        // read returns -1 at end of stream and may fill less than the whole
                        // buffer, so only the bytes actually read are hashed.
                        bytesRead = input.read(buffer)
                        if (bytesRead > 0) digest.update(buffer, 0, bytesRead)
                    } while (bytesRead != -1)
                }
            }
            // Flag 11 combines Base64.NO_PADDING, NO_WRAP and URL_SAFE, so the 32-byte digest
            // becomes 43 characters with no trailing = and no line break.
            return Base64.encodeToString(digest.digest(), 11)
        }

        @Throws(ExpressionParseException::class)
        fun parseExpression(baseOffset: Int, expression: String): Expression? {
            if (expression.trim { it <= ' ' }.isEmpty()) return null
            val operands = FastLinkedNodeList()
            val operators = FastLinkedNodeList()
            // expectOperand switches between reading an operand and reading an operator. negated
            // and afterSign record a leading + or - that applies only to the next operand, and
            // both are cleared once that operand is read.
            var expectOperand = true
            var negated = false
            var afterSign = false
            var i = 0
            while (i < expression.length) {
                var c = expression[i]
                if (c == ' ' || c == '\t' || c == '\n') {
                    // whitespace — skip
                } else if (expectOperand) {
                    // An open bracket is stored among the operators as a marker that a later close
                    // bracket searches for; a sign directly before it is rejected, so -(x) throws
                    // while -x parses.
                    if (c == '(') {
                        if (negated) throw ExpressionParseException("Open bracket found after negate.", i)
                        operators.addLast("(")
                    } else if (afterSign || c != '+' && c != '-') {
                        if (c in '0'..'9' || c == '.') {
                            var k = i + 1
                            while (k < expression.length) {
                                val ch = expression[k]
                                if (ch in '0'..'9' || ch == '.') k++
                                else if (ch == 'e' || ch == 'E') {
                                    val sign = k + 1
                                    if (sign < expression.length) {
                                        val sc = expression[sign]
                                        if (sc == '+' || sc == '-' || sc in '0'..'9') {
                                            k += 2
                                        } else throw ExpressionParseException(
                                            "Expected digit, plus sign or minus sign but found: $sc", sign + baseOffset
                                        )
                                    } else k = sign
                                    while (k < expression.length && expression[k] in '0'..'9') k++
                                    break
                                } else break
                            }
                            val numStr = expression.substring(i, k)
                            var value = try {
                                numStr.toDouble()
                            } catch (t: Throwable) {
                                throw ExpressionParseException("Improperly formatted value: $numStr", i + baseOffset)
                            }
                            if (negated) value = -value
                            val constant = ConstantExpression()
                            constant.value = value
                            operands.addLast(constant)
                            // The i++ at the bottom of the loop steps past the number's last
                            // character, hence k - 1.
                            i = k - 1
                            expectOperand = false
                            afterSign = false
                            negated = false
                        } else if (c == ',' || c == ')' || c == '^' || c == '*' || c == '/' || c == '+' || c == '-') {
                            throw ExpressionParseException("Unexpected character: $c", i + baseOffset)
                        } else {
                            // Any other character starts a name, which runs up to the next
                            // delimiter; whitespace after the name is skipped to see whether a
                            // bracket follows, which makes it a function call.
                            var k = i + 1
                            while (k < expression.length) {
                                c = expression[k]
                                if (c == ',' || c == ' ' || c == '\t' || c == '\n' || c == '(' || c == ')' || c == '^' ||
                                    c == '*' || c == '/' || c == '+' || c == '-') break
                                k++
                            }
                            if (k < expression.length) {
                                var k2 = k
                                while (true) {
                                    if (c == ' ' || c == '\t' || c == '\n') {
                                        k2++
                                        if (k2 == expression.length) break
                                        c = expression[k2]
                                    } else break
                                }
                                // A name followed by a bracket becomes a FunctionExpression. Its
                                // argument store starts with capacity one, and argValues is
                                // resized alongside it whenever insert grows that store.
                                if (c == '(') {
                                    val func = FunctionExpression(expression.substring(i, k), negated)
                                    val argList = GrowableArray(0)
                                    argList.size = 0
                                    argList.elements = arrayOfNulls<Any>(1)
                                    func.args = argList
                                    func.argValues = DoubleArray(1)
                                    // Arguments are split at commas only at depth 1, so f(g(a, b),
                                    // c) gives two arguments, and each argument's text is parsed
                                    // by a recursive call.
                                    var start = k2 + 1
                                    var depth = 1
                                    while (depth != 0) {
                                        k2++
                                        if (k2 >= expression.length) {
                                            // Running off the end before the depth returns to zero
                                            // means the call was never closed.
                                            throw ExpressionParseException("Missing function close bracket.", i + baseOffset)
                                        }
                                        c = expression[k2]
                                        if (c == ')') depth--
                                        else if (c == '(') depth++
                                        else if (c == ',' && depth == 1) {
                                            // An empty argument before a comma, as in f(, x),
                                            // parses to null and is rejected.
                                            val arg = parseExpression(start, expression.substring(start, k2))
                                                ?: throw ExpressionParseException("Incomplete function.", start + baseOffset)
                                            val args = func.args
                                            val index = args.size
                                            val oldLength = (args.elements as Array<*>).size
                                            args.insert(index, arg)
                                            val newLength = (args.elements as Array<*>).size
                                            // Keep the argument value buffer as large as the argument storage
                                            if (oldLength != newLength) func.argValues = DoubleArray(newLength)
                                            arg.parent = func
                                            start = k2 + 1
                                        }
                                    }
                                    // The text after the last comma is parsed the same way; an
                                    // empty one is allowed only when no argument came before, so
                                    // f() has zero arguments while f(x, ) throws.
                                    val arg = parseExpression(start, expression.substring(start, k2))
                                    if (arg == null) {
                                        if (func.args.size > 0) {
                                            throw ExpressionParseException("Incomplete function.", start + baseOffset)
                                        }
                                    } else {
                                        val args = func.args
                                        val index = args.size
                                        val oldLength = (args.elements as Array<*>).size
                                        args.insert(index, arg)
                                        val newLength = (args.elements as Array<*>).size
                                        if (oldLength != newLength) func.argValues = DoubleArray(newLength)
                                        arg.parent = func
                                    }
                                    operands.addLast(func)
                                } else {
                                    // Not a call, so this is a plain variable. k2 stepped over
                                    // trailing whitespace to the next real character, so it moves
                                    // back one for the i++ below to land on that character.
                                    operands.addLast(VariableExpression(expression.substring(i, k), negated))
                                    k2--
                                }
                                i = k2
                            } else {
                                // The name ran to the end of the text, so it is a variable with
                                // nothing after it.
                                operands.addLast(VariableExpression(expression.substring(i, k), negated))
                                i = k - 1
                            }
                            negated = false
                            afterSign = false
                            expectOperand = false
                        }
                    } else {
                        // A leading sign only marks the next operand: + clears negated and - sets
                        // it.
                        negated = c == '-'
                        afterSign = true
                    }
                } else if (c == ')') {
                    // On a close bracket, operators are taken off one by one, each with one
                    // operand, until the matching ( marker is found. The gathered pieces are
                    // reduced into one expression, which takes the group's place among the
                    // operands.
                    val opStack = FastLinkedNodeList()
                    val numStack = FastLinkedNodeList()
                    var matched = false
                    while (operators.size != 0) {
                        val op = operators.removeNode(operators.head)
                        if (op == "(") {
                            opStack.append(operands.removeNode(operands.head))
                            operands.addLast(reduceOperators(opStack, numStack))
                            matched = true
                            break
                        } else {
                            opStack.append(operands.removeNode(operands.head))
                            numStack.append(op)
                        }
                    }
                    // No ( marker was found, so the close bracket has no partner, as in 1+2).
                    if (!matched) {
                        throw ExpressionParseException("Missing open bracket.", i + baseOffset)
                    }
                } else if (c == '^' || c == '*' || c == '/' || c == '+' || c == '-') {
                    // Operator characters are stored as one-character strings and reduced later by
                    // precedence.
                    operators.addLast(c.toString())
                    expectOperand = true
                } else {
                    // Two operands in a row, such as x y, land here.
                    throw ExpressionParseException("Expected operator or close bracket but found: $c", i + baseOffset)
                }
                i++
            }
            // A valid expression has exactly one more operand than operators. An unclosed bracket
            // leaves its ( marker counted as an operator, so both (1 and 1+ fail this check.
            if (operands.size != operators.size + 1) {
                throw ExpressionParseException("Incomplete expression.", baseOffset + expression.length)
            }
            return reduceOperators(operands, operators)
        }

        @Throws(ExpressionParseException::class)
        fun reduceOperators(operands: FastLinkedNodeList, operators: FastLinkedNodeList): Expression {
            // pending keeps the operands for the second pass, while headNode and lastNode form a
            // separate linked chain of the operators other than ^, with pendingCount as its
            // length.
            val pending = FastLinkedNodeList()
            var pendingCount = 0
            var lastNode: LinkedNodeList.Node? = null
            var headNode: LinkedNodeList.Node? = null

            // Apply ^ operators and queue the other operators
            while (operators.size != 0) {
                val operator = operators.removeNode(operators.tail)
                val right = operands.removeNode(operands.tail)
                val left = operands.removeNode(operands.tail)
                // A power is built at once from its two neighbouring operands and put back as one
                // operand, so it binds tighter than every other operator.
                if (operator == "^") {
                    operands.append(PowerExpression(right as Expression, left as Expression))
                } else {
                    // Any other operator leaves its left operand in place, moves its right operand
                    // to pending and joins the operator chain.
                    operands.append(left)
                    val newOp = LinkedNodeList.Node()
                    newOp.next = null
                    newOp.prev = null
                    newOp.value = operator
                    if (pendingCount == 0) headNode = newOp else {
                        newOp.next = lastNode
                        lastNode!!.prev = newOp
                    }
                    pendingCount++
                    pending.addLast(right)
                    lastNode = newOp
                }
            }

            // The last remaining operand closes pending, so pending again holds one more entry
            // than the chain has operators.
            pending.addLast(operands.removeNode(operands.head))

            // Reduce * and / operators
            while (pendingCount != 0) {
                val op: Any?
                if (pendingCount == 0) {
                    op = null
                } else {
                    // Takes the next operator from the chain and unlinks it, clearing headNode
                    // when the chain empties.
                    op = headNode!!.value
                    if (headNode === lastNode) {
                        lastNode = lastNode!!.next
                        if (lastNode == null) headNode = null else lastNode.prev = null
                    } else {
                        headNode = headNode.prev
                        headNode!!.next = null
                    }
                    pendingCount--
                }
                val right = pending.removeNode(pending.tail)
                val left = pending.removeNode(pending.tail)
                // * and / combine two pending operands into one; + and - are handed back to
                // operators, with their right operand, for the final pass.
                when (op) {
                    "*" -> pending.append(MultiplyExpression(right as Expression, left as Expression))
                    "/" -> pending.append(DivideExpression(right as Expression, left as Expression))
                    else -> {
                        pending.append(left)
                        operators.addLast(op)
                        operands.addLast(right)
                    }
                }
            }

            // The single leftover of the second pass becomes the first operand of the additive
            // pass.
            operands.addLast(pending.removeNode(pending.head))

            // Reduce + and - operators
            while (operators.size != 0) {
                val operator = operators.removeNode(operators.tail)
                val right = operands.removeNode(operands.tail)
                val left = operands.removeNode(operands.tail)
                when (operator) {
                    "+" -> operands.append(AddExpression(right as Expression, left as Expression))
                    "-" -> operands.append(SubtractExpression(right as Expression, left as Expression))
                    else -> throw ExpressionParseException("Unknown operator: $operator", -1)
                }
            }

            // After every operator is applied, exactly one operand remains, and it is the result.
            return operands.removeNode(operands.head) as Expression
        }

        /**
         * Update type 0 is the flexible flow and 1 the immediate one, matching the labels in
         * describeUpdateInfo.
         */
        fun isFlexibleUpdateAllowed(info: AppUpdateInfo): Boolean = info.isUpdateTypeAllowed(0)
        fun isImmediateUpdateAllowed(info: AppUpdateInfo): Boolean = info.isUpdateTypeAllowed(1)
        /**
         * describeUpdateInfo labels install status 11 as DOWNLOADED and 2 as DOWNLOADING.
         */
        fun isUpdateDownloaded(info: AppUpdateInfo): Boolean = info.installStatus == 11
        fun isUpdateDownloading(info: AppUpdateInfo): Boolean = info.installStatus == 2

        /**
         * True only when availability is 2, which describeUpdateInfo labels AVAILABLE, and at
         * least one of the two update types is allowed.
         */
        fun isUpdateAvailable(info: AppUpdateInfo): Boolean {
            return info.updateAvailability == 2 && (info.isUpdateTypeAllowed(1) || info.isUpdateTypeAllowed(0))
        }

        /**
         * Returns LocaleListHolder.EMPTY when result is null or has no locales, even if other has
         * some; otherwise other must be non-null. The two lists are joined in order, and the
         * LinkedHashSet keeps only the first copy of each locale, so [en, fr] with [fr, de] gives
         * [en, fr, de].
         */
        fun mergeLocaleLists(result: LocaleListHolder?, other: LocaleListHolder?): LocaleListHolder {
            if (result != null && !result.impl.localeList.isEmpty()) {
                val firstList = result.impl.localeList
                val secondList = other!!.impl.localeList
                val merged = LinkedHashSet<Locale>()
                for (i in 0 until firstList.size() + secondList.size()) {
                    val locale = if (i < firstList.size()) firstList[i] else secondList[i - firstList.size()]
                    if (locale != null) merged.add(locale)
                }
                val mergedArray = merged.toTypedArray()
                return LocaleListHolder(LocaleListImpl(LocaleList(*mergedArray)))
            }
            return LocaleListHolder.EMPTY
        }

        /**
         * A null list becomes an empty one, so callers can iterate without a check.
         */
        fun nullToEmptyList(list: List<*>?): List<*> = list ?: emptyList<Any>()

        /**
         * Mirrors readValues by writing a type byte and an eight-byte body for each value, or a
         * string body: null as 0 with a zero long, Boolean as 4 with 1 or 0, Double as 1, String
         * as 2 and ErrorCode as 16 with its code in the long. Any other type throws
         * IllegalStateException after the earlier values have already been written.
         */
        fun writeValues(output: LittleEndianOutput, values: Array<Any?>) {
            for (value in values) {
                if (value == null) {
                    output.writeByte(0)
                    output.writeLong(0L)
                } else {
                    val type: Class<*> = value.javaClass
                    if (type == java.lang.Boolean::class.javaObjectType) {
                        output.writeByte(4)
                        output.writeLong(if (value as Boolean) 1L else 0L)
                    } else if (type == java.lang.Double::class.javaObjectType) {
                        output.writeByte(1)
                        output.writeDouble(value as Double)
                    } else if (type == String::class.java) {
                        output.writeByte(2)
                        StringUtil.writeUnicodeString(output, value as String)
                    } else {
                        if (value !is ErrorCode) {
                            throw IllegalStateException("Unexpected value type (${value.javaClass.name}'")
                        }
                        output.writeByte(16)
                        output.writeLong((value.code).toLong())
                    }
                }
            }
        }

        fun logTimeOfDay(elapsedMs: Long) {
            try {
                SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(elapsedMs))
            } catch (_: Exception) {
            }
        }

        /**
         * Formats a duration as minutes and seconds. The UTC zone keeps the local offset from
         * shifting the value, and hours are dropped, so 125,000 ms gives 02:05 and so does
         * 3,725,000 ms, one hour longer. Any exception yields an empty string.
         */
        fun formatMinutesSeconds(totalMs: Long): String {
            return try {
                SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(totalMs))
            } catch (_: Exception) {
                ""
            }
        }

        /**
         * Counts the bytes writeValues would produce: one type byte per value, plus eight for each
         * null, Boolean, Double or ErrorCode body and StringUtil's encoded size for each string.
         * For [null, 1.0] that is 2 + 8 + 8 = 18.
         */
        fun encodedValuesSize(values: Array<Any?>): Int {
            var size = values.size
            for (value in values) {
                val extra: Int = when {
                    value == null -> 8
                    value.javaClass == java.lang.Boolean::class.javaObjectType -> 8
                    value.javaClass == java.lang.Double::class.javaObjectType -> 8
                    value.javaClass == ErrorCode::class.java -> 8
                    else -> StringUtil.getEncodedSize(value as String)
                }
                size += extra
            }
            return size
        }

        /**
         * Returns the MD5 digest of input's UTF-8 bytes as 32 lowercase hex characters, two per
         * byte; the empty string is returned only when MD5 is not available.
         */
        fun md5Hex(input: String): String {
            val hexChars = "0123456789abcdef"
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(input.toByteArray(), 0, input.toByteArray().size)
                val bytes = digest.digest()
                if (bytes != null) {
                    val sb = StringBuffer(bytes.size * 2)
                    for (b in bytes.indices) {
                        // The high nibble is taken after sign extension, but masking with 15 keeps
                        // just four bits, so byte 0xA3 still yields a and then 3.
                        sb.append(hexChars[bytes[b].toInt() shr 4 and 15])
                        sb.append(hexChars[bytes[b].toInt() and 15])
                    }
                    return sb.toString()
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Tries three referrer content provider authorities in a fixed order and queries the first
         * one installed, with fbAppId appended to its URI path. It returns the install_referrer
         * column of the first row. A fixed marker string comes back when no provider is installed,
         * when there is no row or when the referrer is null or empty. If the query fails, the
         * exception message, possibly null, is returned.
         */
        fun getInstallReferrer(context: Context, fbAppId: String): String? {
            var cursor: Cursor? = null
            return try {
                val uri = when {
                    isProviderInstalled(context, "com.facebook.katana.provider.InstallReferrerProvider") ->
                        Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/$fbAppId")
                    isProviderInstalled(context, "com.instagram.contentprovider.InstallReferrerProvider") ->
                        Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/$fbAppId")
                    isProviderInstalled(context, "com.facebook.lite.provider.InstallReferrerProvider") ->
                        Uri.parse("content://com.facebook.lite.provider.InstallReferrerProvider/$fbAppId")
                    else -> return "FTFMIRCP"
                }
                // Three columns are requested, but only install_referrer is read.
                cursor = context.contentResolver.query(
                    uri, arrayOf("install_referrer", "is_ct", "actual_timestamp"), null, null, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val referrerIndex = cursor.getColumnIndex("install_referrer")
                    val referrer = cursor.getString(referrerIndex)
                    if (referrer == null || referrer.isEmpty()) {
                        "IMIR"
                    } else {
                        referrer
                    }
                } else {
                    "FTRMIRFFBAI"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = e.message
                msg
            } finally {
                // The cursor is closed on every path, including the early return when no provider
                // is installed, where it is still null.
                cursor?.close()
            }
        }

        @Synchronized
        fun getExecutor(): ExecutorService? {
            if (executor == null) {
                if (DeviceTier.instance == null) DeviceTier.instance = DeviceTier()
                val threadCounts = DeviceTier.getThreadCounts(ReaderApplication.getAppContext())
                // Index 0 gives the core size and index 1 the maximum, and idle threads beyond the
                // core end after 60 s. Because the deque has no capacity limit, ThreadPoolExecutor
                // queues tasks rather than starting threads beyond the core size.
                executor = ThreadPoolExecutor(
                    threadCounts[0], threadCounts[1], 60_000L, TimeUnit.MILLISECONDS, LinkedBlockingDeque()
                )
            }
            return executor
        }

        /**
         * Renders the update info as four lines for logging. Codes that are not listed map to
         * UNKNOWN, and the download line shows bytes downloaded over the total, such as 512/2048.
         */
        fun describeUpdateInfo(info: AppUpdateInfo): String {
            val availabilityStr = when (info.updateAvailability) {
                1 -> "NOT_AVAILABLE"
                2 -> "AVAILABLE"
                3 -> "TRIGGERED_IN_PROGRESS"
                else -> "UNKNOWN"
            }
            val statusStr = when (info.installStatus) {
                1 -> "PENDING"
                2 -> "DOWNLOADING"
                3 -> "INSTALLING"
                4 -> "INSTALLED"
                5 -> "FAILED"
                6 -> "CANCELED"
                10 -> "REQUIRES_UI_INTENT"
                11 -> "DOWNLOADED"
                else -> "UNKNOWN"
            }
            return "availableStatus = $availabilityStr availableVersionCode = ${info.availableVersionCode}" +
                "\nupdatePriority = ${info.updatePriority}" +
                "\nisImmediateAllowed = ${info.isUpdateTypeAllowed(1)} isFlexibleAllowed = ${info.isUpdateTypeAllowed(0)}" +
                "\nStatus = $statusStr\nDownload = ${info.bytesDownloaded}/${info.totalBytesToDownload}".toString()
        }

        /**
         * Takes the text between the first <b> and the first </b>, strips every tag from the whole
         * string, then colors and styles the first place that text appears in the result. For
         * Found <b>3</b> items, the content is 3, the clean text is Found 3 items and the span
         * covers indices 6 to 7.
         */
        fun highlightBoldText(activity: PDFPreviewActivity, htmlText: String): SpannableString {
            var boldStart = htmlText.indexOf("<b>")
            val boldEnd = htmlText.indexOf("</b>")
            val boldContent: String
            if (boldStart == -1 || boldEnd == -1 || boldEnd + 3 <= boldStart) {
                boldContent = ""
            } else {
                // Skips the three characters of <b>, so only the tagged text is kept.
                boldStart += 3
                boldContent = htmlText.substring(boldStart, boldEnd)
            }
            val clean = htmlText.replace("<b>", "").replace("</b>", "")
            val spannable = SpannableString(clean)
            val matchIndex = clean.indexOf(boldContent)
            if (matchIndex != -1) {
                val end = matchIndex + boldContent.length
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and both spans cover the same
                // range.
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#E04600")), matchIndex, end, 33)
                spannable.setSpan(TextAppearanceSpan(activity, R.style.ESR_Bold), matchIndex, end, 33)
            }
            return spannable
        }

        /**
         * Any null or empty input gives -1 before searching; otherwise the search starts at
         * startIndex and ignores case, so (0, Report, PORT) gives 2.
         */
        fun indexOfIgnoreCase(startIndex: Int, str: String?, subStr: String?): Int {
            return if (str == null || str.isEmpty() || subStr == null || subStr.isEmpty()) -1
            else str.indexOf(subStr, startIndex, true)
        }

        /**
         * Bit 0 is the lowest. The byte is sign-extended first, so for a negative byte every bit
         * from 8 up also reads as set: -1 with bit 10 gives true. For 5, bit 2 gives true and bit
         * 1 gives false.
         */
        fun isBitSet(value: Byte, bit: Int): Boolean {
            return value.toLong() and (1L shl bit) != 0L
        }

        /**
         * Inclusive limit of 60,000 ms, which is one minute; like isWithinTenMinutes, it also
         * accepts negative deltas.
         */
        fun isWithinOneMinute(deltaMillis: Long): Boolean = deltaMillis <= 60_000L
    }
}
