/*
 * Sizes itself from the frame's bounds when constructed and, on first draw, decodes the picture
 * file into a cached bitmap reused at every zoom. dispose frees that bitmap, after which a later
 * draw decodes it again.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.layout.LayoutNode;
import app.params.TextElement;
import app.shape.PictureFrame;

import com.google.android.spw.system.EditControl;

/**
 * A picture set in the text (kind 7): it takes its frame's box, and draws the picture's file into
 * it, scaled by the zoom; a frame with no picture keeps its room empty.
 */
public class ImageView2 extends LayoutNode {
    public final EditControl control;
    public final PictureFrame frame;
    private Bitmap bitmap;

    public ImageView2(EditControl control, TextElement parent, TextElement element, PictureFrame frame) {
        this.control = control;
        this.element = element;
        this.frame = frame;
        // Without a frame or its bounds, width and height are not set here.
        if (frame != null && frame.getBounds() != null) {
            width = frame.getBounds().width;
            height = frame.getBounds().height;
        }
    }

    @Override
    public short getType() {
        return 7;
    }

    @Override
    public void draw(Canvas canvas, int originX, int originY, float zoom) {
        // A frame with no picture path draws nothing, leaving its room empty.
        if (frame == null || frame.picture == null || frame.picture.path == null) {
            return;
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(frame.picture.path);
            // A failed decode leaves bitmap null, so the next draw tries the file again rather
            // than remembering the failure.
            if (bitmap == null) {
                return;
            }
        }
        int left = originX + Math.round(x * zoom);
        int top = originY + Math.round(y * zoom);
        // The null source rect draws the whole bitmap stretched into the zoomed box; e.g. at x 10,
        // width 100 and zoom 1.5 the rect runs from originX + 15 to originX + 165.
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + Math.round(width * zoom), top + Math.round(height * zoom)), null);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Recycled and nulled so the memory is freed now and a later draw decodes afresh instead
        // of using a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
