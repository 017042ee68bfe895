/*
 * Lays a word document out as a column of fixed-size pages. layout reads the page size and margins
 * from the first section's attributes in twips, asks breakLines for each paragraph's lines, and
 * stacks them down the page until the next line would cross the bottom margin, then starts a new
 * page PAGE_GAP pixels below. breakLines places words by measuring them with one cached paint per
 * set of character attributes, so paints are shared across runs and across layouts. Pages live
 * both in the pages list and as children of viewContainer.
 */
package app.render;

import android.graphics.Typeface;
import android.text.TextPaint;

import app.params.Document2;
import app.params.ParamReader;
import app.params.Paragraph;
import app.params.TextAttributeMap;
import app.params.TextAttributes;
import app.layout.LayoutNode;
import app.params.TextElement;
import app.text.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a word document in page view. Stand-in for the engine's page layout, which this
 * build lacks: it breaks each paragraph into lines at spaces, with the paint of each run's
 * character attributes, and fills pages of the section's size and margins with the lines.
 */
public class PageRoot {
    /** Twips in a pixel at zoom 1 (96 pixels an inch). */
    private static final int TWIPS_PER_PIXEL = 15;
    /**
     * Pixels left between one page's bottom and the next page's top.
     */
    public static final int PAGE_GAP = 5;

    public final List<TextLeafNode> pages = new ArrayList<>();
    /** The root of the laid-out nodes: the pages, their lines and runs. */
    public final LayoutNode viewContainer = new LayoutNode((short) 0);
    private final Map<Integer, TextPaint> paints = new HashMap<>();

    public int getPageCount() {
        return pages.size();
    }

