package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.google.android.spw.java.awt.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out page of a word document: where it stands in the document's column of pages, its
 * size, the offsets it shows and its lines of text runs, which it draws at any zoom.
 */
public class TextLeafNode {
    public int x;
    public int y;
    public int width;
    public int height;
    /** The page's number, from 1. */
    public int pageNumber;
    public long startOffset;
    public long endOffset;
    public final List<Line> lines = new ArrayList<>();

    /** A line of runs: its top within the page, height, baseline and the offsets it holds. */
    public static class Line {
        public int left;
        public int top;
        public int height;
        public int baseline;
        public long start;
        public long end;
        public final List<Run> runs = new ArrayList<>();
    }

    /** Text in one set of character attributes, at its left within the line. */
    public static class Run {
        public String text;
        public float left;
        public long start;
        public TextPaint paint;
        public boolean underline;
        public boolean strike;

        public float widthOf(int count) {
            return paint.measureText(text, 0, Math.max(0, Math.min(count, text.length())));
        }
    }

    /** Draws the page with its top left at x, y of the canvas. */
    public void draw(Canvas canvas, int x, int y, float zoom) {
        Paint background = new Paint();
        background.setColor(Color.WHITE);
        canvas.drawRect(x, y, x + width * zoom, y + height * zoom, background);
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(zoom, zoom);
        for (Line line : lines) {
            for (Run run : line.runs) {
                float left = line.left + run.left;
                float baseline = line.top + line.baseline;
                canvas.drawText(run.text, left, baseline, run.paint);
                float right = left + run.widthOf(run.text.length());
                if (run.underline) {
                    canvas.drawLine(left, baseline + 2, right, baseline + 2, run.paint);
                }
                if (run.strike) {
                    float middle = baseline - run.paint.getTextSize() / 3;
                    canvas.drawLine(left, middle, right, middle, run.paint);
                }
            }
        }
        canvas.restore();
    }

    /** Draws the page turned a quarter, as a landscape print takes it. */
    public void drawRotated(Canvas canvas, int x, int y) {
        canvas.save();
        canvas.rotate(90);
        canvas.translate(0, -height);
        draw(canvas, x, y, 1.0f);
        canvas.restore();
    }

    public boolean contains(long offset) {
        return offset >= startOffset && offset < endOffset;
    }

    /**
     * Fills out with the box of the character at the offset, in the page's own coordinates at
     * zoom 1; false when the page does not show the offset.
     */
    public boolean modelToView(long offset, Rectangle out) {
        for (Line line : lines) {
            if (offset < line.start || offset >= line.end) {
                continue;
            }
            float left = line.left;
            for (Run run : line.runs) {
                int index = (int) (offset - run.start);
                if (index >= 0 && index <= run.text.length()) {
                    left = line.left + run.left + run.widthOf(index);
                    break;
                }
            }
            out.setBounds(Math.round(left), line.top, 1, line.height);
            return true;
        }
        return false;
    }

    /** Paints the part of the offsets' range that the page shows, at zoom, with its top left at x, y. */
    public void drawRange(Canvas canvas, int x, int y, float zoom, long start, long end, Paint paint) {
        for (Line line : lines) {
            if (end <= line.start || start >= line.end) {
                continue;
            }
            float left = Float.MAX_VALUE;
            float right = 0;
            for (Run run : line.runs) {
                long runEnd = run.start + run.text.length();
                if (end <= run.start || start >= runEnd) {
                    continue;
                }
                int from = (int) (Math.max(start, run.start) - run.start);
                int to = (int) (Math.min(end, runEnd) - run.start);
                left = Math.min(left, line.left + run.left + run.widthOf(from));
                right = Math.max(right, line.left + run.left + run.widthOf(to));
            }
            if (right > left) {
                canvas.drawRect(x + left * zoom, y + line.top * zoom, x + right * zoom,
                        y + (line.top + line.height) * zoom, paint);
            }
        }
    }
}
