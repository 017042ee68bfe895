package app.files2

import android.content.Context
import android.net.Uri
import strings.StringDecoder as StringCodec
import debug.DebugLogger
import java.io.InputStream
import java.util.zip.ZipInputStream

object FileTypeDetector {

    val TAG = StringCodec.decode("", "")

    fun openStream(context: Context, uri: Uri): InputStream? =
        try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Throwable) {
            e.message
            StringCodec.decode("", "")
            DebugLogger.logError(TAG)
            null
        }

    fun detectMimeType(context: Context?, uri: Uri?): String {
        if (context == null || uri == null) return ""

        val input = openStream(context, uri) ?: return ""
        val header = readHeader(input) ?: return ""

        val b0 = header[0].toInt() and 0xFF
        val b1 = header[1].toInt() and 0xFF
        val b2 = header[2].toInt() and 0xFF
        val b3 = header[3].toInt() and 0xFF

        val kind = when {
            b0 == 0x25 && b1 == 0x50 && b2 == 0x44 && b3 == 0x46 ->
                StringCodec.decode("", "")
            b0 == 0x89 && b1 == 0x50 && b2 == 0x4E && b3 == 0x47 ->
                StringCodec.decode("", "")
            b0 == 0xFF && b1 == 0xD8 && b2 == 0xFF ->
                StringCodec.decode("", "")
            b0 == 0x47 && b1 == 0x49 && b2 == 0x46 && b3 == 0x38 ->
                StringCodec.decode("", "")
            b0 == 0x42 && b1 == 0x4D ->
                StringCodec.decode("", "")
            header.size >= 12 &&
                b0 == 0x52 && b1 == 0x49 && b2 == 0x46 && b3 == 0x46 &&
                (header[8].toInt() and 0xFF) == 0x57 &&
                (header[9].toInt() and 0xFF) == 0x45 &&
                (header[10].toInt() and 0xFF) == 0x42 &&
                (header[11].toInt() and 0xFF) == 0x50 ->
                StringCodec.decode("", "")
            b0 == 0xD0 && b1 == 0xCF && b2 == 0x11 && b3 == 0xE0 ->
                StringCodec.decode("", "")
            b0 == 0x50 && b1 == 0x4B && b2 == 0x03 && b3 == 0x04 ->
                StringCodec.decode("", "")
            else -> ""
        }

        // Zip containers are told apart by the folders of their entries
        if (kind == StringCodec.decode("", "")) {
            val zipStream = openStream(context, uri) ?: return StringCodec.decode("", "")
            return try {
                zipType(zipStream)
            } catch (e: Throwable) {
                e.message
                StringCodec.decode("", "")
                DebugLogger.logError(TAG)
                StringCodec.decode("", "")
            }
        }

        return kind
    }

    private fun readHeader(input: InputStream?): ByteArray? {
        if (input == null) return null
        return try {
            input.use { stream ->
                val buffer = ByteArray(12)
                var offset = 0
                var read = 0
                while (offset < buffer.size &&
                    stream.read(buffer, offset, buffer.size - offset).also { read = it } > 0
                ) {
                    offset += read
                }
                if (offset < 4) null else buffer
            }
        } catch (_: Throwable) {
            null
        }
    }

    private fun zipType(input: InputStream): String =
        ZipInputStream(input).use { zip ->
            var entries = 0
            while (entries < 30) {
                val entry = zip.nextEntry ?: break
                val name = entry.name
                when {
                    name.startsWith(StringCodec.decode("", "")) ->
                        return StringCodec.decode("", "")
                    name.startsWith(StringCodec.decode("", "")) ->
                        return StringCodec.decode("", "")
                    name.startsWith(StringCodec.decode("", "")) ->
                        return StringCodec.decode("", "")
                }
                entries++
            }
            StringCodec.decode("", "")
        }
}
