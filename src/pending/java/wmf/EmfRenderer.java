/*
 * Renders an EMF file into a bitmap and saves it as PNG. A tag set maps each record type to a
 * handler, the whole file is loaded into memory, and the header fixes the output size and offset.
 * Every record is then parsed into the painter's list before any is drawn, with a stack of byte
 * counts keeping each handler inside its record body. The painter carries drawing state across
 * records and is reset against the final canvas before the records render in file order.
 */
package wmf;

import emf.EmfHeader;
import emf.EmfInputStream;
import emf.EmfPainter;
import emf.EmfTagSet;
import emf.RenderableRecord;

import records.AlphaBlendRecord;
import records.AngleArcRecord;
import records.ArcDirectionRecord;
import records.ArcRecord;
import records.ArcToRecord;
import records.BitBltRecord;
import records.BrushOriginRecord;
import records.ChordRecord;
import records.ClipRectRecord;
import records.ColorRecord;
import records.ControlRecord;
import records.CreateObjectRecord;
import records.CreatePenRecord;
import records.DibPatternBrushRecord;
import records.EllipseRecord;
import records.ExtCreateFontRecord;
import records.ExtSelectClipRegionRecord;
import records.ExtTextOutARecord;
import records.ExtTextOutWRecord;
import records.ExtentRecord;
import records.FigureRecord;
import records.FloodFillRecord;
import records.GdiObject;
import records.GradientFillRecord;
import records.LineToRecord;
import records.MapModeRecord;
import records.MapperFlagsRecord;
import records.MetaRegionRecord;
import records.ModeRecord;
import records.ObjectIndexRecord;
import records.OriginRecord;
import records.PathCommandRecord;
import records.PieRecord;
import records.PolyBezier16Record;
import records.PolyBezierRecord;
import records.PolyBezierTo16Record;
import records.PolyDraw16Record;
import records.PolyDrawRecord;
import records.PolyFillModeRecord;
import records.PolyPolygon16Record;
import records.PolyPolygonRecord;
import records.PolyPolyline16Record;
import records.PolyPolylineRecord;
import records.Polygon16Record;
import records.PolygonRecord;
import records.Polyline16Record;
import records.PolylineRecord;
import records.PolylineTo16Record;
import records.PolylineToRecord;
import records.RectangleRecord;
import records.ResizePaletteRecord;
import records.RoundRectRecord;
import records.ScaleViewportExtentRecord;
import records.ScaleWindowExtentRecord;
import records.SelectClipPathRecord;
import records.SelectObjectRecord;
import records.SetPixelRecord;
import records.StateRecord;
import records.StretchBltModeRecord;
import records.StretchDibitsRecord;
import records.StrokeStyle;
import records.TextAlignRecord;
import records.TextColorRecord;
import records.ViewportExtentRecord;
import records.WindowOriginRecord;

import tags.Tag;
import tags.TagHeader;
import tags.UnknownTag;

import text.StringBuilderHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.spw.java.awt.Color;
import com.google.android.spw.java.awt.Dimension;
import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.java.awt.geom.AffineTransform;
import com.google.android.spw.java.awt.geom.Area;
import com.google.android.spw.java.awt.geom.GeneralPath;
import com.google.android.spw.java.awt.geom.Path2D;
import com.google.android.spw.thirdpart.emf.io.IncompleteTagException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

