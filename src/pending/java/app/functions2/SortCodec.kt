/*
 * Groups unrelated helpers behind one class. An instance's kind picks which argument check, math
 * function, label or boxed value its interface methods return. The math path runs isValid on the
 * argument count, then computeAt over the array, with toString giving the formula for display. The
 * companion holds ten shared instances for kinds 17 to 26. Its static helpers read streams into
 * strings or byte buffers, convert packed DOS times, prepare cache files, copy fonts, build
 * coroutine stack frames by reflection, and convert sort options to and from JSON.
 */
package app.functions2

import android.net.ConnectivityManager
import android.net.Network
import android.text.TextUtils
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.p_2
import app.archive.FileHeader
import app.components.ListIndexHelper
import app.functions.UnaryFunction
import app.math.DoubleArrayProcessor
import app.reflect.CoroutineDebugInfo
import app.reflect.ReflectCache
import app.settings2.SortByEntity
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpq
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.internal.measurement.zzrd
import com.google.android.gms.measurement.internal.zzae
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.assetpacks.G_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.CharBuffer
import java.util.Calendar
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.S3FontInfo
import lib.android.text.editor.adapter.FontItemAction
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.enums.CompressionMethod
import org.json.JSONObject
import s3.ImageTransition
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity

/**
 * kind is fixed at construction and every override branches on it; kinds not listed in a branch
 * fall to its default, so kind 8 computes sinh and needs one argument.
 */
class SortCodec(val kind: Int) : DoubleArrayProcessor, G_2, ImageTransition{

    /**
     * Kinds 5 and 6 take exactly one argument, kind 7 accepts any count from zero up, and every
     * other kind, including 8, requires exactly one.
     */
    override fun isValid(argCount: Int): Boolean
    {
        when (kind) {
            5 -> return argCount == 1
            6 -> return argCount == 1
            7 -> return argCount >= 0
            else -> return argCount == 1
        }
    }

    /**
     * Each kind from 17 to 25 calls its own static getter and boxes the value as Integer, Boolean
     * or Long; any other kind, such as kind26, takes the last branch and returns a boxed Long.
     */
    override fun zza(): Any? {
        val list: List<*>
        return when (kind) {
            17 -> {
                list = zzfx.a
                zzrd.zza()
            }
            18 -> {
                list = zzfx.a
                java.lang.Integer.valueOf(zzoy.zzr().toInt())
            }
            19 -> {
                list = zzfx.a
                java.lang.Boolean.valueOf(zzoy.zzJ())
            }
            20 -> {
                list = zzfx.a
                java.lang.Long.valueOf(zzoy.zzf())
            }
            21 -> {
                list = zzfx.a
                java.lang.Long.valueOf(zzoy.zzF())
            }
            22 -> {
                list = zzfx.a
                java.lang.Boolean.valueOf(zzoy.zzG())
            }
            23 -> {
                list = zzfx.a
                java.lang.Integer.valueOf(zzoy.zzs().toInt())
            }
            24 -> {
                list = zzfx.a
                java.lang.Integer.valueOf(zzoy.zzar().toInt())
            }
            25 -> {
                list = zzfx.a
                java.lang.Boolean.valueOf(zzpq.zzc())
            }
            else -> {
                list = zzfx.a
                java.lang.Long.valueOf(zzql.zzc())
            }
        }
    }

    /**
     * Returns value unchanged for every kind; name is never consulted.
     */
    override fun transform(value: Int, name: String?): Int {
        return value
    }

    /**
     * Kinds 5 and 6 and the default branch read only v[0], so the array must hold at least one
     * entry; kind 7 reads indices 0 until count.
     */
    override fun computeAt(v: DoubleArray, count: Int): Double {
        when (kind) {
            5 -> return Math.acos(v[0])
            6 -> return Math.cos(v[0])
            7 -> {
                if (count == 0) {
                    return java.lang.Double.MAX_VALUE;
                }

                // Starting from the most negative finite double lets any element replace it; for v
                // = [3.0, -1.0, 7.5] and count 3 the result is 7.5.
                var max = -java.lang.Double.MAX_VALUE;

                (0 until count).forEach {
                    if (v[it] > max) {
                        max = v[it]
                    }
                }

                return max
            }
        }

        // Default branch computes hyperbolic sine as (e^x - e^-x) / 2; x = 1 gives (2.71828 -
        // 0.36788) / 2, about 1.1752, and x = 0 gives 0.
        return (Math.pow(2.718281828459045, v[0]) - Math.pow(2.718281828459045, -v[0])) / 2.0
    }

