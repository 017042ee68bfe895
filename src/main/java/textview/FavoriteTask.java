/*
 * Lays out a text section into lines and draws them. setLayoutParam gives the box, layout breaks
 * each paragraph to the box's width and stacks the lines, and draw paints the stored lines. layout
 * must run after the box is set and before draw, or draw shows the earlier lines or none.
 */
package textview;

import android.graphics.Canvas;

import app.params.TextElement;
import app.params.Paragraph;
import app.params.Window2;
import app.render.PageRoot;
import app.render.TextLeafNode;

import com.google.android.spw.java.awt.Rectangle;

import slideview.FadeTarget;
import text.ScanRunnable;

/** The laid-out text of a slide's text shape: its paragraphs broken into lines inside the box. */
public class FavoriteTask {
    public final FadeTarget view;
    public final Window2 section;
    private Rectangle box;
    private final TextLeafNode content = new TextLeafNode();

    public FavoriteTask(FadeTarget view, ScanRunnable holder) {
        this.view = view;
        this.section = holder.section;
    }

    /** The box that the text is laid out in. */
    public void setLayoutParam(Rectangle box) {
        this.box = box;
    }

    /** Breaks each paragraph into lines as wide as the box, one under another. */
    public void layout() {
        // Clearing first keeps a second layout from appending to the lines of the first.
        content.lines.clear();
        PageRoot breaker = new PageRoot();
        // Without a box the width is unlimited; a zero or negative box width becomes 1, so the
        // breaker always gets a positive width.
        int width = box != null ? Math.max(box.width, 1) : Integer.MAX_VALUE;
        int y = 0;
        for (int i = 0; i < section.elements.count; i++) {
            TextElement element = section.elements.get(i);
            // Only Paragraph elements are laid out; other elements add no lines and no height.
            if (!(element instanceof Paragraph)) {
                continue;
            }
            for (TextLeafNode.Line line : breaker.breakLines((Paragraph) element, width)) {
                // Each line's y is the total height above it: heights 12 and 15 put the third line
                // at 27.
                line.y = y;
                y += line.height;
                content.addLine(line);
            }
        }
    }

    /** Draws the lines with the box's top left at x, y. */
    public void draw(Canvas canvas, int x, int y, float scale) {
        content.draw(canvas, x, y, scale);
    }
}
