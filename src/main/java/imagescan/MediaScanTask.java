package imagescan;

import app.dispatch2.CallbackRunnable;
import app.files2.FileUtils;
import app.settings.DispatchingRunnable;
import app.tasks.DispatchRunnable;

import model.Image;

import media.MediaFilter;

import strings.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

public final class MediaScanTask extends Thread {
    static {
        StringDecoder.decode("", "");
    }

    public final ScanManager listener;
    public final ScanState scanState;
    public final Handler handler;

    public MediaScanTask(Context context, ScanState scanState, ScanManager scanManager) {
        new WeakReference<>(context);
        this.listener = scanManager;
        this.scanState = scanState;
        handler = new Handler(Looper.myLooper());
    }

    @Override
    public final void run() {
        if (scanState == null || handler == null) return;
        if (listener != null) {
            handler.post(new DispatchingRunnable(listener, 6));
        }
        Context context = ReaderApplication.getAppContext();
        ArrayList images = scanState.images;
        images.clear();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        };
        Cursor cursor = null;
        try {
            try {
                System.currentTimeMillis();
                cursor = contentResolver.query(uri, projection, null, null, StringDecoder.decode("", ""));
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                System.currentTimeMillis();
                if (cursor != null) {
                    boolean interrupted = false;
                    int count = cursor.getCount();
                    int pathColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int skippedLongColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int otherLongColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int sizeColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int skippedStringColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int widthColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int heightColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    System.currentTimeMillis();
                    int lastProgress = 0;
                    while (cursor.moveToNext()) {
                        if (Thread.currentThread().isInterrupted()) {
                            interrupted = true;
                            break;
                        }
                        // progress is reported in whole percent steps
                        int progress = ((cursor.getPosition() + 1) * 100) / count;
                        if (progress - lastProgress >= 1) {
                            if (listener != null) {
                                handler.post(new CallbackRunnable(this, progress));
                            }
                            lastProgress = progress;
                        }
                        String path = cursor.getString(pathColumn);
                        cursor.getLong(skippedLongColumn);
                        if (path == null) {
                            continue;
                        }
                        String lowerCasePath = path.toLowerCase();
                        if ((!lowerCasePath.endsWith(StringDecoder.decode("", ""))
                                && !lowerCasePath.endsWith(StringDecoder.decode("", ""))
                                && !lowerCasePath.endsWith(StringDecoder.decode("", ""))
                                && !lowerCasePath.endsWith(StringDecoder.decode("", ""))
                                && !lowerCasePath.endsWith(StringDecoder.decode("", "")))
                                || MediaFilter.isExcluded(path)) {
                            continue;
                        }
                        cursor.getLong(otherLongColumn);
                        long size = cursor.getLong(sizeColumn);
                        cursor.getString(skippedStringColumn);
                        int width = cursor.getInt(widthColumn);
                        int height = cursor.getInt(heightColumn);
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        } else if (count > 500 || new File(path).exists()) {
                            if (size <= 0) {
                                File file = new File(path);
                                if (file.exists()) {
                                    size = file.length();
                                }
                            }
                            if (width <= 0 || height <= 0) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                width = options.outWidth;
                                height = options.outHeight;
                            }
                            Image image = new Image();
                            image.path = path;
                            image.size = size;
                            image.width = width;
                            image.height = height;
                            images.add(image);
                        }
                    }
                    if (!interrupted) {
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.getStackTraceString(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap folders = new HashMap();
        if (!images.isEmpty()) {
            folders.put(FileUtils.getRootPath(), images);
        }
        Iterator it = images.iterator();
        while (it.hasNext()) {
            Image image = (Image) it.next();
            if (!TextUtils.isEmpty(image.path)) {
                String parent = new File(image.path).getParent();
                if (parent != null) {
                    List list = (List) folders.get(parent);
                    if (list == null) {
                        list = new ArrayList();
                        folders.put(parent, list);
                    }
                    list.add(image);
                }
            }
        }
        StringDecoder.decode("", "");
        TreeMap treeMap = new TreeMap(new PathComparator());
        treeMap.putAll(folders);
        if (isInterrupted()) {
            treeMap = null;
        }
        if (listener != null) {
            handler.post(new DispatchRunnable(1, this, treeMap));
        }
    }
}