    /**
     * Labels exist only for kinds 5 to 8; any other kind falls back to the default object string.
     */
    override fun toString(): String {
        when (kind) {
            5 -> return "acos(x)"
            6 -> return "cos(x)"
            7 -> return "max(x1, x2, ..., xn)"
            8 -> return "sinh(x)"
        }

        return super.toString()
    }

    /**
     * One shared instance per kind from 17 to 26, each selecting a different zza branch.
     */
    companion object {
        val kind17 = SortCodec(17)
        val kind18 = SortCodec(18)
        val kind19 = SortCodec(19)
        val kind20 = SortCodec(20)
        val kind21 = SortCodec(21)
        val kind22 = SortCodec(22)
        val kind23 = SortCodec(23)
        val kind24 = SortCodec(24)
        val kind25 = SortCodec(25)
        val kind26 = SortCodec(26)

        /**
         * Starts null and nothing in this class assigns or reads it.
         */
        var eventService: zzae? = null

        /**
         * Appends 8192-char chunks until read returns -1; a read of 0 simply loops again. The
         * reader is not closed here, so closing it stays with the caller.
         */
        @Throws(IOException::class)
        fun readText(reader: InputStreamReader): String {
            val content = StringWriter()
            val transferBuffer = CharArray(8192)

            var bytesRead = reader.read(transferBuffer)
            while (bytesRead >= 0) {
                content.write(transferBuffer, 0, bytesRead)
                bytesRead = reader.read(transferBuffer)
            }

            return content.toString()
        }

        fun dosToJavaTime(dosTime: Long): Long {
            // DOS packing: bits 0-4 hold seconds/2, 5-10 minute, 11-15 hour, 16-20 day, 21-24
            // month (1-based), 25-31 years since 1980; year field 44, month 3, day 15 gives 15
            // March 2024.
            val minute = (dosTime shr 5 and 0x0000003fL).toInt()
            val hour = (dosTime shr 11 and 0x0000001fL).toInt()
            // Subtracting 1 turns the 1-based DOS month into Calendar's 0-based month, so March
            // (3) becomes index 2.
            val month = ((dosTime shr 21 and 0x0000000fL) - 1).toInt()
            val year = ((dosTime shr 25 and 0x0000007fL) + 1980).toInt()
            // Shifting left one bit and masking with 0x3e doubles the stored seconds field, so a
            // stored 5 becomes second 10; odd seconds cannot be represented.
            val second = (dosTime shl 1 and 0x0000003eL).toInt()
            val day = (dosTime shr 16 and 0x0000001fL).toInt()
            // Calendar.getInstance uses the default time zone, so the same packed value maps to
            // different epoch millis on devices in different zones.
            val cal = Calendar.getInstance()
            cal.set(year, month, day, hour, minute, second)
            cal.set(Calendar.MILLISECOND, 0)
            val millis = cal.time.time
            return millis + (dosTime shr 32)
        }

        @Throws(IOException::class)
        fun readFully(inputStream: InputStream, buffer: ByteArray): Int {
            // A first read that fills the buffer returns at once; -1 on the first read means the
            // stream was already at its end.
            val readLength = inputStream.read(buffer)
            if (readLength == -1) {
                throw IOException("Unexpected EOF reached when trying to read stream")
            }
            if (readLength == buffer.size) {
                return readLength
            }
            if (readLength < 0) {
                throw IOException("Invalid readLength")
            }
            var totalBytesRead = readLength
            // A first read of zero bytes is not retried
            if (readLength != 0) {
                var length = buffer.size - readLength
                // Up to 14 more reads fill the rest, moving the offset forward and shrinking
                // length; -1 stops early and a 0 read uses one attempt. Example: buffer 10, first
                // read 4, next read 6 ends at 10.
                for (i in 1..14) {
                    if (totalBytesRead < buffer.size) {
                        val read = inputStream.read(buffer, totalBytesRead, length)
                        if (read > 0) {
                            totalBytesRead += read
                            length -= read
                        }
                        if (read == -1) {
                            break
                        }
                    } else {
                        break
                    }
                }
            }
            // Anything short of a full buffer, including a zero-byte first read, ends in
            // IOException.
            if (totalBytesRead == buffer.size) {
                return totalBytesRead
            }
            throw IOException("Cannot read fully into byte buffer")
        }

        /**
         * Loops until len bytes land in buffer from off onward or the stream ends; returns -1 only
         * when the end comes before any byte, else the partial count, so len 8 with 5 bytes left
         * returns 5.
         */
        @Throws(IOException::class)
        fun readAtMost(inputStream: InputStream, buffer: ByteArray, off: Int, len: Int): Int {
            if (off < 0) {
                throw IllegalArgumentException("Negative offset")
            }
            if (len < 0) {
                throw IllegalArgumentException("Negative length")
            }
            if (len == 0) {
                return 0
            }
            var i = 0
            // Bounds are checked before any read, so an oversized request throws
            // IllegalArgumentException without consuming the stream.
            if (off + len <= buffer.size) {
                while (i != len) {
                    val read = inputStream.read(buffer, i + off, len - i)
                    if (read == -1) {
                        return if (i == 0) {
                            -1
                        } else {
                            i
                        }
                    }
                    i += read
                }
                return len
            }
            throw IllegalArgumentException("Length greater than buffer size")
        }

        /**
         * A plain file sitting at cachePath is deleted so the directory can be created in its
         * place; the returned File is only a path and nothing is created at name.
         */
        fun prepareFile(cachePath: String, name: String): File {
            val cacheDir = File(cachePath)

            if (cacheDir.isFile) {
                cacheDir.delete()
            }

            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            return File(cacheDir, name)
        }

        /**
         * Same directory preparation as prepareFile; the child name is built by
         * ListIndexHelper.concat from name and ".temp".
         */
        fun prepareTempFile(cachePath: String, name: String): File {
            val destDir = File(cachePath)

            if (destDir.isFile) {
                destDir.delete()
            }

            if (!destDir.exists()) {
                destDir.mkdirs()
            }

            return File(destDir, ListIndexHelper.concat(name, ".temp"))
        }

        /**
         * AES-encrypted entries report AES_INTERNAL_ONLY, so the real method is read from the AES
         * extra data record; when that record is missing a ZipException is thrown.
         */
        @Throws(ZipException::class)
        fun getCompressionMethod(fileHeader: FileHeader): CompressionMethod {
            val compressionMethod = fileHeader.compressionMethod
            if (compressionMethod != CompressionMethod.AES_INTERNAL_ONLY) {
                return compressionMethod
            }
            val aesExtraDataRecord = fileHeader.aesExtraDataRecord ?: throw ZipException("AesExtraDataRecord not present in local header for aes encrypted data")
            return aesExtraDataRecord.compressionMethod
        }

        /**
         * Inside this extension the bare name resolves to the manager's own activeNetwork
         * property, since members win over extensions, so the body does not call itself.
         */
        fun ConnectivityManager.activeNetwork(): Network? {
            return activeNetwork
        }

        fun printError(error: Throwable) {
            error.printStackTrace()
        }

        /**
         * Snaps val to base, 2*base or 3*base with a 0.001 tolerance; with base 10, val 10 gives
         * 20, 20 gives 30, 30 or anything under 10 gives 10, 15 gives 20 and 40 gives 30.
         */
        fun nearestMultiple(`val`: Float, base: Float): Float {
            val w = base * 2
            val h = base * 3
            if (Math.abs(base - `val`) < 0.001) {
                return w
            }
            return if (Math.abs(w - `val`) < 0.001) {
                h
            } else if (Math.abs(h - `val`) < 0.001 || `val` < base) {
                base
            } else if (`val` > base && `val` < w) {
                w
            } else h
        }

        /**
         * Builds a new S3FontInfo from each field of this font's info, so the copy gets its own
         * info object, then copies state and the six path fields; the optional callback runs last
         * and may adjust the copy before it is returned.
         */
        fun BaseFont.copyFont(fontInfo: UnaryFunction?): BaseFont {
            val info = S3FontInfo(
                this.info.fontName,
                this.info.fontInnerInfo, this.info.displayNameRes, this.info.displayNameImgRes,
                this.info.firstChar, this.info.fontUrl, this.info.fontPath,
                this.info.regular, this.info.bold, this.info.italic,
                this.info.boldItalic
            )

            val outputFont = BaseFont(info)
            outputFont.setState(state)
            outputFont.fontPath = fontPath
            outputFont.tempPath = tempPath
            outputFont.dirPath = dirPath

            outputFont.altPath1 = altPath1
            outputFont.altPath2 = altPath2
            outputFont.altPath3 = altPath3

            fontInfo?.invoke(outputFont)

            return outputFont
        }

        /**
         * Copy with no adjusting callback.
         */
        fun BaseFont.copyFontSimple(): BaseFont {
            return copyFont(null)
        }

        // Convert chars to bytes, encoding with the charset or falling back to a plain narrowing cast
        fun toBytes(input: CharArray, needEncode: Boolean): ByteArray {
            // The output length comes from the encoded buffer's limit, so it can differ from
            // input.size when the charset uses several bytes per char.
            return if (needEncode) {
                try {
                    val encoded = CacheIndex.charset.encode(CharBuffer.wrap(input))
                    val temp = ByteArray(encoded.limit())
                    encoded.get(temp)
                    temp
                } catch (e: Exception) {
                    // Narrowing keeps only the low 8 bits of each char, so 0xE9 becomes byte -23
                    // and any char above 0xFF loses its high byte.
                    val byteArray = ByteArray(input.size)
                    for (i in input.indices) {
                        byteArray[i] = input[i].code.toByte()
                    }
                    byteArray
                }
            } else {
                val byteArray = ByteArray(input.size)
                for (i in input.indices) {
                    byteArray[i] = input[i].code.toByte()
                }
                byteArray
            }
        }

        /**
         * Returns null when the continuation class carries no CoroutineDebugInfo annotation.
         */
        fun BaseContinuationImpl.getCoroutineStackFrame(): StackTraceElement? {
            val annotation = javaClass.getAnnotation(CoroutineDebugInfo::class.java) ?: return null

            val aInt = annotation.version
            // Annotation versions above 1 fail this check with IllegalStateException.
            check(aInt <= 1) {
                "Debug metadata version mismatch. Expected: " + 1 + ", got " + aInt +
                        ". Please update the Kotlin standard library."
            }

            // The private label field is read by reflection and reduced by one to index
            // lineNumbers; any reflection failure yields -1, which becomes line number -1.
            val i = runCatching {
                val field = javaClass.getDeclaredField("label")
                field.isAccessible = true
                val result = (field.get(this) as? Int ?: 0) - 1
                result
            }.getOrDefault(-1)

            // Label 3 reads lineNumbers[2]; a label of 0 or a failed lookup gives -1.
            val lineNumber = if (i >= 0) annotation.lineNumbers[i] else -1
            var methods = ReflectCache.cache

            val empty = ReflectCache.MethodSet.EMPTY
            // The three module lookup methods are resolved once and stored in ReflectCache.cache;
            // if any lookup fails the EMPTY set is cached so later calls skip the attempt.
            if (methods == null) {
                methods = kotlin.runCatching {
                    val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
                    val getDescriptorMethod = javaClass.classLoader.loadClass("java.lang.Module")
                        .getDeclaredMethod("getDescriptor")
                    val nameMethod = javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                        .getDeclaredMethod("name")
                    ReflectCache.MethodSet(getModuleMethod, getDescriptorMethod, nameMethod)
                }.getOrDefault(empty).also {
                    ReflectCache.cache = it
                }
            }

            // The calls run in the order they were built, getModule, then getDescriptor, then
            // name, and any null step yields no name; the class name gets a "name/" prefix only
            // when a name was found.
            val moduleName = if (methods != empty)
                methods.forwardMethod?.invoke(javaClass)?.let {
                    methods.callerMethod?.invoke(it)?.let {
                        methods.fallbackMethod?.invoke(it) as? String
                    }
                } else null
            return StackTraceElement(
                (moduleName?.let { "$it/" } ?: "") + annotation.className,
                annotation.methodName, annotation.fileName, lineNumber
            )
        }

        /**
         * Wraps function in p_2 and hands it to the dispatcher together with activity.
         */
        fun registerBackCallback(onBackPress: OnBackPressedDispatcher, activity: NativeQuickCloseAdActivity, function: FontItemAction) {
            onBackPress.a(
                activity, p_2(function)
            )
        }

        /**
         * Null, empty or malformed input leaves the entity's defaults; a missing key reads as 0
         * through optInt. The JSON key orderBy fills sortOrder.
         */
        fun parseSortOptions(sort: String?): SortByEntity {
            val options = SortByEntity()

            try {
                if (!TextUtils.isEmpty(sort)) {
                    val json = JSONObject(sort)
                    options.sortType = json.optInt("sortType")
                    options.sortOrder = json.optInt("orderBy")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return options
        }

        /**
         * Zero fields are written as defaults, sortType 0 as 2 and sortOrder 0 as 11; sortType 0
         * with sortOrder 5 gives {"sortType":2,"orderBy":5}, which parseSortOptions reads back.
         */
        fun toSortJson(options: SortByEntity): String {
            val json = JSONObject()

            try {
                json.put("sortType", if (options.sortType == 0) 2 else options.sortType)
                json.put("orderBy", if (options.sortOrder == 0) 11 else options.sortOrder)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return json.toString()
        }
    }
}
