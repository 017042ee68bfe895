/*
 * Works out a display name for a Uri by trying, in turn, path text, content-provider queries and
 * document-provider rules. getFileName picks a route by scheme and, for content Uris, by
 * authority. It calls queryDisplayName to read name, path or MIME columns from the resolver. When
 * no name is found, the result is "unknown" plus the current time in milliseconds plus ".pdf", so
 * getFileName returns null only for a null Uri.
 */
package app.file;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

// 1. 根据 Uri 获取文件显示名称
// 2. 处理不同格式的 Uri（本地文件、Content Provider 等）
public final class UriFileNames {

    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String uriString = uri.getScheme();
        String fileName = null;

        // A Uri with no scheme is treated like a file path: the name is the decoded path after its
        // last slash. For example, /sdcard/My%20File.pdf gives My File.pdf.
        if(uriString == null) {
            String decodedPath = Uri.decode(uri.getPath());
            int slashIndex = decodedPath.lastIndexOf("/");
            fileName = decodedPath.substring(slashIndex + 1);

        } else if ("file".equals(uriString)) {
            String decodedPath = Uri.decode(uri.getPath());
            int slashIndex = decodedPath.lastIndexOf("/");
            fileName = decodedPath.substring(slashIndex + 1);

        } else if ("content".equals(uriString)) {
            // This first attempt passes forceExtension false, so a miss stays null and the
            // provider-specific routes below still get a chance.
            fileName = queryDisplayName(context, uri, null, null, false);

            if (fileName == null) {

                if (context != null) {

                    if (!DocumentsContract.isDocumentUri(context, uri)) {

                        if ("content".equalsIgnoreCase(uri.getScheme())) {

                            // For this authority, the last path segment is used directly instead
                            // of a query.
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                fileName = uri.getLastPathSegment();

                            } else {
                                // Here the query itself supplies the timestamped fallback name
                                // when nothing is found.
                                fileName = queryDisplayName(context, uri, null, null, true);
                            }

                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            fileName = uri.getPath();
                        }

                    } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // Document ids look like "primary:Download/a.pdf". The part after the
                        // colon is joined to the external storage root, and its last segment,
                        // a.pdf, becomes the name. Ids on other volumes leave the name null for
                        // the final fallback.
                        String[] parts = documentId.split(":");

                        if ("primary".equalsIgnoreCase(parts[0])) {
                            String fullPath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                            int slashIndex = fullPath.lastIndexOf("/");
                            fileName = fullPath.substring(slashIndex + 1);
                        }

                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);

                        try {
                            Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                            // The downloads document id must parse as a number to be appended as a
                            // row id. Any non-numeric id throws NumberFormatException and gets the
                            // fallback name directly.
                            Uri contentUri = ContentUris.withAppendedId(downloadsUri, Long.parseLong(documentId));
                            fileName = queryDisplayName(context, contentUri, null, null, true);

                        } catch (NumberFormatException e) {
                            fileName = "unknown" + System.currentTimeMillis() + ".pdf";
                        }

                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // An id such as "image:42" selects the images table and row 42 through the
                        // _id selection. Types other than image, video and audio query the generic
                        // external files table.
                        String[] parts = documentId.split(":");
                        String type = parts[0];

                        Uri contentUri;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                        } else {
                            contentUri = MediaStore.Files.getContentUri("external");
                        }

                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{parts[1]};
                        fileName = queryDisplayName(context, contentUri, selection, selectionArgs, true);
                    }

                }
            }

        }

        // Catches both null and empty results from every branch above.
        if (TextUtils.isEmpty(fileName)) {
            long now = System.currentTimeMillis();
            fileName = "unknown" + now + ".pdf";
        }

        return fileName;
    }

    /**
     * Reads only the first matching row. The name comes from DISPLAY_NAME first, then the tail of
     * the DATA path, then the tail of relative_path. getColumnIndex returns -1 for columns the
     * provider lacks, so each source is optional.
     */
    public static String queryDisplayName(
            Context context,
            Uri uri,
            String selection,
            String[] selectionArgs,
            boolean forceExtension
    ) {
        Cursor cursor = null;
        String displayName = null;

        try {
            // 2. 查询文件信息
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);

            // moveToFirst fails on an empty cursor, which leaves displayName null.
            if (cursor != null && cursor.moveToFirst()) {
                // 3. 尝试从不同列获取文件名
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int relativePathIndex = cursor.getColumnIndex("relative_path");
                int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                String mimeType = null;
                if (mimeTypeIndex > -1) {
                    mimeType = cursor.getString(mimeTypeIndex);
                }

                // 4. 优先使用 DISPLAY_NAME
                if (nameIndex > -1) {
                    displayName = cursor.getString(nameIndex);
                }

                // 5. 如果为空，尝试从 DATA 或 relative_path 获取
                if (displayName == null) {
                    if (dataIndex > -1) {
                        String path = cursor.getString(dataIndex);
                        displayName = Uri.decode(path).substring(Uri.decode(path).lastIndexOf("/") + 1);
                    }
                    if (displayName == null && relativePathIndex > -1) {
                        String path = cursor.getString(relativePathIndex);
                        displayName = Uri.decode(path).substring(Uri.decode(path).lastIndexOf("/") + 1);
                    }
                }

                // 6. MIME 类型为 PDF 而文件名缺少 .pdf 时，添加扩展名
                if (!TextUtils.isEmpty(mimeType)) {
                    // Example: a DISPLAY_NAME of "report" with MIME type application/pdf becomes
                    // "report.pdf". "Report.PDF" is kept as it is because the check compares in
                    // lowercase.
                    if (mimeType.equals("application/pdf") &&
                            !TextUtils.isEmpty(displayName) &&
                            !displayName.toLowerCase().endsWith(".pdf")) {
                        displayName += ".pdf";
                    }
                }
            }

        } catch (Exception e) {
            // Any provider or parsing error is only logged, and the method then goes on to the
            // fallback step with whatever name it had so far.
            e.printStackTrace();

        } finally {

            if (cursor != null) {
                // The cursor is closed on every path, including after an exception.
                cursor.close();
            }

        }

        // 7. 如果文件名为空，且需要默认值，则生成默认文件名
        if (forceExtension && TextUtils.isEmpty(displayName)) {
            displayName = "unknown" + System.currentTimeMillis() + ".pdf";
        }

        return displayName;
    }
}
