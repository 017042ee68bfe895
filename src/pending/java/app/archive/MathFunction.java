/*
 * Bundles behavior picked by an int kind with a set of independent static helpers. Kinds 3 to 6
 * make an instance a small math function whose argument count isValid checks and computeAt
 * evaluates, with toString giving its formula; kinds 17 to 28, held in the SOURCE constants, pick
 * which value zza returns, while b, a, apply and resolve ignore kind. The static helpers deflate
 * and inflate bytes with the JDK zip classes, gzip streams into files, read exact byte counts,
 * encode little-endian integers and classify HTTP method names. readLongLE reads through
 * readFully, writeShortLE writes through writeLittleEndian, and writeEntriesTo gzips through
 * gzipStreamToFile; apart from the final kind, no state is shared.
 */
package app.archive;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.google.android.gms.internal.measurement.zzoy;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpq;
import com.google.android.gms.internal.measurement.zzpz;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.internal.measurement.zzrd;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.play.core.assetpacks.G_2;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PageViewAction;
import lib.android.text.editor.TextEditorState;

import app.cache.CacheKey;
import app.lookup.IdResolver;
import app.math.DoubleArrayProcessor;
import app.report.ReportFile;
import app.store.CacheWriter;
import app.tasks.AppStartupHandler;

import s3.ImageTransition;

public final class MathFunction implements DoubleArrayProcessor, G_2, PageViewAction, IdResolver, ImageTransition
{
    /**
     * Set once in the constructor; every kind-dependent method switches on it, and kinds matched
     * by no case fall through to that method's default branch.
     */
    public final int kind;

    /**
     * Shared instances for kinds 17 to 28, used with zza; SOURCE_28 has no case of its own there
     * and takes the default branch.
     */
    public static final MathFunction SOURCE_17 = new MathFunction(17);
    public static final MathFunction SOURCE_18 = new MathFunction(18);
    public static final MathFunction SOURCE_19 = new MathFunction(19);
    public static final MathFunction SOURCE_20 = new MathFunction(20);
    public static final MathFunction SOURCE_21 = new MathFunction(21);
    public static final MathFunction SOURCE_22 = new MathFunction(22);
    public static final MathFunction SOURCE_23 = new MathFunction(23);
    public static final MathFunction SOURCE_24 = new MathFunction(24);
    public static final MathFunction SOURCE_25 = new MathFunction(25);
    public static final MathFunction SOURCE_26 = new MathFunction(26);
    public static final MathFunction SOURCE_27 = new MathFunction(27);
    public static final MathFunction SOURCE_28 = new MathFunction(28);

    public MathFunction(int i) {
        this.kind = i;
    }

    /**
     * Does nothing with either argument.
     */
    @Override
    public void b(CacheKey key, CacheWriter writer) {
    }

    /**
     * Always returns null, whatever the key.
     */
    @Override
    public File a(CacheKey key) {
        return null;
    }

    // Leaves any pending text-editor edit on the page and resets the editor state
    @Override
    public void apply(View v) {
        // Views of any other type are left untouched. An active item takes precedence: when one
        // exists, any active selection is left as it is for this call, and only the selection
        // branch redraws the page.
        if (v instanceof PDFPageView) {
            PDFPageView editView = (PDFPageView)v;
            if (editView.textEditor.activeItem != null) {
                editView.textEditor.finishActiveItem();
                editView.textEditor.setEditorState(TextEditorState.NONE);
            } else if (editView.textEditor.activeSelection != null) {
                editView.textEditor.finishActiveSelection();
                editView.textEditor.setEditorState(TextEditorState.NONE);
                editView.refreshView();
            }
        }
    }

    /**
     * i is the number of leading entries of dArr in use; only kind 5 reads past dArr[0].
     */
    @Override
    public double computeAt(double[] dArr, int i) {
        switch (kind) {
            case 3:
                // Computes acosh as 2·ln(sqrt((x+1)/2) + sqrt((x−1)/2)); for x = 1 this is 2·ln(1
                // + 0) = 0, and for x below 1 the second square root gives NaN.
                return Math.log(Math.sqrt((dArr[0] + 1.0d) / 2.0d) + Math.sqrt((dArr[0] - 1.0d) / 2.0d)) * 2.0d;
            case 4:
                // cosh as the mean of e^x and e^−x; x = 0 gives (1 + 1) / 2 = 1.
                return (Math.pow(2.718281828459045d, dArr[0]) + Math.pow(2.718281828459045d, -dArr[0])) / 2.0d;
            case 5:
                // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most
                // negative one, so an empty input yields a tiny positive result.
                double r0 = Double.MIN_VALUE;
                if (i == 0) {
                    return r0;
                }
                // Starting at Double.MAX_VALUE lets the first entry replace it; for {3, 1, 2} with
                // i = 3 the result is 1, and entries past index i − 1 are ignored.
                r0 = Double.MAX_VALUE;
                for (int i2 = 0; i2 < i; i2++) {
                    double d = dArr[i2];
                    if (d < r0) {
                        r0 = d;
                    }
                }
                return r0;
            default:
                // Kind 6 and every unmatched kind evaluate sqrt(dArr[0]); a negative input gives
                // NaN.
                return Math.sqrt(dArr[0]);
        }
    }

