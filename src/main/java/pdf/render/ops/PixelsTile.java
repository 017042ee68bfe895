/*
 * Page visitor that saves a bitmap's pixels to a file when built and draws them onto a page later,
 * so the bitmap itself is not kept. Files are shared through session.tempFiles, keyed by a pixel
 * hash. A tile reuses a non-empty file already listed there, or writes a new file and lists it
 * when saving succeeds. visit reloads the file into a fresh bitmap, draws it and recycles it;
 * onDone deletes only a file this tile owns.
 */
package pdf.render.ops;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.File;

import app.pdf.render.PageVisitor;
import app.pdf.render.PdfSession;

import strings.StringDecoder;

import lib.android.pdfeditor.ZjPDFCore;

public final class PixelsTile implements PageVisitor {
    public final RectF bounds;
    public final int pageIndex;
    public final String filePath;
    /**
     * True only for a file not listed in session.tempFiles; onDone deletes such a file, while
     * listed files stay for other tiles.
     */
    public final boolean ownsFile;
    public final boolean isCompressed;
    public final int width, height;
    public final Bitmap.Config config;
    public final Matrix matrix;

    static {
        StringDecoder.decode("G2lNbQRwdHIpdz51IW4tcg==", "wiQuMW6h");
        StringDecoder.decode("O21w", "Kem3Kyro");
    }

    public PixelsTile(PdfSession session, Bitmap bitmap,
                      RectF bounds, int pageIndex, Matrix matrix) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.config = bitmap.getConfig();
        this.bounds = new RectF(bounds);
        this.pageIndex = pageIndex;
        this.matrix = new Matrix(matrix);

        String bitmapHash = ZjPDFCore.getPixelsHash(bitmap);
        String reuseFilePath = null;
        if (bitmapHash != null) {
            String cachedPath = session.tempFiles.get(bitmapHash);
            if (cachedPath != null) {
                File file = new File(cachedPath);
                if (file.isFile() && file.length() > 0) {
                    reuseFilePath = cachedPath;
                }
            }
        }

        if (reuseFilePath != null) {
            this.filePath = reuseFilePath;
            // For example, 400 row bytes and height 100 give 40000, so a 12000-byte file counts as
            // compressed and a 40000-byte file does not.
            int rowBytes = bitmap.getRowBytes();
            // Treated as compressed when the file holds fewer bytes than the raw row bytes times
            // height.
            this.isCompressed = new File(filePath).length() < (long) rowBytes * height;
            this.ownsFile = false;
        } else {
            this.filePath = new File(session.workDir, StringDecoder.decode("E21w", "jLqcli6U") +
                    bitmap.hashCode()).getAbsolutePath();
            // A result above 1 marks the file compressed, and a result above 0 lets it be listed
            // for reuse. A result of 0 or less leaves the file owned by this tile, to be removed
            // in onDone.
            int compressLevel = ZjPDFCore.savePixelsToFile(bitmap, filePath);
            this.isCompressed = compressLevel > 1;
            if (bitmapHash != null && compressLevel > 0) {
                session.tempFiles.put(bitmapHash, filePath);
                this.ownsFile = false;
            } else {
                this.ownsFile = true;
            }
        }
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        // A file that has already been deleted is skipped and counted as a success.
        if (!new File(filePath).exists()) { return true; }

        Bitmap bmp = Bitmap.createBitmap(width, height, config);
        // A negative count means loading failed, and the visit then reports failure.
        int pixelCount = ZjPDFCore.loadPixelsFromFile(bmp, filePath);
        if (bmp == null || pixelCount < 0) { return false; }

        Matrix matrix = this.matrix;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawBitmap(session.core, session.handle, bmp,
                    bounds.left, bounds.top, bounds.right, bounds.bottom, pageIndex,
                    values, isCompressed);
        }

        bmp.recycle();
        return result == null || result;
    }

    @Override public void onDone() {
        if (!ownsFile) { return; }
        if (!new File(filePath).delete()) {
            StringDecoder.decode("F3UvOnlkUWwtdBUgHGklZWdmL2kbZQ46IA==", "a4Te4tUg");
        }
    }
}
