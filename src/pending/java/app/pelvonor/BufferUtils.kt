/*
 * Groups independent static helpers for Java callers, from byte-range comparison and bounds
 * checking to font metadata parsing and undispatched coroutine execution, and they share no state.
 * The font path works on a duplicate of the mapped buffer. It walks the big-endian table directory
 * to one table, then that table's list of data maps, then switches to little-endian to find the
 * payload inside the chosen map.
 */
package app.pelvonor

import coroutine.ScopedCoroutine
import metadata.FontMetadata
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Collections
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.m0_2
import kotlinx.coroutines.t_2

object BufferUtils {
    @JvmField
    var shared: DetailAdapter? = null

    /**
     * A supplied transform takes precedence over every type check, so even a null value is passed
     * to it.
     */
    @JvmStatic
    fun StringBuilder.appendValue(v: Any?, transform: ((Any?) -> CharSequence)?) {
        if (transform != null) this.append(transform(v))
        else if (v == null || v is CharSequence) this.append(v as CharSequence?)
        else if (v is Char) this.append(v)
        else this.append(v.toString())
    }

    /**
     * Compares byteCount bytes pairwise starting at the two offsets and returns false at the first
     * mismatch. It does no bounds check, so an out-of-range index throws from array access, and a
     * byteCount of zero returns true.
     */
    @JvmStatic
    fun regionMatches(buffer: ByteArray, offset: Int, otherOffset:Int, other:ByteArray, byteCount: Int): Boolean {
        for (i in 0 until byteCount) {
            if (buffer[i + offset] != other[i + otherOffset]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // ORing offset and byteCount gives a negative result when either is negative, so one
        // comparison rejects both. Testing size - offset < byteCount avoids overflowing offset +
        // byteCount. Example: size 10, offset 4, byteCount 7 throws because 6 < 7.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    /**
     * 从字体文件对象中读取元数据。
     * @throws IOException 如果字体文件无效
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readMetadata(buffer: MappedByteBuffer): FontMetadata {
        // Moving and reordering a duplicate leaves the caller's buffer position and byte order
        // unchanged.
        val original = buffer.duplicate()

        // Parse the font directory
        original.order(ByteOrder.BIG_ENDIAN)
        original.position(original.position() + 4) // fontVersion
        // The table count is read as unsigned 16-bit, and more than 100 tables is rejected as an
        // invalid file.
        val numTables = original.getShort().toInt() and 0xffff
        if (numTables > 100) throw IOException("Cannot read metadata.")
        original.position(original.position() + 6) // searchRate, entrySelector, rangeShift

        // Search for the metadata tag in the font directory
        var offset = -1L
        for (i in 0 until numTables) {
            val tag = original.getInt()
            original.position(original.position() + 4) // checksum

            // The offset is read as unsigned 32-bit. It is reset to -1 after each non-matching
            // entry, so it stays -1 when no entry matches.
            offset = original.getInt().toLong() and 0xffffffffL
            original.position(original.position() + 4) // length

            if (0x6D657461 == tag) break // "meta"

            offset = -1L
        }
        if (offset == -1L) throw IOException("Cannot read metadata.")

        // Parse metadata header
        val delta = (offset - original.position()).toInt()
        // The table offset is a buffer index, so moving by its distance from the current position
        // lands on the table. For example, offset 200 at position 76 moves 124 bytes forward.
        original.position(original.position() + delta) // skip to metadata
        original.position(original.position() + 12) // version, flags
        val numDataMaps = original.getInt().toLong() and 0xffffffffL

        // Search for the "Emji" or "emji" data map
        var metaOffset: Int? = null
        for (i in 0 until numDataMaps) {
            val tag = original.getInt()
            val mapOffset = original.getInt().toLong() and 0xffffffffL
            original.getInt() // length

            val isUpperEmjiTag = 0x456D6A69 == tag // "Emji"
            val isLowerEmjiTag = 0x656D6A69 == tag // "emji"
            if (isUpperEmjiTag || isLowerEmjiTag) {
                // Map offsets are relative to the table start, so the table offset is added to
                // turn them into a buffer index.
                metaOffset = (mapOffset + offset).toInt()
                break
            }
        }
        if (metaOffset == null) throw IOException("Cannot read metadata.")

        // Parse the metadata text
        original.position(metaOffset)

        val metadata = FontMetadata()
        // The reads below are absolute gets, which use the new byte order but do not move the
        // position.
        original.order(ByteOrder.LITTLE_ENDIAN)
        offset = original.getInt(original.position()).toLong()
        // The int at the map start is a distance to the data. dataLen is the data index minus the
        // int stored there, and numTags is the short read at that index.
        metadata.dataOffset = original.position() + offset.toInt()
        metadata.dataLen = metadata.dataOffset - original.getInt(metadata.dataOffset).toInt()
        metadata.sourceBuffer = original
        metadata.numTags = original.getShort(metadata.dataLen).toInt()
        return metadata
    }

    /**
     * Returns an immutable one-element set.
     */
    @JvmStatic
    fun <T> singleton2(o: T): Set<T> {
        return Collections.singleton(o)
    }

    /**
     * Runs [block] directly on [receiver] with [scope] as completion and returns its result,
     * or [COROUTINE_SUSPENDED] if it suspended or the scope cannot complete yet.
     */
    @JvmStatic
    fun <R, T> runUndispatched(scope: ScopedCoroutine<T>, receiver: ScopedCoroutine<R>, block: (ScopedCoroutine<R>, ScopedCoroutine<T>) -> Any?): Any? {
        // An exception thrown by block is caught and passed to t_2 together with false, and that
        // object becomes the result.
        val result = runCatching {
            block.invoke(receiver, scope)
        }.getOrElse {
            t_2(false, it)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state: Any? = scope.completeWith(result)
        // The m0_2.b marker means the caller sees suspension. Otherwise afterCompletion runs
        // first, then a t_2 state has its stored throwable rethrown, and any other state is
        // unwrapped through m0_2.c.
        if (state === m0_2.b) {
            return COROUTINE_SUSPENDED
        } else {
            scope.afterCompletion()
            if (state is t_2) throw state.a
            return m0_2.c(state)
        }
    }

}
