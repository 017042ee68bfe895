/*
 * Turns Android Uris into file path strings, and rotates bitmaps. getPathFromUri first tries to
 * get a real file: a file Uri gives its own path, and a content Uri is copied into the external
 * cache directory, whose copy's absolute path is returned. Only when that yields nothing does it
 * read the _data column through getDataColumn, choosing the query by documents-provider authority
 * or by scheme. rotateBitmap stands apart and takes over the bitmap passed to it.
 */
package media.uri;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.content.Context;

public final class BitmapRotator {

    /**
     * Queries only the _data column and returns its string from the first row. A null cursor, an
     * empty result or any exception (printed, not rethrown) all yield null. selection and
     * selectionArgs go straight to the query, as the media branch does with "_id=?" and the id.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        String columnData2 = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                columnData2 = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnData2;
    }

    /**
     * Rotates by degrees and builds a filtered copy. On OutOfMemoryError the original comes back
     * unchanged. Callers must treat the argument as consumed: whenever a different bitmap is
     * returned, the original has been recycled.
     */
    public static Bitmap rotateBitmap(Bitmap original, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = original;
        }
        // createBitmap may hand back the source itself, for example at 0 degrees, and this
        // identity check keeps that bitmap from being recycled before it is returned.
        if (original != rotatedBitmap) {
            original.recycle();
        }
        return rotatedBitmap;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String result = null;
        String path;
        if (uri != null) {
            File tempFile;
            if (uri.getScheme().equals("file")) {
                tempFile = new File(uri.getPath());
            } else if (uri.getScheme().equals("content")) {
                // Copies the content into a file in the external cache directory
                ContentResolver contentResolver = context.getContentResolver();

                long timeStamp = System.currentTimeMillis();
                // rn is between 1000 and 2000. It is added numerically to the long timestamp
                // before any text is appended, so timestamp 1700 with rn 1500 names the file
                // "3200" plus the extension for the Uri's MIME type.
                int rn = (int) Math.round(1000 * (1 + Math.random()));
                String displayName = timeStamp + rn + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

                tempFile = null;
                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    try {
                        FileOutputStream fileOutputStream = null;
                        try {
                            File cacheDir = context.getExternalCacheDir();
                            // Without an external cache directory nothing is copied, tempFile
                            // stays null, and the _data lookups below take over.
                            if (cacheDir != null) {
                                tempFile = new File(cacheDir.getAbsolutePath(), displayName);
                                fileOutputStream = new FileOutputStream(tempFile);
                                int bufferSize = 8192;
                                byte[] buffers = new byte[bufferSize];
                                int read;
                                while ((read = inputStream.read(buffers)) != -1) {
                                    fileOutputStream.write(buffers, 0, read);
                                }
                            }
                        } catch (Throwable e) {
                            // Clearing tempFile keeps a partly written file's path from being
                            // returned. For an Exception, the outer catch prints it and path stays
                            // null.
                            tempFile = null;
                            throw e;
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Throwable e) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeError) {
                                // A failure while closing the input is attached to the first error
                                // as suppressed, so the first cause is the one rethrown.
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tempFile = null;
            }
            path = tempFile != null ? tempFile.getAbsolutePath() : null;
        } else {
            path = null;
        }
        // Fallback stage for when no file path came out, such as an unknown scheme, a missing
        // cache directory or a failed copy.
        if (uri != null && (path == null || path.isEmpty())) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String str1;
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    str1 = DocumentsContract.getDocumentId(uri);
                    String[] split = str1.split(":");
                    str1 = split[0];
                    if ("primary".equalsIgnoreCase(str1)) {
                        result = "file:///" + Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else {
                    if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        str1 = DocumentsContract.getDocumentId(uri);
                        if (!TextUtils.isEmpty(str1)) {
                            if (str1.startsWith("raw:")) {
                                result = str1.replaceFirst("raw:", "");
                            } else {
                                try {
                                    Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                                    Uri downloadUri = ContentUris.withAppendedId(downloadsUri, Long.parseLong(str1));
                                    String downloadData = getDataColumn(context, downloadUri, null, null);
                                    result = downloadData != null ? "file:///" + downloadData : null;
                                } catch (NumberFormatException e) {
                                    // Not a numeric id; the result stays unset
                                }
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String str = DocumentsContract.getDocumentId(uri);
                        String[] split = str.split(":");
                        str = split[0];
                        Uri collectionUri = null;
                        // The part before ':' picks the MediaStore collection and the part after
                        // it is matched as _id, so "image:17" queries images for _id 17.
                        boolean equals = "image".equals(str);
                        if (equals) {
                            Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            collectionUri = EXTERNAL_CONTENT_URI;
                        } else {
                            equals = "video".equals(str);
                            if (equals) {
                                collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                equals = "audio".equals(str);
                                if (equals) {
                                    collectionUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                            }
                        }
                        String[] arg = new String[]{split[1]};
                        try {
                            String mediaData = getDataColumn(context, collectionUri, "_id=?", arg);
                            result = mediaData != null ? "file:///" + mediaData : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                try {
                    String contentData = getDataColumn(context, uri, null, null);
                    result = contentData != null ? "file:///" + contentData : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                try {
                    result = "file:///" + uri.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty first-stage path is replaced even when no lookup matched, giving null.
            path = result;
        }
        return path;
    }
}