    public TextLeafNode getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /** The index of the page that shows the offset, or -1. */
    public int getPageIndex(long offset) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).contains(offset)) {
                return i;
            }
        }
        // An offset at or past the last page's end falls to the last page; any other offset that
        // no page contains gives -1.
        return offset >= 0 && !pages.isEmpty() && offset >= pages.get(pages.size() - 1).end
                ? pages.size() - 1 : -1;
    }

    /** Lays the document out into pages, one under another with a gap. */
    public void layout(Document2 document) {
        // Both the list and the node root are reset before a layout, since newPage appends to
        // each.
        pages.clear();
        viewContainer.dispose();
        // Only section 0 is read, so every page takes the first section's size and margins.
        TextElement section = document.getSectionAt(0);
        TextAttributes attrs = section != null ? section.getAttribute() : new TextAttributeMap();
        // These attribute values are in twips; dividing by 15 gives pixels, e.g. 12240 becomes
        // 816.
        int pageWidth = ParamReader.getScreenDensity(attrs) / TWIPS_PER_PIXEL;
        int pageHeight = ParamReader.getDisplayWidth(attrs) / TWIPS_PER_PIXEL;
        int left = ParamReader.getViewportWidth(attrs) / TWIPS_PER_PIXEL;
        int right = ParamReader.getViewportHeight(attrs) / TWIPS_PER_PIXEL;
        int top = margin(attrs, (short) 8196) / TWIPS_PER_PIXEL;
        int bottom = margin(attrs, (short) 8197) / TWIPS_PER_PIXEL;
        // At least 1, so a page whose margins eat its width still gives breakLines a positive
        // width.
        int lineWidth = Math.max(pageWidth - left - right, 1);
        TextLeafNode page = newPage(pageWidth, pageHeight, 0);
        int y = top;
        int count = document.countParagraphs(0);
        for (int p = 0; p < count; p++) {
            TextElement element = document.getParagraph(p, 0);
            // Elements that are not Paragraph instances are skipped and take no room.
            if (!(element instanceof Paragraph)) {
                continue;
            }
            for (TextLeafNode.Line line : breakLines((Paragraph) element, lineWidth)) {
                // A line moves to a new page only when the page already has lines, so a line
                // taller than the page still lands somewhere instead of opening empty pages
                // without end.
                if (y + line.height > pageHeight - bottom && !page.lines.isEmpty()) {
                    // Pages stack at a pitch of height plus gap, e.g. with height 1056 the second
                    // page starts at 1061 and the third at 2122.
                    page = newPage(pageWidth, pageHeight, page.y + pageHeight + PAGE_GAP);
                    // The page starts at its first line, replacing the previous page's end that
                    // newPage set.
                    page.start = line.start;
                    y = top;
                }
                line.x = left;
                line.y = y;
                y += line.height;
                page.addLine(line);
            }
        }
    }

    private static int margin(TextAttributes attrs, short key) {
        int value = attrs.getInt(key, true);
        // Integer.MIN_VALUE is taken as unset; 1440 twips then gives a 96-pixel margin.
        return value != Integer.MIN_VALUE ? value : 1440;
    }

    private TextLeafNode newPage(int width, int height, int y) {
        TextLeafNode page = new TextLeafNode();
        page.width = width;
        page.height = height;
        page.y = y;
        // Numbered from the count before adding, so the first page is 1.
        page.pageNumber = pages.size() + 1;
        if (!pages.isEmpty()) {
            // A page starts where the previous one ended; the first page keeps the start it was
            // created with.
            page.start = pages.get(pages.size() - 1).end;
        }
        // end then grows as addLine appends lines.
        page.end = page.start;
        pages.add(page);
        viewContainer.appendChild(page);
        return page;
    }

    /** Breaks a paragraph into lines no wider than width, at spaces where it can. */
    public List<TextLeafNode.Line> breakLines(Paragraph paragraph, int width) {
        List<TextLeafNode.Line> lines = new ArrayList<>();
        TextLeafNode.Line line = newLine(paragraph.getStartOffset());
        float x = 0;
        // Each leaf brings its own paint, so one line may mix runs of several sizes; its height
        // and baseline are the largest among them.
        for (int i = 0; i < paragraph.leaves.count; i++) {
            TextElement leaf = paragraph.leaves.get(i);
            String text = leaf.getText();
            TextPaint paint = paintOf(leaf.getAttribute());
            int pos = 0;
            while (pos < text.length()) {
                // Words keep their trailing space or tab, so a word's measure includes the gap
                // after it; newlines are dropped before measuring.
                int end = wordEnd(text, pos);
                String word = text.substring(pos, end).replace("\n", "");
                float w = paint.measureText(word);
                // x > 0 keeps a word that does not fit an empty line from breaking before anything
                // is placed.
                if (x + w > width && x > 0) {
                    lines.add(finish(line, pos + leaf.getStartOffset()));
                    line = newLine(pos + leaf.getStartOffset());
                    x = 0;
                }
                // A word wider than the whole width is cut into pieces that fit, each on its own
                // line; e.g. a 250-pixel word at width 100 gives two lines of about 100, with the
                // last 50 carried on. breakText is held to at least 1, so each pass makes
                // progress.
                while (w > width && word.length() > 1) {
                    int fit = Math.max(paint.breakText(word, true, width, null), 1);
                    addRun(line, word.substring(0, fit), 0, leaf.getStartOffset() + pos, paint, leaf);
                    lines.add(finish(line, leaf.getStartOffset() + pos + fit));
                    line = newLine(leaf.getStartOffset() + pos + fit);
                    pos += fit;
                    word = word.substring(fit);
                    w = paint.measureText(word);
                }
                addRun(line, word, x, leaf.getStartOffset() + pos, paint, leaf);
                x += w;
                pos = end;
            }
            // Even a leaf with empty text raises the line to its paint's height, so an empty
            // paragraph takes its font's height rather than the default.
            line.height = Math.max(line.height, lineHeight(paint));
            line.baseline = Math.max(line.baseline, Math.round(-paint.ascent()));
        }
        // The last line ends at the paragraph's end offset, so the paragraph's whole range is
        // covered even past its last run.
        lines.add(finish(line, paragraph.getEndOffset()));
        return lines;
    }

    private static int wordEnd(String text, int from) {
        int end = from;
        while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\t') {
            end++;
        }
        // Returns just past the space or tab, or the text's end: in "ab cd", from 0 it gives 3,
        // taking "ab ", and from 3 it gives 5.
        return Math.min(end + 1, text.length());
    }

    private static TextLeafNode.Line newLine(long start) {
        TextLeafNode.Line line = new TextLeafNode.Line();
        line.start = start;
        return line;
    }

    private static TextLeafNode.Line finish(TextLeafNode.Line line, long end) {
        line.end = end;
        // A line with no runs and no leaf height takes 16 pixels with its baseline at 12, so it
        // still takes room.
        if (line.height == 0) {
            line.height = 16;
            line.baseline = 12;
        }
        return line;
    }

    private static int lineHeight(TextPaint paint) {
        // 1.15 times the font's height; e.g. ascent -16 and descent 4 give 23.
        return Math.round((paint.descent() - paint.ascent()) * 1.15f);
    }

    private static void addRun(TextLeafNode.Line line, String text, float x, long start,
            TextPaint paint, TextElement leaf) {
        // Empty pieces, such as a leaf holding only a newline, add no run.
        if (text.isEmpty()) {
            return;
        }
        TextLeafNode.Run run = new TextLeafNode.Run();
        run.text = text;
        run.x = Math.round(x);
        run.start = start;
        run.end = start + text.length();
        run.paint = paint;
        run.width = Math.round(paint.measureText(text));
        run.height = lineHeight(paint);
        run.underline = ParamReader.getBorderWidth(null, leaf.getAttribute()) > 0;
        run.strike = ParamReader.isBlink(null, leaf.getAttribute());
        line.addRun(run);
        line.height = Math.max(line.height, lineHeight(paint));
        line.baseline = Math.max(line.baseline, Math.round(-paint.ascent()));
    }

    /** The paint of the character attributes: size in points, colour, bold, italic and the font table's font. */
    private TextPaint paintOf(TextAttributes attrs) {
        float size = ParamReader.getLineHeight(null, attrs);
        int color = ParamReader.getColor(null, attrs);
        boolean bold = ParamReader.isEnabled(null, attrs);
        boolean italic = ParamReader.isItalic(null, attrs);
        int font = ParamReader.getRowCount(null, attrs);
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // The cache key folds half-point size, style, colour and font into one int, e.g. 12 points
        // bold gives 24 << 2 | 1 = 97 before colour and font are mixed in.
        int key = ((Math.round(size * 2) << 2 | style) * 31 + color) * 31 + font;
        TextPaint paint = paints.get(key);
        if (paint == null) {
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            // Sizes are in points; 4/3 turns them into pixels at 96 an inch, so 12 points draws at
            // 16.
            paint.setTextSize(size * 4 / 3);
            paint.setColor(color);
            // A negative font index falls back to the platform default in the requested style.
            paint.setTypeface(font >= 0 ? Typeface.create(FontManager.getInstance().loadTypefaceAt(font), style)
                    : Typeface.defaultFromStyle(style));
            paints.put(key, paint);
        }
        return paint;
    }
}