public final class EmfRenderer {
    /**
     * width and height cap the output: the image is drawn at its natural pixel size unless that
     * has more pixels than width times height, in which case it is stretched to exactly width by
     * height. The drawn bitmap is saved to destPngPath and also returned.
     */
    public static Bitmap renderToPng(int width, int height, String srcEmfPath, String destPngPath) throws IOException {
        InputStream fileInputStream = new FileInputStream(srcEmfPath);
        // Maps record type numbers to handler prototypes; a type with no entry falls back to
        // defaultTag, an UnknownTag with type -1, so the parser always has a handler to read its
        // body.
        EmfTagSet tagSet = new EmfTagSet(0);
        int[] emptyData = new int[0];
        tagSet.defaultTag = new UnknownTag(-1, emptyData);
        tagSet.tags = new HashMap<>();
        // Registers one prototype per record type; lookup later uses the type read from each
        // record. Some classes are registered several times with different arguments, such as
        // PolylineRecord with 4 and 1 or 5 and 0, so one class serves several record types.
        tagSet.addTag(new PolyBezierRecord(2, null, 0, null));
        tagSet.addTag(new PolygonRecord(3, null, 0, null));
        tagSet.addTag(new PolylineRecord(4, null, 0, null, 1));
        tagSet.addTag(new PolylineRecord(5, null, 0, null, 0));
        tagSet.addTag(new PolylineToRecord(6, null, 0, null));
        tagSet.addTag(new PolyPolylineRecord(7, null, null, null));
        tagSet.addTag(new PolyPolygonRecord(8, null, null, null));
        tagSet.addTag(new ExtentRecord(1));
        tagSet.addTag(new WindowOriginRecord());
        tagSet.addTag(new ViewportExtentRecord(1));
        tagSet.addTag(new OriginRecord(1));
        tagSet.addTag(new BrushOriginRecord(0));
        tagSet.addTag(new ControlRecord(0));
        tagSet.addTag(new SetPixelRecord());
        tagSet.addTag(new MapperFlagsRecord());
        tagSet.addTag(new MapModeRecord());
        tagSet.addTag(new ModeRecord(0));
        tagSet.addTag(new PolyFillModeRecord());
        tagSet.addTag(new ModeRecord(1));
        tagSet.addTag(new StretchBltModeRecord());
        tagSet.addTag(new TextAlignRecord(1));
        tagSet.addTag(new TextColorRecord());
        tagSet.addTag(new ColorRecord(0));
        tagSet.addTag(new ExtentRecord(0));
        tagSet.addTag(new OriginRecord(0));
        tagSet.addTag(new MetaRegionRecord(28));
        tagSet.addTag(new ClipRectRecord(0));
        tagSet.addTag(new RectangleRecord(1));
        tagSet.addTag(new ScaleViewportExtentRecord());
        tagSet.addTag(new ScaleWindowExtentRecord());
        tagSet.addTag(new StateRecord(33, 2));
        tagSet.addTag(new ControlRecord(1));
        tagSet.addTag(new ColorRecord(1));
        tagSet.addTag(new CreateObjectRecord(2));
        tagSet.addTag(new SelectObjectRecord());
        tagSet.addTag(new CreatePenRecord());
        tagSet.addTag(new CreateObjectRecord(0));
        tagSet.addTag(new ObjectIndexRecord(0));
        tagSet.addTag(new AngleArcRecord());
        tagSet.addTag(new EllipseRecord());
        tagSet.addTag(new RectangleRecord(0));
        tagSet.addTag(new RoundRectRecord());
        tagSet.addTag(new ArcRecord(45, null, null, null));
        tagSet.addTag(new ChordRecord(46, null, null, null));
        tagSet.addTag(new PieRecord(47, null, null, null));
        tagSet.addTag(new ObjectIndexRecord(1));
        tagSet.addTag(new ResizePaletteRecord());
        tagSet.addTag(new PathCommandRecord(52, 1));
        tagSet.addTag(new FloodFillRecord());
        tagSet.addTag(new LineToRecord());
        tagSet.addTag(new ArcToRecord(55, null, null, null));
        tagSet.addTag(new PolyDrawRecord());
        tagSet.addTag(new ArcDirectionRecord());
        tagSet.addTag(new ObjectIndexRecord(2));
        tagSet.addTag(new PathCommandRecord(59, 0));
        tagSet.addTag(new StateRecord(60, 1));
        tagSet.addTag(new FigureRecord(61, 0));
        tagSet.addTag(new ClipRectRecord(1));
        tagSet.addTag(new BrushOriginRecord(1));
        tagSet.addTag(new ClipRectRecord(2));
        tagSet.addTag(new FigureRecord(65, 1));
        tagSet.addTag(new PathCommandRecord(66, 2));
        tagSet.addTag(new SelectClipPathRecord(67, 1));
        tagSet.addTag(new StateRecord(68, 0));
        tagSet.addTag(new ViewportExtentRecord(0));
        tagSet.addTag(new ExtSelectClipRegionRecord(75, 5));
        tagSet.addTag(new BitBltRecord());
        tagSet.addTag(new StretchDibitsRecord());
        tagSet.addTag(new ExtCreateFontRecord());
        tagSet.addTag(new ExtTextOutARecord(83, null, 0, 1.0F, 1.0F));
        tagSet.addTag(new ExtTextOutWRecord(84, null, 0, 1.0F, 1.0F));
        tagSet.addTag(new PolyBezier16Record(85, null, 0, null));
        tagSet.addTag(new Polygon16Record(86, null, 0, null));
        tagSet.addTag(new Polyline16Record(87, null, 0, null, 1));
        tagSet.addTag(new PolyBezierTo16Record(88, null, 0, null, 0));
        tagSet.addTag(new PolylineTo16Record(89, null, 0, null));
        tagSet.addTag(new PolyPolyline16Record(90, null, null, null));
        tagSet.addTag(new PolyPolygon16Record(91, null, null, null));
        tagSet.addTag(new PolyDraw16Record());
        tagSet.addTag(new DibPatternBrushRecord());
        tagSet.addTag(new CreateObjectRecord(1));
        tagSet.addTag(new TextAlignRecord(0));
        tagSet.addTag(new AlphaBlendRecord());
        tagSet.addTag(new GradientFillRecord());

        // The stream starts with no buffer; it is given the whole file's bytes below, and all
        // parsing works from that buffer.
        EmfInputStream emfStream = new EmfInputStream();
        emfStream.buffer = null;
        emfStream.bufferLength = 0;
        emfStream.position = 0;
        try {
            // Allocates available() bytes and reads the file into them in one call; the file
            // stream is then closed, since nothing reads it again.
            fileInputStream.read(emfStream.buffer = new byte[emfStream.bufferLength = fileInputStream.available()]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fileInputStream.close();
        // EMF stores numbers little-endian, so multi-byte values are assembled low byte first.
        emfStream.littleEndian = true;
        // lengthStack holds remaining byte counts for nested reads, up to 8 entries; stackIndex -1
        // means none is pushed yet.
        emfStream.lengthStack = new int[8];
        emfStream.stackIndex = -1;
        emfStream.tagSet = tagSet;
        // The header supplies bounds, device size in pixels and size in millimetres, which fix the
        // bitmap size and offset.
        EmfHeader header = emfStream.readHeader();
        int boundsWidth = (int) header.bounds.getWidth();
        Rectangle bounds = header.bounds;
        int boundsHeight = (int) bounds.getHeight();
        Dimension device = header.device;
        int deviceWidth = device.width;
        int deviceHeight = device.height;
        Dimension millimeters = header.millimeters;
        int mmWidth = (int) millimeters.getWidth();
        int mmHeight = (int) millimeters.getHeight();
        // Bounds are in hundredths of a millimetre; convert them to device pixels.
        if (mmWidth == 0 || mmHeight == 0) {
            // A zero millimetre size would divide by zero below, so such a header is rejected
            // first.
            throw new IOException("Invalid EMF header: millimeter size " + mmWidth + "x" + mmHeight);
        }
        // Example: bounds width 21000, device width 1920 and mm width 480 give 21000 * 1920 / 480
        // / 100 = 840, plus 1 = 841 px. The long cast keeps the product from overflowing int, and
        // integer division truncates before the +1.
        long scaledWidth = (long) boundsWidth * deviceWidth / mmWidth / 100 + 1;
        long scaledHeight = (long) boundsHeight * deviceHeight / mmHeight / 100 + 1;
        // Negative bounds, or a result above int range, are rejected here before any bitmap is
        // created.
        if (scaledWidth <= 0 || scaledHeight <= 0 || scaledWidth > Integer.MAX_VALUE || scaledHeight > Integer.MAX_VALUE) {
            throw new IOException("Invalid EMF header: image size " + scaledWidth + "x" + scaledHeight);
        }
        int imageWidth = (int) scaledWidth;
        int imageHeight = (int) scaledHeight;
        int x = bounds.x;
        int y = bounds.y;
        // The bounds' corner is converted the same way, in int and without the +1: x 500 with 1920
        // and 480 gives 20 px. The canvas is later shifted by minus this, so the corner lands at
        // the bitmap origin.
        int offsetX = x * deviceWidth / mmWidth / 100;
        int offsetY = y * deviceHeight / mmHeight / 100;

        // Fresh painter state for parsing: 256 object slots, default pen stroke, transparent
        // brush, black pen and text color, empty record list and state stack, identity path
        // transform. Most of these fields are set again before rendering.
        EmfPainter painter = new EmfPainter();
        painter.figure = null;
        painter.windowOrigin = null;
        painter.viewportOrigin = null;
        painter.isotropic = false;
        double scale = EmfPainter.twipScale;
        AffineTransform.getScaleInstance(scale, scale);
        painter.gdiObjects = new GdiObject[256];
        painter.penStroke = new StrokeStyle();
        Paint brushPaint = painter.brushPaint = new Paint();
        Paint penPaint = painter.penPaint = new Paint();
        painter.textAlignMode = 0;
        Color textColor = painter.textColor = Color.BLACK;
        painter.windingRule = 0;
        painter.backgroundMode = 2;
        painter.useCreatePen = true;
        painter.miterLimit = 10;
        painter.rasterOp = 13;
        painter.scaleMode = 4;
        new Point(0, 0);
        painter.tags = new Vector<>(0);
        painter.path = null;
        painter.pathTransform = new AffineTransform();
        painter.stateStack = new Stack<>();
        painter.mapMode = 1;
        painter.drawFlags = 0;
        // The brush color has alpha 0, so it starts fully transparent, while the pen starts black.
        brushPaint.setColor(new Color(0, 0, 0, 0).getRGB());
        penPaint.setColor(textColor.getRGB());

        emfStream.readHeader();
        while (true) {
            // Each record begins with a 4-byte type and a 4-byte size; read() returning -1 at the
            // end of the data gives a null header, which ends the loop.
            int read = emfStream.read();
            TagHeader tagHeader;
            if (read == -1) {
                tagHeader = null;
            } else {
                // Assembles the type low byte first: bytes 01 02 00 00 give 0x0201, or 513.
                int tagType = read | emfStream.readUnsignedByte() << 8 | emfStream.readUnsignedByte() << 16 | emfStream.readUnsignedByte() << 24;
                // The size counts the 8 header bytes, so 8 is subtracted: a size of 20 leaves a
                // 12-byte body.
                long length = (int) emfStream.readDword() - 8L;
                tagHeader = new TagHeader();
                tagHeader.type = tagType;
                tagHeader.length = length;
            }
            emfStream.tagHeader = tagHeader;
            Tag tag;
            if (tagHeader == null) {
                tag = null;
            } else {
                int tagLength = (int) tagHeader.length;
                EmfTagSet streamTagSet = emfStream.tagSet;
                HashMap tagMap = (HashMap) streamTagSet.tags;
                int type = tagHeader.type;
                // Boxes the type to match the map's Integer keys; an unregistered type gets the
                // default tag.
                Tag handler = (Tag) tagMap.get(new Integer(type));
                if (handler == null) {
                    handler = (Tag) streamTagSet.defaultTag;
                }
                // Pushes the body length onto the count stack so the handler reads only its own
                // record. With a parent entry, the body is first deducted from the parent: parent
                // 100 and body 12 leave 88 and push 12.
                int depth = emfStream.stackIndex;
                int[] lengths = emfStream.lengthStack;
                // With the stack at index 7 of 8, nothing is pushed and only a message is printed.
                if (depth >= lengths.length - 1) {
                    System.err.println("ByteCountInputStream: trying to push more buffers than stackDepth: " + lengths.length);
                } else if (depth >= 0) {
                    int remaining = lengths[depth];
                    // A body longer than the parent's remaining count is not pushed either; only a
                    // message is printed.
                    if (remaining < tagLength) {
                        System.err.println(StringBuilderHelper.newBuilder(tagLength, "ByteCountInputStream: trying to set a length: ",
                                ", longer than the underlying buffer: ").append(lengths[emfStream.stackIndex]).toString());
                    } else {
                        lengths[depth] = remaining - tagLength;
                        depth++;
                        emfStream.stackIndex = depth;
                        lengths[depth] = tagLength;
                    }
                } else {
                    // An empty stack, index -1, takes the body length as its first entry at index
                    // 0.
                    depth++;
                    emfStream.stackIndex = depth;
                    lengths[depth] = tagLength;
                }
                // The handler for this type reads the body and returns the parsed record.
                tag = handler.read(emfStream.tagHeader.type, emfStream, tagLength);
                // A non-null result from popBuffer aborts parsing with IncompleteTagException
                // carrying the record and those bytes.
                byte[] unread = emfStream.popBuffer();
                if (unread != null) {
                    throw new IncompleteTagException(tag, unread);
                }
            }
            // A null record ends parsing; all parsed records are queued, and none is drawn until
            // the canvas exists.
            if (tag == null) {
                break;
            }
            painter.tags.add(tag);
        }
        emfStream.close();

        Bitmap bitmap;
        Canvas canvas;
        // Pixel counts are compared as long to avoid int overflow. Example: cap 800x600 (480000)
        // against natural 2000x1000 (2000000) picks the cap and scales by 0.4 and 0.6, so the axes
        // may scale differently; a natural 400x300 fits and is drawn 1:1.
        if ((long) width * height < (long) imageWidth * imageHeight) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.scale((float) width / imageWidth, (float) height / imageHeight);
        } else {
            bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        // The translate follows the scale, so the offset is in unscaled image pixels and moves the
        // bounds' corner to the origin.
        canvas.translate(-offsetX, -offsetY);
        painter.canvas = canvas;

        // Path commands: -1 move, -2 line, -3 quad, -4 cubic, -5 end.
        int[] clipCommands = new int[12];
        // Encodes the canvas clip rectangle, in current canvas coordinates, as a move to top-left,
        // then lines to top-right, bottom-right and bottom-left; clip 0,0,800,600 gives (0,0),
        // (800,0), (800,600), (0,600).
        clipCommands[0] = -1;
        Rect clipBounds = canvas.getClipBounds();
        Matrix matrix = canvas.getMatrix();
        int top = clipBounds.top;
        int left = clipBounds.left;
        int right = clipBounds.right;
        int bottom = clipBounds.bottom;
        clipCommands[1] = left;
        clipCommands[2] = top;
        clipCommands[3] = -2;
        clipCommands[4] = right;
        clipCommands[5] = top;
        clipCommands[6] = -2;
        clipCommands[7] = right;
        clipCommands[8] = bottom;
        clipCommands[9] = -2;
        clipCommands[10] = left;
        clipCommands[11] = bottom;
        Object areaState = Area.c;
        Path2D.Float clipPath = new GeneralPath();
        // Each code reads the coordinates after it and advances index past them: -2 at index 3
        // reads entries 4 and 5 and leaves index at 5 before the loop's increment. -5 or the end
        // of the array stops the walk.
        for (int index = 0; index < 12; index++) {
            int command = clipCommands[index];
            if (command == -5) {
                break;
            }
            if (command != -4) {
                if (command != -3) {
                    if (command != -2) {
                        if (command == -1) {
                            float px = clipCommands[index + 1];
                            index += 2;
                            clipPath.moveTo(px, clipCommands[index]);
                        }
                    } else {
                        float px = clipCommands[index + 1];
                        index += 2;
                        clipPath.lineTo(px, clipCommands[index]);
                    }
                } else {
                    float x1 = clipCommands[index + 1];
                    float y1 = clipCommands[index + 2];
                    float x2 = clipCommands[index + 3];
                    index += 4;
                    clipPath.quadTo(x1, y1, x2, clipCommands[index]);
                }
            } else {
                float x1 = clipCommands[index + 1];
                float y1 = clipCommands[index + 2];
                float x2 = clipCommands[index + 3];
                float y2 = clipCommands[index + 4];
                float x3 = clipCommands[index + 5];
                index += 6;
                clipPath.curveTo(x1, y1, x2, y2, x3, clipCommands[index]);
            }
        }
        // The path becomes the painter's initial clip area, which currentClip is reset to before
        // rendering.
        painter.initialClip = new Area(clipPath);
        Paint strokePaint = painter.penPaint;
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setDither(true);
        // Saves the canvas matrix, now holding the scale and offset, as the painter's initial
        // matrix before resetTransformation is applied to the canvas.
        painter.initialMatrix = canvas.getMatrix();
        // Resets path, figure and drawing modes to the same defaults set before parsing, so
        // rendering starts from them.
        painter.path = null;
        painter.figure = null;
        painter.miterLimit = 10;
        painter.windingRule = 0;
        painter.backgroundMode = 2;
        painter.useCreatePen = true;
        painter.scaleMode = 4;
        painter.windowOrigin = null;
        painter.viewportOrigin = null;
        painter.isotropic = false;
        double resetScale = EmfPainter.twipScale;
        AffineTransform.getScaleInstance(resetScale, resetScale);
        painter.resetTransformation(canvas);
        painter.currentClip = painter.initialClip;
        int tagIndex = 0;
        // Renders queued records in file order; each may change painter state that later records
        // use, so the order must be kept. Records that are not RenderableRecord are logged as
        // unknown and skipped.
        while (true) {
            Vector tags = painter.tags;
            if (tagIndex >= tags.size()) {
                break;
            }
            Tag tag = (Tag) tags.get(tagIndex);
            if (tag instanceof RenderableRecord) {
                ((RenderableRecord) tags.get(tagIndex)).render(painter);
            } else {
                String message = "unknown tag: " + tag;
                EmfPainter.logger.warning(message);
            }
            tagIndex++;
        }
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setDither(true);
        // Restores the canvas matrix saved right after the scale and translate, then applies the
        // painter's final clip.
        canvas.setMatrix(matrix);
        painter.setClip(painter.currentClip);
        FileOutputStream outputStream = new FileOutputStream(destPngPath);
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
        // The bitmap is returned after saving and stays in memory for the caller.
        return bitmap;
    }
}
