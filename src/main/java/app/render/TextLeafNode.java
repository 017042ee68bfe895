/*
 * A page node holding lines, each a list of runs with its own paint, all in page pixels at zoom 1.
 * PageRoot fills it through addLine, which also moves the page's end offset. draw applies the zoom
 * with a canvas transform, while modelToView, drawRange and viewToModel map between offsets and
 * points by measuring run text with each run's paint, so they agree with what draw shows.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.layout.LayoutNode;
import app.params.TextElement;

import com.google.android.spw.java.awt.Rectangle;

import java.util.ArrayList;
import java.util.List;

import render.TextLayout;

/**
 * One laid-out page of a document: where it stands in the column of pages, its size, the offsets it
 * shows and its lines of text runs, which it draws at any zoom.
 */
public class TextLeafNode extends LayoutNode {
    /** The page's number, from 1. */
    public int pageNumber;
    /**
     * In top-to-bottom order, as addLine appends them; viewToModel relies on that order.
     */
    public final List<Line> lines = new ArrayList<>();

    public TextLeafNode() {
        super((short) 4);
    }

    public TextLeafNode(TextElement element) {
        this();
        this.element = element;
    }

    /** A line of runs: its box within the page, its baseline and the offsets it holds. */
    public static class Line extends TextLayout {
        public int baseline;
        public final List<Run> runs = new ArrayList<>();

        public void addRun(Run run) {
            runs.add(run);
            // Each run sits in runs for drawing and measuring, and is also attached as a child
            // node of the line.
            appendChild(run);
        }
    }

    /** Text in one set of character attributes, at its left within the line. */
    public static class Run extends LayoutNode {
        public String text;
        public TextPaint paint;
        public boolean underline;
        public boolean strike;

        public Run() {
            super((short) 7);
        }

        public float widthOf(int count) {
            // count is clamped to 0..length, so callers may pass an index past the text's end;
            // e.g. with "abc" a count of 5 measures all three characters.
            return paint.measureText(text, 0, Math.max(0, Math.min(count, text.length())));
        }
    }

    /** The number that a page-number field on this page shows. */
    public int getListNumber() {
        return pageNumber;
    }

    public void addLine(Line line) {
        lines.add(line);
        appendChild(line);
        // The page ends where its latest line ends, so after the last addLine it covers through
        // that line.
        end = line.end;
    }

    /** Draws the page with its top left at x, y of the canvas. */
    public void draw(Canvas canvas, int x, int y, float zoom) {
        Paint background = new Paint();
        background.setColor(Color.WHITE);
        // The white fill is drawn before the transform, so its size is scaled by hand.
        canvas.drawRect(x, y, x + width * zoom, y + height * zoom, background);
        canvas.save();
        canvas.translate(x, y);
        // Lines and runs keep zoom-1 coordinates; the scale maps them at draw time.
        canvas.scale(zoom, zoom);
        for (Line line : lines) {
            for (Run run : line.runs) {
                float left = line.x + run.x;
                float baseline = line.y + line.baseline;
                canvas.drawText(run.text, left, baseline, run.paint);
                float right = left + run.width;
                if (run.underline) {
                    // The underline sits 2 pixels below the baseline and uses the run's paint, so
                    // it takes the text's colour.
                    canvas.drawLine(left, baseline + 2, right, baseline + 2, run.paint);
                }
                if (run.strike) {
                    // The strike line sits a third of the text size above the baseline, e.g. 6
                    // pixels up for 18-pixel text.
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
        // After the clockwise quarter turn, this shift brings the page back onto the canvas,
        // filling a box height wide and width high.
        canvas.translate(0, -height);
        draw(canvas, x, y, 1.0f);
        canvas.restore();
    }

    /**
     * Fills out with the box of the character at the offset, in the page's own coordinates at
     * zoom 1; false when the page does not show the offset.
     */
    public boolean modelToView(long offset, Rectangle out) {
        for (Line line : lines) {
            // Line ends are exclusive, so an offset equal to one line's end is found on the next
            // line.
            if (offset < line.start || offset >= line.end) {
                continue;
            }
            float left = line.x;
            for (Run run : line.runs) {
                int index = (int) (offset - run.start);
                // The first run whose text reaches the offset sets the caret, e.g. offset 12 in a
                // run starting at 10 puts it after two characters; an offset in no run leaves it
                // at the line's left.
                if (index >= 0 && index <= run.text.length()) {
                    left = line.x + run.x + run.widthOf(index);
                    break;
                }
            }
            // A caret one pixel wide and the full line high.
            out.setBounds(Math.round(left), line.y, 1, line.height);
            return true;
        }
        return false;
    }

    /** Paints the part of the offsets' range that the page shows, at zoom, with its top left at x, y. */
    public void drawRange(Canvas canvas, int x, int y, float zoom, long from, long to, Paint paint) {
        for (Line line : lines) {
            if (to <= line.start || from >= line.end) {
                continue;
            }
            // left starts at the largest float so the first overlapping run sets it; the right >
            // left test below then skips lines where no run overlaps.
            float left = Float.MAX_VALUE;
            float right = 0;
            for (Run run : line.runs) {
                if (to <= run.start || from >= run.end) {
                    continue;
                }
                // Each overlapping run adds the span from the later of from and its start to the
                // earlier of to and its end, e.g. from 12 to 14 in a run at 10 paints its
                // characters 2 and 3.
                left = Math.min(left, line.x + run.x + run.widthOf((int) (Math.max(from, run.start) - run.start)));
                right = Math.max(right, line.x + run.x + run.widthOf((int) (Math.min(to, run.end) - run.start)));
            }
            if (right > left) {
                canvas.drawRect(x + left * zoom, y + line.y * zoom, x + right * zoom,
                        y + (line.y + line.height) * zoom, paint);
            }
        }
    }

    /** The offset of the character at the point of the page (at zoom 1), or the page's start. */
    public long viewToModel(int x, int y, boolean strict) {
        for (Line line : lines) {
            // The first line whose bottom lies below y is taken, so a point above the first line
            // also lands on it.
            if (y < line.y + line.height) {
                for (Run run : line.runs) {
                    if (x < line.x + run.x + run.width) {
                        for (int i = 0; i < run.text.length(); i++) {
                            // The character whose right edge first passes x is chosen, so a point
                            // anywhere over a glyph gives that glyph's offset.
                            if (x < line.x + run.x + run.widthOf(i + 1)) {
                                return run.start + i;
                            }
                        }
                    }
                }
                // Right of the line's text: the end of its last run.
                return line.runs.isEmpty() ? line.start : line.runs.get(line.runs.size() - 1).end;
            }
        }
        // A point below every line gives the page's start.
        return start;
    }
}
