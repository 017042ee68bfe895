package app.viewer;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask extends Thread {
    public final PageRenderer activity;
    public final Bitmap bitmap;

    public BitmapSaveTask(PageRenderer pageRenderer, Bitmap bitmap) {
        this.activity = pageRenderer;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        FileOutputStream outputStream = null;
        super.run();
        PageRenderer pageRenderer = this.activity;
        if (pageRenderer.cacheDirectory == null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                pageRenderer.cacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            File picDir = new File(pageRenderer.cacheDirectory + File.separatorChar + "tempPic");
            if (!picDir.exists()) {
                picDir.mkdir();
            }
            pageRenderer.cacheDirectory = picDir.getAbsolutePath();
        }
        File imageFile = new File(pageRenderer.cacheDirectory + File.separatorChar + "export_image.jpg");
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
            outputStream = new FileOutputStream(imageFile);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
