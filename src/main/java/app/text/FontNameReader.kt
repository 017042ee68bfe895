package app.text

import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset
import kotlin.math.min

object FontNameReader {

    /**
     * Read the full name of the FIRST font in [path]. For a single-font .ttf/.otf
     * returns its name; for a .ttc/.otc (TrueType/OpenType collection) returns the
     * first member font's name; returns null if the file is unreadable, has no name
     * table, or no name string can be decoded.
     */
    fun readFontName(path: String): String? {
        val file = File(path)
        if (!file.exists() || !file.isFile || !file.canRead()) return null
        return try {
            RandomAccessFile(file, "r").use { raf ->
                val fileLen = raf.length()
                // Too short to hold even a four-byte tag, so it is treated as having no name.
                if (fileLen < 4) return@use emptyList<String>()
                raf.seek(0)
                val tag = raf.readInt()
                // A collection starts with the tag 'ttcf' in place of an sfnt version, so the
                // first four bytes tell the two layouts apart.
                if (tag == 0x74746366 /* 'ttcf' -- TrueType/OpenType collection */) {
                    readCollectionNames(raf, fileLen)
                } else {
                    // Single font file.
                    raf.seek(0)
                    val name = readNameString(raf, 0L, fileLen)
                    if (name != null) listOf(name) else emptyList()
                }
            }.firstOrNull()
        } catch (t: Throwable) {
            null
        }
    }

    fun readCollectionNames(raf: RandomAccessFile, fileLen: Long): List<String> {
        return try {
            // Skips the collection version; the read position is already past the tag.
            raf.readInt()
            // The count is read as unsigned 32-bit. Values above 4096 are rejected to bound the
            // offset loop on corrupt files.
            val numFonts = raf.readInt().toLong() and 0xFFFFFFFFL
            if (numFonts <= 0 || numFonts > 4096) return emptyList()
            val offsets = ArrayList<Long>()
            for (i in 0 until numFonts.toInt()) {
                val off = raf.readInt().toLong() and 0xFFFFFFFFL
                // Offsets of zero or at or past the end of the file are dropped. A font whose name
                // can't be read is skipped without failing the others.
                if (off > 0 && off < fileLen) offsets.add(off)
            }
            if (offsets.isEmpty()) return emptyList()
            val names = ArrayList<String>()
            for (off in offsets) {
                val n = readNameString(raf, off, fileLen)
                if (!n.isNullOrEmpty()) names.add(n)
            }
            names
        } catch (t: Throwable) {
            emptyList()
        }
    }

    /**
     * Parse the 'name' table of the single sfnt starting at [sfntOffset] and return its
     * best full-name string (nameID 4), or null.
     */
    fun readNameString(raf: RandomAccessFile, sfntOffset: Long, fileLen: Long): String? {
        // Twelve bytes are the sfnt header: version, numTables and three search fields.
        if (sfntOffset < 0 || sfntOffset + 12 > fileLen) return null
        return try {
            raf.seek(sfntOffset) // go straight to this font's sfnt version tag
            raf.readInt() // sfnt version (ignored)
            val numTables = raf.readUnsignedShort()
            if (numTables <= 0 || numTables > 4096) return null
            if (raf.skipBytes(6) != 6) return null // searchRange, entrySelector, rangeShift

            // Locate the 'name' table.
            var nameOffset = -1L
            var nameLength = -1L
            for (i in 0 until numTables) {
                // Each table record is 16 bytes. A directory that runs past the end of the file
                // aborts the whole lookup.
                if (raf.filePointer + 16 > fileLen) return null
                val tag = raf.readInt()
                raf.readInt() // checkSum
                val offset = raf.readInt().toLong() and 0xFFFFFFFFL
                val length = raf.readInt().toLong() and 0xFFFFFFFFL
                if (tag == 0x6E616D65 /* 'name' */) {
                    // Table offsets are relative to this font's sfnt, so members of a collection
                    // resolve correctly. If 'name' appears more than once, the last match wins.
                    nameOffset = sfntOffset + offset
                    nameLength = length
                }
            }
            if (nameOffset < 0 || nameLength <= 0) return null

            // Parse the name table records.
            if (nameOffset >= fileLen) return null
            // Declared lengths are clamped to the file size, so a lying header can't push reads
            // past end of file.
            val tableEnd = min(fileLen, nameOffset + nameLength)
            if (tableEnd - nameOffset < 6) return null
            raf.seek(nameOffset)
            raf.readUnsignedShort() // format
            val count = raf.readUnsignedShort()
            if (count <= 0 || count > 2048) return null
            val stringOffset = raf.readUnsignedShort()
            val stringsStart = nameOffset + stringOffset
            if (stringsStart >= tableEnd) return null

            data class Candidate(val platformId: Int, val languageId: Int, val length: Int, val offset: Int)
            val candidates = ArrayList<Candidate>()
            for (i in 0 until count) {
                /**
                 * Records follow a 6-byte header and are 12 bytes each. For example, record 2
                 * starts at nameOffset + 30.
                 */
                val recPos = nameOffset + 6 + i * 12L
                if (recPos + 12 > tableEnd) break
                raf.seek(recPos)
                val platformId = raf.readUnsignedShort()
                raf.readUnsignedShort() // platform-specific encoding ID (decoding keyed off platformId)
                val languageId = raf.readUnsignedShort()
                val nameId = raf.readUnsignedShort()
                val length = raf.readUnsignedShort()
                val offset = raf.readUnsignedShort()
                if (nameId != 4 /* full font name */ || length <= 0) continue
                val absStart = stringsStart + offset.toLong()
                /**
                 * Both values are non-negative, so this check never trips. The bound against
                 * tableEnd below is what rejects bad entries.
                 */
                if (absStart < stringsStart) continue // overflow guard
                if (absStart + length > tableEnd) continue
                candidates.add(Candidate(platformId, languageId, length, offset))
            }
            if (candidates.isEmpty()) return null

            // Pick the first record matching a predicate, in a fixed platform/language preference order.
            fun score(c: Candidate): Int = when {
                c.platformId == 3 && c.languageId == 0x0409 -> 0  // Windows English-US
                c.platformId == 3 -> 1                            // any Windows
                c.platformId == 1 -> 2                            // Macintosh
                else -> 3
            }
            // minByOrNull keeps the first record with the lowest score, so ties go to table order.
            val picked = candidates.minByOrNull { score(it) } ?: return null
            val absStart = stringsStart + picked.offset
            if (absStart < stringsStart) return null
            if (absStart + picked.length > tableEnd) return null
            raf.seek(absStart)
            val bytes = ByteArray(picked.length)
            raf.readFully(bytes)
            when (picked.platformId) {
                // Platforms 0 and 3 store UTF-16BE. Others, such as Macintosh, are decoded as
                // Latin-1 and trimmed, which is only approximate for non-Roman scripts.
                0, 3 -> String(bytes, Charset.forName("UTF-16BE"))  // Unicode / Windows
                else -> String(bytes, Charset.forName("ISO-8859-1")).trim()
            }
        } catch (t: Throwable) {
            null
        }
    }
}