    /**
     * Checks an argument count: kind 5 accepts any non-negative count, including 0, while every
     * other kind needs exactly one.
     */
    @Override
    public boolean isValid(int i) {
        switch (kind) {
            case 3:
                return i == 1;
            case 4:
                return i == 1;
            case 5:
                return i >= 0;
            default:
                return i == 1;
        }
    }

    @Override
    public int resolve(int x, String guid) {
        return x;
    }

    /**
     * Only kinds 3 to 6 have a formula text; all others fall back to Object's class-and-hash form.
     */
    public String toString() {
        switch (kind) {
            case 3:
                return "acosh(x)";
            case 4:
                return "cosh(x)";
            case 5:
                return "min(x1, x2, ..., xn)";
            case 6:
                return "sqrt(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public Object zza() {
        switch (this.kind) {
            case 17:
                List list = zzfx.a;
                return zzrd.zzb();
            case 18:
                List list2 = zzfx.a;
                return zzoy.zzL();
            case 19:
                List list3 = zzfx.a;
                return zzoy.zzaf();
            case 20:
                List list4 = zzfx.a;
                return zzoy.zzag();
            case 21:
                List list5 = zzfx.a;
                return zzoy.zzH();
            case 22:
                List list6 = zzfx.a;
                // The result is narrowed to int with a cast before boxing, dropping any part that
                // does not fit in 32 bits.
                return Integer.valueOf((int) zzoy.zzu());
            case 23:
                List list7 = zzfx.a;
                return zzoy.zzac();
            case 24:
                List list8 = zzfx.a;
                return zzoy.zzZ();
            case 25:
                List list9 = zzfx.a;
                return zzpq.zzb();
            case 26:
                List list10 = zzfx.a;
                return zzpn.zzc();
            case 27:
                List list11 = zzfx.a;
                return zzql.zzf();
            default:
                // Reached by kind 28 and every kind outside 17 to 27.
                return Boolean.valueOf(zzpz.zza());
        }
    }

    /**
     * Splits w2 into two weights that fall linearly to zero at 0.5, so at most one is non-zero: w2
     * = 0.25 gives {0.5, 0}, 0.75 gives {0, 0.5}, and exactly 0.5 gives {0, 0}. Only indices 0 and
     * 1 are written, so the array needs at least two elements; w2 outside [0, 1] gives weights
     * above 1, such as −0.5 giving 2.
     */
    public static void setTriangleWeights(float[] weights, float w2) {
        if (w2 <= 0.5f) {
            weights[0] = 1.0f - (2.0f * w2);
            weights[1] = 0.0f;
            return;
        }
        weights[0] = 0.0f;
        weights[1] = 2.0f * w2 - 1.0f;
    }

    /**
     * Throws IllegalStateException when isNative is false and does nothing otherwise.
     */
    public static void checkJniConnected(boolean isNative) {
        if (!isNative) {
            throw new IllegalStateException("Failed to spawn new JNI connected shell from existing shell.");
        }
    }

    /**
     * Compresses data in zlib format at level 1, the fastest setting. Closing the stream through
     * try-with-resources finishes the compressed output before toByteArray reads it.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (DeflaterOutputStream os = new DeflaterOutputStream(baos, deflater)) {
            os.write(data);
        }
        finally {
            // A DeflaterOutputStream does not end a Deflater passed in to it, so ending it here
            // frees its native memory even when write throws.
            deflater.end();
        }
        return baos.toByteArray();
    }

    /**
     * CancellationException has no constructor that takes a cause, so the cause is attached with
     * initCause; the exception is returned, not thrown.
     */
    public static final CancellationException newCancellationException(String msg, Throwable cause) {
        CancellationException ce = new CancellationException(msg);
        ce.initCause(cause);
        return ce;
    }

    // Joins a 27-bit and a 26-bit value into a double in [0, 1)
    public static final double toUnitDouble(int hi, int lo) {
        // The two parts form a 53-bit integer divided by 2^53; for example hi = 2^25 and lo = 0
        // give 2^52 / 2^53 = 0.5.
        return (double) (((long) hi << 27) + ((long) lo)) / 9007199254740992.0d;
    }

    /**
     * Copies inputStream into targetFile as gzip in 8 KB chunks, replacing any earlier file
     * content; the input stream is not closed here, so the caller keeps ownership of it.
     */
    public static void gzipStreamToFile(InputStream inputStream, File targetFile) throws IOException {
        byte[] buffer = new byte[8192];
        GZIPOutputStream outputStream = null;
        try {
            int read;
            outputStream = new GZIPOutputStream(new FileOutputStream(targetFile));
            while (true) {
                read = inputStream.read(buffer);
                // With a non-empty buffer, read returns at least one byte or −1, so this exits
                // only at end of stream.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // finish writes the gzip trailer before the stream is closed; the finally block closes
            // the file whether or not an exception was thrown.
            outputStream.finish();
        } finally {
            CommonUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "post" returns false; a null method throws
     * NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Any name other than exactly GET or HEAD, including unknown or lowercase names, counts as
     * unsafe.
     */
    public static boolean isUnsafeMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    // Failures on single entries are skipped so the remaining ones are still written
    public static void writeEntriesTo(ArrayList<ReportFile> jsonEntries, File unzipDirectory) {
        Iterator<ReportFile> it = jsonEntries.iterator();
        while (it.hasNext()) {
            ReportFile jsonEntry = it.next();
            InputStream input = null;
            try {
                input = jsonEntry.getStream();
                // continue inside try still runs the finally block. Exceptions other than
                // IOException are not caught and end the loop.
                if (input == null) continue;
                // Output files are named by getFileName inside unzipDirectory, so two entries with
                // the same name overwrite each other.
                MathFunction.gzipStreamToFile(input, new File(unzipDirectory, jsonEntry.getFileName()));
            } catch (IOException iOException) {
            } finally {
                CommonUtils.closeQuietly(input);
            }
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked. A bytesToRead of 0 returns an
     * empty array without reading; end of stream before the array is full throws
     * IllegalStateException, and the bytes already read are lost.
     */
    public static byte[] readFully(InputStream input, int bytesToRead) throws IOException {
        byte[] bytes = new byte[bytesToRead];
        int bytesRead;
        for (int offset = 0; offset < bytesToRead; offset += bytesRead) {
            bytesRead = input.read(bytes, offset, bytesToRead - offset);
            if (bytesRead >= 0) continue;
            throw new IllegalStateException(AppStartupHandler.appendInt(bytesToRead, "Not enough bytes to read: "));
        }
        return bytes;
    }

    /**
     * Must consume exactly compressedSize bytes and reach the end of the deflate stream. Input is
     * read in chunks of at most 2048 bytes, never past that size, so later bytes stay in the stream.
     */
    public static byte[] inflateExact(FileInputStream input, int compressedSize, int maxDecompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        byte[] decompressedBytes;
        try {
            // The result always has length maxDecompressedSize; bytes past the inflated data stay
            // 0, and the array does not record how many were produced.
            decompressedBytes = new byte[maxDecompressedSize];
            byte[] readBuffer = new byte[2048];
            int totalBytesRead = 0;
            int totalBytesWritten = 0;
            // Stops once the deflate stream ends, a preset dictionary is needed, or compressedSize
            // bytes have been fed; for compressedSize 5000 the reads are 2048, 2048 and 904 bytes.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                int read = input.read(readBuffer, 0, Math.min(readBuffer.length, compressedSize - totalBytesRead));
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(readBuffer, 0, read);
                try {
                    totalBytesWritten += inflater.inflate(decompressedBytes, totalBytesWritten, maxDecompressedSize - totalBytesWritten);
                    // totalBytesRead grows only after inflate succeeds; a DataFormatException
                    // becomes an IllegalStateException that keeps only its message.
                    totalBytesRead += read;
                }
                catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // Success needs both checks: a deflate stream that ends early fails the count, and a
            // dictionary request fails the finished check. end() in finally runs on every path.
            if (totalBytesRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        }
        finally {
            inflater.end();
        }
        return decompressedBytes;
    }

    /**
     * Builds the value least significant byte first: bytes 0x34, 0x12 with bytesToRead 2 give
     * 0x1234 = 4660. With 8 bytes the top bit becomes the sign bit; above 8 the shift count wraps
     * modulo 64, so later bytes are added into low positions.
     */
    public static long readLongLE(InputStream input, int bytesToRead) throws IOException {
        byte[] bytes = MathFunction.readFully(input, bytesToRead);
        long result = 0L;
        for (int i = 0; i < bytesToRead; ++i) {
            result += (long) (bytes[i] & 255) << i * 8;
        }
        return result;
    }
    /**
     * Writes the low byteCount bytes of value, least significant first, and drops higher bytes:
     * 4660 with byteCount 2 writes 0x34 then 0x12, and byteCount 0 writes nothing.
     */
    public static void writeLittleEndian(ByteArrayOutputStream output, long value, int byteCount) throws IOException {
        byte[] buffer = new byte[byteCount];
        for (int i = 0; i < byteCount; ++i) {
            buffer[i] = (byte)((value >> i * 8 & 255L) & 255L);
        }
        output.write(buffer);
    }

    /**
     * Only the low 16 bits are written, so 65536 writes two zero bytes.
     */
    public static void writeShortLE(ByteArrayOutputStream output, int value) throws IOException {
        MathFunction.writeLittleEndian(output, (long)value, 2);
    }

    /**
     * Stores the activity on the view under a fixed tag key; getTag with the same key reads it
     * back.
     */
    public static final void setActivityTag(View view, ComponentActivity activity) {
        view.setTag(2131428786, activity);
    }
}
