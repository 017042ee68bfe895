/*
 * Resolves folders under the public Documents directory and the app's files directory, picks a
 * free file name by adding or raising a "(n)" count before the extension, and copies a local file
 * into shared storage. copyToMediaStore writes through a plain FileOutputStream up to Android Q
 * and through a MediaStore row flagged IS_PENDING above it. It reports the target path via
 * onMessage, then calls onResult, or onFailure with code 1 for a plain IOException and 2
 * otherwise. copyAndScan drives it for PDFs and then runs the media scanner on the result.
 */
package app.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.ComponentRegistrar;
import app.tasks.AppStartupHandler;
import lib.android.pdfeditor.viewer.utils.FileMimeTypeEnum;

public final class StorageHelper {
    /**
     * Environment directory-type names; documentsDirectory is the default root for copies and
     * names clash-checks, and picturesDirectory selects the Pictures path in copyToMediaStore.
     */
    public static final String documentsDirectory;
    public static final String picturesDirectory;

    static {
        documentsDirectory = Environment.DIRECTORY_DOCUMENTS;
        picturesDirectory = Environment.DIRECTORY_PICTURES;
    }

    /**
     * docxreader sits under public Documents, and tmpWordPrint under the app's private files
     * directory.
     */
    private static final String FOLDER_DOC_READER = "docxreader";
    private static final String FOLDER_TMP_DOCUMENT = "tmpWordPrint";

    public static String getDocumentsPath() {
        return Environment.getExternalStoragePublicDirectory(documentsDirectory).toString() + File.separator;
    }

    public static String getPublicDirectoryPath(String mediaDirectory) {
        return Environment.getExternalStoragePublicDirectory(mediaDirectory).toString() + File.separator;
    }

