/*
 * A line node that first holds its runs at their own x positions; layoutRow then shifts every run
 * by one amount, so the first run lands after the start indent, the bullet and the alignment's
 * share of the spare width. getContentWidth feeds that step with the rightmost run edge.
 */
package app.render;

import app.layout.LayoutConstraints;
import app.layout.LayoutNode;
import app.params.TextElement;

import style.PositionInfo;

/**
 * One line of a paragraph (kind 6): the runs laid out on it. Once a paragraph's widest line is
 * known, each line is placed again in that width by the paragraph's alignment (1 centred, 2 at
 * the right), after the width its bullet takes.
 */
public class LineView extends LayoutNode {
    /** The room before the line's text that a bullet or a first-line indent takes. */
    public int bulletIndent;
    /** The height of the line's text runs, pictures and bullets left out. */
    public int textHeight;
    /** An exact line height that the paragraph may shrink its only line to; 0 or less: none. */
    public int fixedHeight;

    public LineView(TextElement element) {
        this.element = element;
    }

    @Override
    public short getType() {
        return 6;
    }

    /** The width that the line's runs take. */
    public int getContentWidth() {
        // With no runs this stays 0.
        int right = 0;
        for (LayoutNode run = firstChild; run != null; run = run.next) {
            right = Math.max(right, run.x + run.width);
        }
        return right;
    }

    /**
     * Places the line's runs in the width: from its start after the bullet, moved by the spare
     * width as the alignment asks. When fit is set the line takes the whole width.
     */
    public void layoutRow(LayoutConstraints constraints, PositionInfo position, BulletView bullet, int width, int start, boolean fit) {
        int indent = start + (bullet != null ? bullet.width : 0);
        int first = firstChild != null ? firstChild.x : 0;
        int content = getContentWidth() - first;
        int spare = Math.max(0, width - indent - content);
        // position.lineWidth carries the alignment here; with no position, or any other value, the
        // line stays at the left.
        int shift = position == null ? 0 : position.lineWidth == 1 ? spare / 2 : position.lineWidth == 2 ? spare : 0;
        for (LayoutNode run = firstChild; run != null; run = run.next) {
            // Example: width 300, start 20, bullet 15, first run at 5, content 100 and centring
            // give spare 165 and shift 82, so each run moves by 112 and the first lands at 117.
            run.x += indent + shift - first;
        }
        // Without fit the line ends at its last run, here 35 + 82 + 100 = 217.
        this.width = fit ? width : indent + shift + content;
    }
}
