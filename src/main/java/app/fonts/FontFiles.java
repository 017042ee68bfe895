/*
 * Utility methods for font files on Android: copying a raw resource into a file, creating an
 * unused temporary file in the app cache directory, and memory-mapping a content URI read-only.
 * Streams and descriptors are closed on each path, and I/O failures come back as false or null
 * rather than as exceptions.
 */
package app.fonts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFiles {

    /**
     * Null is ignored and an IOException from close is swallowed, so it can sit in finally blocks
     * without masking another exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Overwrites outputFile with the resource bytes. Returns false if opening or writing the
     * output throws IOException, while a failure to open the resource itself propagates.
     */
    public static boolean copyRawResource(File outputFile, Resources resources, int resId) {
        InputStream is = null;
        try {
            is = resources.openRawResource(resId);
            // Disk writes are allowed for the copy and the previous policy is restored in finally,
            // so a strict policy on the calling thread does not flag it.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(outputFile, false);
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
                return true;
            } catch (IOException e) {
                e.getMessage();
                return false;
            } finally {
                closeQuietly(os);
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Names combine process id, thread id and a counter, for example .font1234-1240-0, and up to
     * 100 names are tried. createNewFile returns false for an existing name, so a returned file is
     * always new. Null means there is no cache directory or no free name.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File tempFile = new File(cacheDir, prefix + i);
            try {
                boolean created = tempFile.createNewFile();
                if (created) {
                    return tempFile;
                }
            } catch (IOException e) {
                // try another name
            }
        }
        return null;
    }

    /**
     * Maps the whole content read-only; closing the stream and descriptor afterwards does not
     * invalidate a FileChannel mapping. An IOException gives null, while other errors are rethrown
     * after both are closed.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ParcelFileDescriptor file = contentResolver.openFileDescriptor(uri, "r", null);
            if (file == null) {
                if (file != null) {
                    file.close();
                }
                return null;
            }
            MappedByteBuffer map;
            try {
                FileInputStream fis = new FileInputStream(file.getFileDescriptor());
                try {
                    FileChannel channel = fis.getChannel();
                    long size = channel.size();
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                } catch (Throwable e) {
                    try {
                        fis.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                fis.close();
            } catch (Throwable e) {
                try {
                    file.close();
                } catch (Throwable e3) {
                    e.addSuppressed(e3);
                }
                throw e;
            }
            file.close();
            return map;
        } catch (IOException e) {
            return null;
        }
    }
}