    /**
     * Lazily creates the single instance and, only on that first call, makes sure the docxreader
     * folder exists; synchronized so concurrent first calls build one instance.
     */
    public static synchronized StorageHelper getInstance() {
        if (instance == null) {
            StorageHelper localStorageHelper = new StorageHelper();
            String appPath = getDocxReaderDirectory();
            File localFile = new File(appPath);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }

            instance = localStorageHelper;
        }
        return instance;
    }

    /**
     * Looks for "(digits)" plus any one character plus ext at the end of the name and raises that
     * count, e.g. "report(2).pdf" with ext "pdf" becomes "report(3).pdf". Without such a suffix it
     * replaces the text concatPair builds from "." and ext with "(1)." plus ext. String.replace
     * swaps every occurrence of the matched text.
     */
    public static String nextCopyName(String fileName, String ext) {
        Matcher copyMatcher = Pattern.compile(new StringBuilder().append("\\([0-9]+\\).").append(ext).append("$").toString()).matcher(fileName);
        if (copyMatcher.find()) {
            String copyStr = copyMatcher.group();
            // The first digit run inside the matched suffix is the current count; parseInt throws
            // NumberFormatException if it exceeds the int range.
            Matcher numberMatcher = Pattern.compile("[0-9]+").matcher(copyStr);
            if (numberMatcher.find()) {
                int number = Integer.parseInt(numberMatcher.group()) + 1;
                fileName = fileName.replace(copyStr, "(" + number + ")." + ext);
            }
        } else {
            fileName = fileName.replace(AppStartupHandler.concatPair(".", ext), "(1)." + ext);
        }
        return fileName;
    }

    /**
     * Built through appendAll from the public Documents path, separators and the docxreader name,
     * the same folder name copyAndScan targets.
     */
    public static String getDocxReaderDirectory() {
        StringBuilder localStringBuilder = new StringBuilder().append(Environment.getExternalStoragePublicDirectory(documentsDirectory).toString());
        return ComponentRegistrar.appendAll(File.separator, FOLDER_DOC_READER, File.separator, localStringBuilder);
    }

    /**
     * Lives under getFilesDir, the app's internal storage.
     */
    public static String getTmpPrintDirectory(Context context) {
        StringBuilder localStringBuilder = new StringBuilder().append(context.getFilesDir());
        return ComponentRegistrar.appendAll(File.separator, FOLDER_TMP_DOCUMENT, File.separator, localStringBuilder);
    }

    public static StorageHelper instance;

    /**
     * The extension is the text after the last dot, ignored when that dot is the first or last
     * character. With no extension the path is returned even if it already exists. Otherwise
     * nextCopyName is applied until FileStore.fileExists reports a free path, e.g. with "a(1).pdf"
     * and "a(2).pdf" present, "a(1).pdf" leads to "a(3).pdf".
     */
    public static String uniqueFileName(String filePath) {
        String path = filePath;
        String ext = "";
        int dotIdx = filePath.lastIndexOf('.');
         if (dotIdx > 0 && dotIdx < filePath.length() - 1) {
            ext = filePath.substring(dotIdx + 1);
        }
        if (TextUtils.isEmpty(ext)) return path;
        while (FileStore.fileExists(path)) {
            path = nextCopyName(path, ext);
        }
        return path;
    }

    /**
     * Copies into Documents/docxreader, or Documents/docxreader/<type> when type is non-empty,
     * always with the PDF MIME type. Only a non-empty returned path is passed to
     * MediaScannerConnection.scanFile, with no MIME list and no listener.
     */
    public static void copyAndScan(Context context, File fileSrc, String type, int requestCode, CacheIndex callback) {
        List<String> scanPaths = new ArrayList<>();
        Context appContext = context.getApplicationContext();

        String mimeType;
        String destPath;
        String folderPath;

        if (TextUtils.isEmpty(type)) {
            folderPath = FOLDER_DOC_READER;
        } else {
            folderPath = new StringBuilder(FOLDER_DOC_READER).append(File.separator).append(type).toString();
        }

        String fileName = fileSrc.getName();

        // ======================== copy file into "Document" folder ======================= //
        mimeType = "application/pdf";
        destPath = copyToMediaStore(appContext, fileSrc, mimeType, documentsDirectory, folderPath, fileName, requestCode, callback);
        if (!TextUtils.isEmpty(destPath)) scanPaths.add(destPath);

        if (!scanPaths.isEmpty()) {
            String p[] = new String[scanPaths.size()];
            for (int i = 0; i < p.length; i++) p[i] = scanPaths.get(i);
            // Scanning uses the caller's context, while the copy uses the application context.
            MediaScannerConnection.scanFile(context, p, null, null);
        }
    }

    /**
     * fileName must not be null because isEmpty is called on it; an empty name means the source's
     * name is used. dirAll is an Environment directory type and saveName the subfolder beneath it.
     * Returns storePath only when every byte was copied and null otherwise; on success fileSrc is
     * deleted, so the call acts as a move.
     */
    public static String copyToMediaStore(Context appContext, File fileSrc, String mimeType, String dirAll, String saveName, String fileName, int requestCode, CacheIndex callback) {
        // A missing source reports code 2 before any stream or MediaStore row is created.
        if (!fileSrc.exists()) {
            if (callback != null)
                callback.onFailure(new FileNotFoundException("src file not exists"), 2);
            return null;
        }

        if (fileName.isEmpty()) fileName = fileSrc.getName();

        String storePath = "";
        ContentResolver contentResolver = null;
        ContentValues contentValues = null;
        Uri uri = null;
        OutputStream destStream = null;
        InputStream srcStream = null;
        long srcLength = fileSrc.length();
        // once the whole file is written, the cleanup in finally is skipped and the result is handled below
        boolean copied = false;
        // set once a catch block has already reported the failure to the callback
        boolean failed = false;

        try {
            // Up to and including Q, the public directory is written directly after creating the
            // subfolder; later versions go through MediaStore.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // create a File instance
                String filePath = Environment.getExternalStoragePublicDirectory(dirAll).toString() + File.separator + saveName;
                File destFile = new File(filePath);
                if (!destFile.exists()) destFile.mkdirs();

                storePath = filePath + File.separator + fileName;
                storePath = uniqueFileName(storePath);

                if (callback != null) callback.onMessage(storePath);
                destStream = new FileOutputStream(storePath);
            } else { // Android Q >= , uri system for copy(insert)
                String dirPath;
                // Only Pictures and DCIM resolve to their own public path; any other dirAll is
                // clash-checked under Documents, while RELATIVE_PATH below still uses dirAll.
                if (TextUtils.equals(dirAll, picturesDirectory) || TextUtils.equals(dirAll, Environment.DIRECTORY_DCIM)) dirPath = getPublicDirectoryPath(dirAll);
                else dirPath = getDocumentsPath();

                storePath = dirPath + saveName + File.separator + fileName;
                storePath = uniqueFileName(storePath);

                contentResolver = appContext.getContentResolver();
                contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, app.file.FileStore.stripDirectory(storePath));
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, dirAll + File.separator + saveName);
                // IS_PENDING=1 keeps the new item hidden from other apps until the flag is
                // cleared. PDF and DOCX rows go into the Files collection, and everything else
                // into Images.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                if (TextUtils.equals(mimeType, "application/pdf") || TextUtils.equals(mimeType, FileMimeTypeEnum.DOCX.getMimeType()))
                    uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                else uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // If insert returns null, no stream opens and copied stays false, so the finally
                // block decides the outcome from whether a file exists at storePath.
                if (uri != null) {
                    if (callback != null) callback.onMessage(storePath);
                    destStream = contentResolver.openOutputStream(uri);
                }
            }

            if (destStream != null) {
                srcStream = new FileInputStream(fileSrc);
                long n = fileSrc.length();
                byte[] buf = new byte[4096];
                int length;

                // read returns -1 at the end of the stream, which ends the loop; copied is set
                // only after the last chunk is written.
                while ((length = srcStream.read(buf)) > 0) {
                    destStream.write(buf, 0, length);
                }
                copied = true;
            }

        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
            // Only an exact IOException deletes the file at storePath and reports code 1;
            // subclasses such as FileNotFoundException fall to code 2 with nothing deleted.
            if (e.getClass() == IOException.class) {
                try {
                    File file = new File(storePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (callback != null) callback.onFailure(e, 1);
            } else {
                if (callback != null) callback.onFailure(e, 2);
            }
        } catch (OutOfMemoryError e) {
            // Errors are wrapped in an Exception that carries only the message before code 2 is
            // reported.
            failed = true;
            e.printStackTrace();
            if (callback != null)
                callback.onFailure(new Exception(e.getMessage()), 2);
        } catch (Throwable e) {
            failed = true;
            e.printStackTrace();
            if (callback != null)
                callback.onFailure(new Exception(e.getMessage()), 2);
        } finally {
            // Runs only when the copy never finished. It closes the streams, clears IS_PENDING
            // and keeps fileSrc. Unless a catch block already reported, it reports through
            // onResult if a file exists at storePath.
            if (!copied) {
                try {
                    if (destStream != null) {
                        destStream.flush();
                        destStream.close();
                    }
                    if (srcStream != null) {
                        srcStream.close();
                    }
                    if (contentResolver != null && contentValues != null && uri != null) {
                        contentValues.clear();
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);

                        try {
                            contentResolver.update(uri, contentValues, null, null);
                        } catch (Exception e) {
                        }

                        try {
                            // Prefers the provider's DATA column over the computed path, so the
                            // reported path matches where the provider placed the row.
                            Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String local_path = cursor.getString(0);
                                    if (local_path != null && !local_path.isEmpty()) {
                                        storePath = local_path;
                                    }
                                }
                            } finally {
                                if (cursor != null) cursor.close();
                            }
                        } catch (Exception ignored) {
                        }

                    }

                    if (storePath != null && !failed) {
                        File storedFile = new File(storePath);
                        if (storedFile.exists()) {

                            if (callback != null)
                                callback.onResult(requestCode, storePath);
                            storedFile.length();
                        } else {
                            if (callback != null)
                                callback.onFailure(new FileNotFoundException("file not found after copy"), 2);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Streams are flushed and closed before IS_PENDING is cleared, so the item becomes visible
        // only once it is complete.
        if (copied) {
            try {
                destStream.flush();
                destStream.close();
                srcStream.close();

                // resultPath takes the provider's DATA path when one is found; only the callback
                // sees it, while the method returns storePath.
                String resultPath = storePath;
                if (contentResolver != null && contentValues != null && uri != null) {
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);

                    try {
                        contentResolver.update(uri, contentValues, null, null);
                    } catch (Exception e) {
                    }

                    try {
                        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                String local_path = cursor.getString(0);
                                if (local_path != null && !local_path.isEmpty()) {
                                    resultPath = local_path;
                                }
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }

                    } catch (Exception ignored) {
                    }

                }

                // The source is deleted only after the copy and the pending-flag update have run.
                if (fileSrc.exists()) {
                    fileSrc.delete();
                }
                if (resultPath != null) {
                    File storedFile = new File(resultPath);
                    if (storedFile.exists()) {

                        if (callback != null) callback.onResult(requestCode, resultPath);
                        storedFile.length();
                    } else {
                        if (callback != null)
                            callback.onFailure(new FileNotFoundException("file not found after copy"), 2);
                    }
                }
            } catch (Exception e) {
                // An exception while finishing is only printed: no callback fires, yet storePath
                // is still returned.
                e.printStackTrace();
            }
            return storePath;
        }
        return null;
    }
}
