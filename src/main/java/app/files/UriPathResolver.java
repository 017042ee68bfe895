/*
 * Resolves an Android Uri into either a display file name or a filesystem path. Names come from
 * the Uri's own path, from a provider query in queryDisplayName (name, data, path and MIME
 * columns, with a DocumentFile fallback and a MIME-derived extension), or from a timestamp-based
 * generated name. Paths come from getPathFromUri, which tries several routes in turn: prefix
 * mapping onto app and external-storage directories, size matching, documents-provider ids,
 * storage volumes found by reflection, and data-column lookups through resolveDataFile. Where URI
 * text is joined onto external storage or an app directory, withinBase keeps the file only when
 * its canonical form stays inside that directory. All state is shared: the log tag and the
 * ReaderApplication singleton, which supplies the content resolver and the directories.
 */
package app.files;

import math.function.MathFunction;

import app.files2.FileTypeDetector;

import androidx.documentfile.provider.DocumentFile;


import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import logging.AnalyticsLogger;

import debug.DebugLogger;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

/**
 * All members are static and no instance state exists, so the methods can be called in any order.
 */
public final class UriPathResolver {

    /**
     * Tag passed to every DebugLogger call in this class.
     */
    public static final String logTag = StringDecoder.decode("", "");

    /**
     * Canonicalizes both sides, which resolves ".." segments and symlinks. It returns the original
     * candidate, not its canonical form, when the candidate is the base itself or lies beneath it.
     * It returns null when the candidate lies outside, or when canonicalization throws
     * IOException.
     */
    private static File withinBase(String base, File candidate) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String candidatePath = candidate.getCanonicalPath();
            // The trailing separator stops a sibling from matching by prefix: with base "/d/app",
            // a candidate "/d/app2/x" does not start with "/d/app/", so it is rejected.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (candidatePath.equals(basePath) || candidatePath.startsWith(prefix)) return candidate;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Reads only the first row of the query. The name is taken from the first source that yields
     * one: the name column, then DocumentFile, then the last segment of the data column, then the
     * last segment of the path column. The MIME column (or the intent type when that column is
     * absent) is kept in `extension`, which holds a MIME type, not an extension. With addExtension
     * set, an empty result is replaced by a generated name. Otherwise null may be returned.
     */
    public static String queryDisplayName(Context context, Uri uri, Intent intent, String selection, String[] selectionArgs, boolean addExtension) {
        Cursor cursor = null;
        String displayName = null;
        String extension = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
            if (cursor != null && cursor.moveToFirst()) {
                String columnDisplayName = StringDecoder.decode("", "");
                int nameIndex = cursor.getColumnIndex(columnDisplayName);
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int pathIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int mimeIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                StringDecoder.decode("", ""); StringDecoder.decode("", ""); StringDecoder.decode("", ""); StringDecoder.decode("", "");
                // This MIME text is converted to a real extension only later, through
                // extensionForMimeType.
                if (mimeIndex > -1) {
                    extension = cursor.getString(mimeIndex);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                } else if (intent != null) extension = intent.getType();
                if (nameIndex > -1) {
                    displayName = cursor.getString(nameIndex);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                }
                // isEmpty also catches an empty name column. The later fallbacks test only for
                // null, so they run only when DocumentFile also returns no name.
                if (TextUtils.isEmpty(displayName)) {
                    DocumentFile doc = DocumentFile.fromSingleUri(context, uri);
                    displayName = doc.getName();
                    StringDecoder.decode("", ""); doc.getName(); DebugLogger.debug(logTag);
                }
                if (displayName == null && dataIndex > -1) {
                    displayName = cursor.getString(dataIndex);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                    // Keeps the text after the last separator. When the separator is absent,
                    // lastIndexOf gives -1, so the +1 makes the substring start at 0 and the whole
                    // decoded value is kept.
                    String decodedPath = Uri.decode(displayName);
                    displayName = decodedPath.substring(decodedPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                }
                if (displayName == null && pathIndex > -1) {
                    displayName = cursor.getString(pathIndex);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                    String decodedPath = Uri.decode(displayName);
                    displayName = decodedPath.substring(decodedPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                    StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                }
                // Only names that MathFunction does not recognise get an extension. The extension
                // for the MIME type detected by FileTypeDetector is preferred, and the MIME type
                // read from the cursor or intent is the fallback. The name is lower-cased before
                // the endsWith check, so a name already ending in that extension in another case
                // is left alone.
                if (!MathFunction.hasKnownExtension(displayName)) {
                    String mimeType = MathFunction.extensionForMimeType(FileTypeDetector.INSTANCE.detectMimeType(context, uri));
                    if (TextUtils.isEmpty(mimeType)) mimeType = MathFunction.extensionForMimeType(extension);
                    String fileExt = mimeType;
                    if (!TextUtils.isEmpty(fileExt) && !TextUtils.isEmpty(displayName) && !displayName.toLowerCase().endsWith(fileExt)) {
                        StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                        displayName += fileExt;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage(); DebugLogger.debug(logTag);
            AnalyticsLogger.recordException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // Runs after the cursor is closed, even after an exception. The MIME type from the query
        // wins over the intent type. Two calls in the same millisecond produce the same generated
        // name.
        if (addExtension && TextUtils.isEmpty(displayName)) {
            String contentType = TextUtils.isEmpty(extension) ? intent != null ? intent.getType() : null : extension;
            String generatedExtension = MathFunction.extensionForMimeType(contentType);
            if (TextUtils.isEmpty(generatedExtension)) generatedExtension = StringDecoder.decode("", "");
            displayName = StringDecoder.decode("", "") + System.currentTimeMillis() + generatedExtension;
        }
        return displayName;
    }

    /**
     * Three authority shortcuts come first. The first uses the last path segment as a whole path.
     * The second drops a leading prefix of fixed length and joins the rest onto external storage,
     * under the withinBase check. The third removes every occurrence of a constant from the path.
     * If no shortcut returns, the data column of the first row is read. A null cursor, no rows, a
     * missing column or any exception gives null.
     */
    public static File resolveDataFile(Uri uri, String selection, String[] selectionArgs, String itemName) {
        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            if (!TextUtils.isEmpty(uri.getLastPathSegment())) return new File(uri.getLastPathSegment());
        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            String path = uri.getPath();
            // An empty path skips this shortcut and falls through to the provider query below.
            if (!TextUtils.isEmpty(path)) return withinBase(Environment.getExternalStorageDirectory().getAbsolutePath(), new File(Environment.getExternalStorageDirectory(), path.substring(StringDecoder.decode("", "").length())));
        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) return new File(path.replace(StringDecoder.decode("", ""), ""));
        }
        Cursor cursor = null;
        try {
            cursor = ReaderApplication.getInstance().getContentResolver().query(uri, new String[]{StringDecoder.decode("", "")}, selection, selectionArgs, null);
            if (cursor == null) {
                uri.toString();
                StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                return null;
            }
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                // A null column value makes new File throw NullPointerException, which the catch
                // below turns into a null result.
                if (columnIndex > -1) return new File(cursor.getString(columnIndex));
                uri.toString();
                StringDecoder.decode("", ""); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                return null;
            }
            uri.toString();
            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
            return null;
        } catch (Exception e) {
            uri.toString();
            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * A null uri returns null without generating a name. Only the intent type, not the provider,
     * supplies the MIME type for a generated name here.
     */
    public static String getFileNameOrGenerated(Context context, Intent intent, Uri uri) {
        if (uri == null) return null;
        String fileName = getDisplayNameFromUri(context, intent, uri);
        if (TextUtils.isEmpty(fileName)) {
            String contentType = intent != null ? intent.getType() : null;
            String extension = MathFunction.extensionForMimeType(contentType);
            if (TextUtils.isEmpty(extension)) extension = StringDecoder.decode("", "");
            fileName = StringDecoder.decode("", "") + System.currentTimeMillis() + extension;
        }
        return fileName;
    }

    /**
     * Without a scheme, or with the first scheme constant, the text after the last separator of
     * getPath is the name. With the second scheme constant, the provider is queried. A null answer
     * then leads to authority-specific fallbacks, which run only when a context is supplied.
     */
    public static String getDisplayNameFromUri(Context context, Intent intent, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String fileName = null;
        if (scheme == null) {
            String path = uri.getPath();
            fileName = path.substring(path.lastIndexOf(StringDecoder.decode("", "")) + 1);
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
            String filePath = uri.getPath();
            fileName = filePath.substring(filePath.lastIndexOf(StringDecoder.decode("", "")) + 1);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
            // addExtension is false, so null here means the provider really gave no name. Only
            // that case triggers the analytics note and the fallbacks.
            fileName = queryDisplayName(context, uri, intent, null, null, false);
            if (fileName == null) {
                AnalyticsLogger.logInfo(StringDecoder.decode("", ""));
                StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                if (context != null) {
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                        // The document id is split by a separator constant, which String.split
                        // treats as a regular expression. Element 0 is the volume type and element
                        // 1 the remainder. Only the matching type builds a storage path, and the
                        // name is then its last segment.
                        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(uri);
                            String[] split = docId.split(StringDecoder.decode("", ""));
                            String type = split[0];
                            StringDecoder.decode("", "").concat(docId); DebugLogger.debug(logTag);
                            if (StringDecoder.decode("", "").equalsIgnoreCase(type)) {
                                String fullPath = Environment.getExternalStorageDirectory() + StringDecoder.decode("", "") + split[1];
                                fileName = fullPath.substring(fullPath.lastIndexOf(StringDecoder.decode("", "")) + 1);
                                StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                            }
                        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                            String id = DocumentsContract.getDocumentId(uri);
                            try {
                                // A numeric id is appended to a base content Uri and queried with
                                // name generation on. A non-numeric id throws
                                // NumberFormatException and instead gets a timestamp name whose
                                // extension comes from the resolver's MIME type for the original
                                // uri.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("", "")), Long.parseLong(id));
                                fileName = queryDisplayName(context, contentUri, null, null, null, true);
                            } catch (NumberFormatException e) {
                                String contentType = context.getContentResolver().getType(uri);
                                String fallbackExtension = MathFunction.extensionForMimeType(contentType);
                                if (TextUtils.isEmpty(fallbackExtension)) fallbackExtension = StringDecoder.decode("", "");
                                fileName = StringDecoder.decode("", "") + System.currentTimeMillis() + fallbackExtension;
                            }
                        } else if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            String[] mediaSplit = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", ""));
                            String mediaType = mediaSplit[0];
                            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                            // The media type picks the images, video or audio collection. Any
                            // other type falls back to the Files collection. Element 1 of the id
                            // becomes the only selection argument.
                            fileName = queryDisplayName(context, StringDecoder.decode("", "").equals(mediaType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : StringDecoder.decode("", "").equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : StringDecoder.decode("", "").equals(mediaType) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri(StringDecoder.decode("", "")), null, StringDecoder.decode("", ""), new String[]{mediaSplit[1]}, true);
                        }
                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                        // For this authority the last path segment is the name as-is. Every other
                        // authority is queried again, with generation enabled.
                        if (StringDecoder.decode("", "").equals(uri.getAuthority())) {
                            fileName = uri.getLastPathSegment();
                        } else {
                            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
                            fileName = queryDisplayName(context, uri, null, null, null, true);
                        }
                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                        // This scheme returns the whole path, not just its last segment.
                        fileName = uri.getPath();
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * The first two scheme cases return getPath unchanged. The third runs the labelled block in
     * stages: prefix mapping, a size check, probing five roots by size, and then scheme and
     * document-provider fallbacks. A non-null file at the end yields its absolute path.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) return null;
        String pathOrNull = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            pathOrNull = uri.getPath();
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
            pathOrNull = uri.getPath();
        } else if (StringDecoder.decode("", "").equals(scheme)) {
            StringDecoder.decode("", ""); DebugLogger.debug(logTag);
            File file = null;
            uri.toString(); DebugLogger.verbose(logTag);
            String authority = uri.getAuthority();
            String uriScheme = uri.getScheme();
            String path = uri.getPath();
            // A lookup that finds the file leaves this block with it set; the others end with file null.
            resolve:
            {
                if (path != null) {
                    // Only a candidate that exists leaves the block here. Any other result is
                    // overwritten by the prefix chain that follows, which assigns file on every
                    // branch.
                    String[] prefixes = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
                    for (int i = 0; i < 2; i++) {
                        if (path.startsWith(prefixes[i])) {
                            String storageBase = Environment.getExternalStorageDirectory().getAbsolutePath();
                            // replace removes every occurrence of the prefix, not only the leading
                            // one. The remainder is appended to the base by string concatenation,
                            // so it needs its own leading separator to form a child path.
                            file = withinBase(storageBase, new File(storageBase + path.replace(prefixes[i], StringDecoder.decode("", ""))));
                            if (file != null && file.exists()) {
                                uri.toString();
                                StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                                break resolve;
                            }
                        }
                    }
                    // Every route after the size check reassigns file. So a candidate mapped here
                    // counts only if the size test below accepts it.
                    if (path.startsWith(StringDecoder.decode("", ""))) {
                        String filesBase = ReaderApplication.getInstance().getFilesDir().getAbsolutePath();
                        file = withinBase(filesBase, new File(filesBase + path.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    } else if (path.startsWith(StringDecoder.decode("", ""))) {
                        String cacheBase = ReaderApplication.getInstance().getCacheDir().getAbsolutePath();
                        file = withinBase(cacheBase, new File(cacheBase + path.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    } else if (path.startsWith(StringDecoder.decode("", ""))) {
                        String externalFilesBase = ReaderApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
                        file = withinBase(externalFilesBase, new File(externalFilesBase + path.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    } else if (path.startsWith(StringDecoder.decode("", ""))) {
                        String externalCacheBase = ReaderApplication.getInstance().getExternalCacheDir().getAbsolutePath();
                        file = withinBase(externalCacheBase, new File(externalCacheBase + path.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    } else {
                        file = null;
                    }
                    // fileSize stays -1 when the query returns null (calling moveToFirst on null
                    // throws and is caught), when there is no row, or when the size column is
                    // missing.
                    long fileSize = -1;
                    Cursor cursor = null;
                    try {
                        cursor = ReaderApplication.getInstance().getContentResolver().query(uri, new String[]{StringDecoder.decode("", "")}, null, null, null);
                        if (cursor.moveToFirst()) {
                            int sizeColumnIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                            if (sizeColumnIndex > -1) fileSize = cursor.getLong(sizeColumnIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uri.toString(); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    // Only positive sizes are trusted. Zero-length and unknown sizes skip straight
                    // to the scheme fallbacks.
                    if (fileSize > 0) {
                        if (file != null && file.exists() && file.isFile() && fileSize == file.length()) {
                            uri.toString();
                            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                            break resolve;
                        }
                        File located = null;
                        if (!TextUtils.isEmpty(path) && fileSize > 0) {
                            try {
                                // The search for the separator starts at index 1, so the first
                                // segment is dropped and the leading separator is kept. For
                                // S+"r"+S+"doc" with separator S, the result is S+"doc". If no
                                // later separator exists, indexOf returns -1, substring throws,
                                // the empty catch swallows it, and located stays null.
                                String relativePath = path.substring(path.indexOf(StringDecoder.decode("", ""), 1));
                                if (!TextUtils.isEmpty(relativePath)) {
                                    String storageBase = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    File storageFile = withinBase(storageBase, new File(storageBase, relativePath));
                                    // Roots are probed in a fixed order: external storage, files,
                                    // cache, external files, external cache. The first existing
                                    // file whose length equals the provider's size wins.
                                    if (storageFile != null && storageFile.exists() && storageFile.length() == fileSize) {
                                        located = storageFile;
                                    } else {
                                        String filesBase = ReaderApplication.getInstance().getFilesDir().getAbsolutePath();
                                        File filesDirFile = withinBase(filesBase, new File(filesBase, relativePath));
                                        if (filesDirFile != null && filesDirFile.exists() && filesDirFile.length() == fileSize) {
                                            located = filesDirFile;
                                        } else {
                                            String cacheBase = ReaderApplication.getInstance().getCacheDir().getAbsolutePath();
                                            File cacheDirFile = withinBase(cacheBase, new File(cacheBase, relativePath));
                                            if (cacheDirFile != null && cacheDirFile.exists() && cacheDirFile.length() == fileSize) {
                                                located = cacheDirFile;
                                            } else {
                                                String externalFilesBase = ReaderApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
                                                File externalFilesDirFile = withinBase(externalFilesBase, new File(externalFilesBase, relativePath));
                                                if (externalFilesDirFile != null && externalFilesDirFile.exists() && externalFilesDirFile.length() == fileSize) {
                                                    located = externalFilesDirFile;
                                                } else {
                                                    String externalCacheBase = ReaderApplication.getInstance().getExternalCacheDir().getAbsolutePath();
                                                    File externalCacheDirFile = withinBase(externalCacheBase, new File(externalCacheBase, relativePath));
                                                    if (externalCacheDirFile != null && externalCacheDirFile.exists() && externalCacheDirFile.length() == fileSize) {
                                                        located = externalCacheDirFile;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // A failed probe sets file to null, which discards the prefix candidate.
                        // The block then continues to the fallbacks below.
                        file = located;
                        if (file != null && file.exists() && file.isFile()) {
                            uri.toString();
                            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                            break resolve;
                        }
                    }
                }
                if (StringDecoder.decode("", "").equals(uriScheme)) {
                    // The raw path becomes the file with no base-directory check.
                    if (path != null) file = new File(path);
                    else {
                        uri.toString();
                        StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                        file = null;
                    }
                } else if (DocumentsContract.isDocumentUri(ReaderApplication.getInstance(), uri)) {
                    // For the matching volume type, the storage root is joined with the remainder.
                    // The withinBase result is returned even when it is null. Other types search
                    // storage volumes through reflection.
                    if (StringDecoder.decode("", "").equals(authority)) {
                        String[] split = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", ""));
                        String storageType = split[0];
                        if (StringDecoder.decode("", "").equalsIgnoreCase(storageType)) {
                            File storageRoot = Environment.getExternalStorageDirectory();
                            file = withinBase(storageRoot.getPath(), new File(storageRoot + StringDecoder.decode("", "") + split[1]));
                            break resolve;
                        }
                        StorageManager storageManager = (StorageManager) ReaderApplication.getInstance().getSystemService(StringDecoder.decode("", ""));
                        try {
                            // Class and method names come from StringDecoder constants. A missing
                            // method, a failed invoke or a bad cast lands in the catch, and the
                            // flow then reaches the null assignment at the end of the document
                            // branch.
                            Class<?> volumeClass = Class.forName(StringDecoder.decode("", ""));
                            Method listVolumesMethod = storageManager.getClass().getMethod(StringDecoder.decode("", ""));
                            Method volumeIdMethod = volumeClass.getMethod(StringDecoder.decode("", ""));
                            Method volumeStatusMethod = volumeClass.getMethod(StringDecoder.decode("", ""));
                            Method volumePathMethod = volumeClass.getMethod(StringDecoder.decode("", ""));
                            Method firstFlagMethod = volumeClass.getMethod(StringDecoder.decode("", ""));
                            Method secondFlagMethod = volumeClass.getMethod(StringDecoder.decode("", ""));
                            Object volumes = listVolumesMethod.invoke(storageManager);
                            for (int i = 0; i < Array.getLength(volumes); i++) {
                                Object volume = Array.get(volumes, i);
                                // A volume qualifies when its status equals one of two constants
                                // and at least one of the two boolean flags is false. Its id must
                                // also equal the volume type from the document id.
                                if ((StringDecoder.decode("", "").equals(volumeStatusMethod.invoke(volume)) || StringDecoder.decode("", "").equals(volumeStatusMethod.invoke(volume))) && (!((Boolean) firstFlagMethod.invoke(volume)).booleanValue() || !((Boolean) secondFlagMethod.invoke(volume)).booleanValue())) {
                                    String volumeId = (String) volumeIdMethod.invoke(volume);
                                    if (volumeId != null && volumeId.equals(storageType)) {
                                        file = new File(volumePathMethod.invoke(volume) + StringDecoder.decode("", "") + split[1]);
                                        break resolve;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            uri.toString();
                            StringDecoder.decode("", "");
                            e.toString();
                            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                        }
                        uri.toString();
                        StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                    } else if (StringDecoder.decode("", "").equals(authority)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        // An empty id only logs, then reaches the null assignment below.
                        if (TextUtils.isEmpty(docId)) {
                            uri.toString();
                            StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                        } else {
                            if (docId.startsWith(StringDecoder.decode("", ""))) {
                                // Drops the first four characters and uses the rest directly as a
                                // path.
                                file = new File(docId.substring(4));
                                break resolve;
                            }
                            if (docId.startsWith(StringDecoder.decode("", ""))) {
                                // For ids with this prefix, only element 1 of the split is kept as
                                // the numeric part.
                                docId = docId.split(StringDecoder.decode("", ""))[1];
                            }
                            long fileId;
                            try {
                                // Any id that still does not parse as a long ends resolution with
                                // null.
                                fileId = Long.parseLong(docId);
                            } catch (Exception e) {
                                file = null;
                                break resolve;
                            }
                            String[] downloadUris = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
                            // Each of the three base Uris gets the id appended and goes through
                            // resolveDataFile, so its authority shortcuts can apply. The first
                            // non-null file wins. Exceptions skip to the next base.
                            for (int i = 0; i < 3; i++) {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse(downloadUris[i]), fileId);
                                try {
                                    file = resolveDataFile(contentUri, null, null, StringDecoder.decode("", ""));
                                    if (file != null) {
                                        break resolve;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            uri.toString(); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                        }
                    } else if (StringDecoder.decode("", "").equals(authority)) {
                        String[] mediaSplit = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode("", ""));
                        String mediaType = mediaSplit[0];
                        Uri mediaUri;
                        // Unlike the name lookup, an unknown media type ends with null here
                        // instead of querying the Files collection.
                        if (StringDecoder.decode("", "").equals(mediaType)) {
                            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if (StringDecoder.decode("", "").equals(mediaType)) {
                            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if (StringDecoder.decode("", "").equals(mediaType)) {
                            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            uri.toString(); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                            file = null;
                            break resolve;
                        }
                        StringDecoder.decode("", "");
                        String[] mediaArgs = {mediaSplit[1]};
                        // The result is returned as-is, even when null.
                        file = resolveDataFile(mediaUri, StringDecoder.decode("", ""), mediaArgs, StringDecoder.decode("", ""));
                        break resolve;
                    } else if (StringDecoder.decode("", "").equals(uriScheme)) {
                        file = resolveDataFile(uri, null, null, StringDecoder.decode("", ""));
                        break resolve;
                    } else {
                        uri.toString(); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                    }
                    // Every document branch that does not break out ends with no file.
                    file = null;
                } else if (StringDecoder.decode("", "").equals(uriScheme)) {
                    // URIs that are not documents but match this scheme go straight to a
                    // data-column lookup.
                    file = resolveDataFile(uri, null, null, StringDecoder.decode("", ""));
                } else {
                    uri.toString(); StringDecoder.decode("", ""); DebugLogger.verbose(logTag);
                    file = null;
                }
            }
            // Gives the absolute path, not the canonical one, so any ".." kept by withinBase stays
            // in the result.
            if (file != null) {
                pathOrNull = file.getAbsolutePath();
            }
        }
        return pathOrNull;
    }
}
