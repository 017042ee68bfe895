/*
 * Builds a thumbnail bitmap from a PDF opened through ZjPDFCore. It takes page 0's size, scales it
 * to cover a requested width and height while keeping the aspect ratio, and draws into a new ARGB
 * bitmap.
 */
package app.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import lib.android.pdfeditor.ZjPDFCore;

/**
 * PDF 缩略图渲染器
 * 将 PDF 第一页渲染为位图，缩放到至少覆盖给定的宽高
 **/
public final class PdfThumbnailRenderer extends ZjPDFCore {

    public Bitmap bitmap;

    public PdfThumbnailRenderer(Context context, String filePath) {
        super(context, filePath);
    }

    public final Bitmap renderThumbnail(int desiredWidth, int desiredHeight) {
        PointF size = getPageSize(0);
        // Taking the larger ratio makes both sides at least the requested size. For example, a
        // 600x800 page asked for at 300x300 gives scale 0.5 and a 300x400 bitmap.
        float scale = Math.max(
                desiredWidth / size.x,
                desiredHeight / size.y
        );

        Point bitmapSize = new Point(
                (int) (size.x * scale),
                (int) (size.y * scale)
        );

        // Each call replaces the bitmap field with a new bitmap. The int casts above drop
        // fractional pixels.
        bitmap = Bitmap.createBitmap(
                bitmapSize.x,
                bitmapSize.y,
                Bitmap.Config.ARGB_8888
        );

        ZjPDFCore.Cookie cookie = new ZjPDFCore.Cookie();
        drawPage(
                bitmap,
                0,
                bitmapSize.x,
                bitmapSize.y,
                0,
                0,
                bitmapSize.x,
                bitmapSize.y,
                cookie
        );

        return bitmap;
    }
}
