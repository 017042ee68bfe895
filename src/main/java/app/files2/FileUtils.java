package app.files2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.util.Arrays;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import androidx.documentfile.provider.DocumentFile;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ReaderApplication;

public final class FileUtils {

    public static final String typeFourExtension = StringDecoder.decode("", "");
    public static final String typeFiveExtension = StringDecoder.decode("", "");

    public static final String fileProviderAuthority = StringDecoder.decode("", "");

    public static final List<String> typeOneExtensions = Arrays.asList(new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    });

    public static final List<String> typeThreeExtensions = Arrays.asList(new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    });

    public static final List<String> typeTwoExtensions = Arrays.asList(new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    });

    public static final List<String> typeSixExtensions = Arrays.asList(new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    });

    public static final List<String> extensionTable = Arrays.asList(new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    });

    public static String appName = ReaderApplication.getInstance().getString(R.string.app_name);

    /** The name shown for the storage root in the picture folder list. */
    public static String rootName = ReaderApplication.getInstance().getString(R.string.storage_root_name);

    public static String getRootPath() {
        return StringDecoder.decode("", "") + appName;
    }

    public static String getFileName(String fullPath) {
        if (fullPath == null) return null;
        int pos = fullPath.lastIndexOf(StringDecoder.decode("", ""));
        return fullPath.substring(pos + 1);
    }

    public static String getExtension(String fileName) {
        if (fileName == null || !fileName.contains(StringDecoder.decode("", ""))) {
            return fileName;
        }
        int pos = fileName.lastIndexOf(StringDecoder.decode("", ""));
        return fileName.substring(pos + 1);
    }

    public static Uri toUri(Context ctx, File file) {
        Uri tmpUri = null;
        try {
            tmpUri = FileProvider.getUriForFile(ctx, fileProviderAuthority, file);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            if (tmpUri == null) {
                tmpUri = DocumentFile.fromFile(file).getUri();
            }
            if (tmpUri == null) {
                tmpUri = Uri.fromFile(file);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return tmpUri;
    }

    public static float getAvailableStorageMb() {
        float result = 100.0f;
        try {
            File file = Environment.getExternalStorageDirectory();
            android.os.StatFs statFs = new android.os.StatFs(file.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            result = availableBlocks * blockSize / 1024.0f / 1024.0f;
            if (result < 0) {
                long availableBytes = statFs.getFreeBytes();
                result = (float) availableBytes / 1024 / 1024;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return result > 0 ? result : 100.0f;
    }

    /**
     * 获得父路径
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        int pos = path.lastIndexOf(StringDecoder.decode("", ""));
        if (pos < 0) {
            return null;
        }
        if (pos == 0) {
            pos++;
        }
        return path.substring(0, pos);
    }

    public static String[] getDecodedStrings() {
        return new String[]{
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode(
                        "",
                        ""
                ),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        };
    }

    public static boolean isSpecialFile(String path) {
        if (path == null) {
            return false;
        }
        String fileName = new File(path).getName();
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        return StringDecoder.decode("", "").equalsIgnoreCase(fileName.substring(index + 1));
    }

    public static boolean hasTypeThreeExtension(String path) {
        String fileName = new File(path).getName();
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        String suffix = fileName.substring(index + 1);
        return typeThreeExtensions.contains(suffix.toLowerCase());
    }

    public static boolean hasTypeFiveExtension(String path) {
        String fileName = new File(path).getName();
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        return TextUtils.equals(fileName.substring(index + 1).toLowerCase(), typeFiveExtension);
    }

    public static boolean hasTypeTwoExtension(String path) {
        String fileName = new File(path).getName();
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        String suffix = fileName.substring(index + 1);
        return typeTwoExtensions.contains(suffix.toLowerCase());
    }

    public static boolean hasTypeFourExtension(String path) {
        String fileName = new File(path).getName();
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        return TextUtils.equals(fileName.substring(index + 1).toLowerCase(), typeFourExtension);
    }

    public static boolean hasTypeOneExtension(Context context, String uriOrPath) {
        if (uriOrPath == null || uriOrPath.isEmpty()) {
            return false;
        }

        String fileName = null;
        try {
            Uri uri = Uri.parse(uriOrPath);
            if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                            if (nameIndex != -1) {
                                fileName = cursor.getString(nameIndex);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                fileName = new File(uri.getPath()).getName();
            } else {
                fileName = new File(uriOrPath).getName();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            fileName = null;
        }

        if (fileName == null || fileName.isEmpty()) {
            return false;
        }

        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index <= 0 || index >= fileName.length() - 1) {
            return false;
        }
        String suffix = fileName.substring(index + 1);
        return typeOneExtensions.contains(suffix.toLowerCase());
    }

    public static void saveBitmap(Context mContext, String localUrl, Bitmap bitmap, boolean isSpecial) {
        if (bitmap == null) {
            return;
        }
        try {
            File file = new File(localUrl + StringDecoder.decode("", ""));
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            file.renameTo(new File(localUrl));
            if (!isSpecial) {
                app.util.FileMoveTracker.track(mContext, localUrl);
            }
            bitmap.recycle();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean isReadableFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile() && file.canRead();
    }
}
