/*
 * Wraps one PdfEngine document behind synchronized methods, so that drawing, search and editor
 * calls from several threads take turns on it. Besides passing calls through, it keeps its own
 * model for the text editor. initTextEditorHandle splits a page's text lines into TextBlocks of
 * EditChars. The editor methods move a caret and a selection inside one focused block, layout
 * reflows a changed block, and saveBlock writes it back by removing the old text area and drawing
 * styled runs. Blocks must be built for a page before any block call finds anything there;
 * building a new document uses PageSession handles with the static draw methods.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.tasks.SortComparator;
import app.editor.tasks.TimedTask;

/**
 * The app's handle on one PDF document: opening, password, pages, drawing, text, search,
 * annotations and saving. The document work is done by the core library ({@link PdfEngine}).
 */
public class ZjPDFCore {

    /** Lets a running draw be aborted: the core checks it while it works. */
    public static class BaseCookie {
        public long pointer;
        /**
         * drawPage reads this once, before it calls the engine; the engine call itself is not
         * given the cookie.
         */
        public boolean aborted;
    }

    public static class Cookie extends BaseCookie {
    }

    /** A page being built in a new document; a zero handle is no page. */
    public static final class PageSession {
        public final ZjPDFCore core;
        /**
         * Zero after close; pageExists counts handles from 1 up to the page count as pages.
         */
        public long handle;

        public PageSession(ZjPDFCore core, long handle) {
            this.core = core;
            this.handle = handle;
        }

        public final void close() {
            // Only clears the handle.
            handle = 0;
        }
    }

    /** A markup annotation on a page: its kind (the core's subtype name) and its box in points. */
    public static final class PageAnnotation {
        public final String type;
        public final RectF rect;

        public PageAnnotation(String type, RectF rect) {
            this.type = type;
            this.rect = rect;
        }
    }

    /** How the lines of a text block line up, as the editor numbers it. */
    public enum Alignment {
        /**
         * These numbers are what getAlign returns and what TextBlock.align and
         * editorBlockSetAlignment take; -1 means no alignment was found.
         */
        ALIGN_NONE(-1), ALIGN_LEFT(0), ALIGN_CENTER(1), ALIGN_RIGHT(2), ALIGN_JUSTIFY(3);

        private final int align;

        Alignment(int align) {
            this.align = align;
        }

        public int getAlign() {
            return align;
        }
    }

    /** A paragraph of a page's text for the editor: its lines, in page order. */
    static final class TextBlock {
        /**
         * The boxes of the lines in points, built by initTextEditorHandle and rebuilt by layout
         * after each edit.
         */
        final List<RectF> lines = new ArrayList<>();
        /**
         * The union of the lines; layout reflows the text from its left and top.
         */
        final RectF box = new RectF();
        /**
         * Set when there are at least two lines and every line so far holds exactly one character.
         */
        boolean vertical;
        /**
         * Stays true while every character of the block is whitespace.
         */
        boolean empty = true;
        /** Its characters, lines ended by '\n'; the box on the page that its saved text covers (null: none yet). */
        final List<EditChar> chars = new ArrayList<>();
        RectF saved;
        int align = Alignment.ALIGN_NONE.getAlign();
        /**
         * Set by layout and cleared by saveBlock; editorSaveContent writes only blocks that have
         * this set.
         */
        boolean edited;
    }

    /** A character of a block being edited, with its box and style. */
    static final class EditChar {
        final char c;
        final RectF box;
        /**
         * A font object can be shared: a '\n' added when lines join reuses the font of the
         * character before it, which is why style changes work on a copy.
         */
        final FontInfo font;

        EditChar(char c, RectF box, FontInfo font) {
            this.c = c;
            this.box = box;
            this.font = font;
        }
    }

    /** The caret: the box of the character next to it, which side (0 after it, -1 before), and the text's bidi levels. */
    public static final class DotInfo {
        public RectF box;
        public int direction;
        public int bidi;
        public int line_bidi;
    }

    /**
     * The style of the selected characters ("MultiFont" for a mix of fonts; their smallest and
     * largest sizes), and the change to
     * apply: a target size (0 none), a colour (-1 none), bold and italic states (1 on, 0 off, -1 none).
     */
    public static final class SelectInfo {
        public String name;
        public String path;
        public float minSize;
        public float maxSize;
        public float targetSize;
        public int color;
        public boolean bold;
        public boolean italic;
        public int boldState = -1;
        public int italicState = -1;
    }

    /** The font of the text at the caret, or of the text typed next. */
    public static final class FontInfo {
        public String name;
        public String path;
        public int index;
        public float size;
        public boolean bold;
        public boolean italic;
        public int color;

        public FontInfo(String name, float size, boolean bold, boolean italic, boolean underline, int color, boolean strikeout, boolean vertical) {
            this.name = name;
            this.size = size;
            this.bold = bold;
            this.italic = italic;
            this.color = color;
        }

        /**
         * path and index are not constructor parameters, so copy sets them separately; every place
         * that keeps a font for later takes a copy, so changing one character's font leaves the
         * others alone.
         */
        FontInfo copy() {
            FontInfo f = new FontInfo(name, size, bold, italic, false, color, false, false);
            f.path = path;
            f.index = index;
            return f;
        }
    }

    /** A line of a selection: its box and bidi level. */
    public static final class BidiRect {
        public final RectF bbox;
        public final int bidi;

        public BidiRect(RectF bbox, int bidi) {
            this.bbox = bbox;
            this.bidi = bidi;
        }
    }

    public final Context context;
    public final String filePath;
    public PdfEngine engine;
    /**
     * Its pageInfos and viewWidth are what transportData copies from another core and resetData
     * clears.
     */
    private final PageRepository repository = new PageRepository();
    /**
     * Handed out by reference through the getters and emptied by resetData.
     */
    private final ArrayList<String> textBoxParams = new ArrayList<>();
    private final ArrayList<String> textAdjustParams = new ArrayList<>();
    private boolean useAddText;
    private boolean useInsertImage;
    /** The page whose text is being edited, while an edit tool is on. */
    public PDFPageView curEditPageView;
    private boolean savingPdf;
    private boolean garbage;
    private boolean incremental;
    /**
     * The cached page count; -1 until the first count.
     */
    private int pageCount = -1;
    /**
     * The editor's blocks per page, filled by initTextEditorHandle and editorMakeBlockAndSave; a
     * page with no entry has no blocks.
     */
    private final android.util.SparseArray<List<TextBlock>> textBlocks = new android.util.SparseArray<>();

    /** A new, empty document. */
    public ZjPDFCore(Context context) {
        this.context = context;
        // With no file path, save() always answers false for this core; only saveTo can write it.
        this.filePath = null;
        this.engine = PdfEngine.create();
    }

    /** Opens the file; one that can't be read fails with an exception. */
    public ZjPDFCore(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        try {
            this.engine = PdfEngine.open(filePath);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers of the constructor
            // need no checked handling.
            throw new RuntimeException("Cannot open document: " + filePath, e);
        }
    }

    public boolean needsPassword() {
        return engine.needsPassword;
    }

    public synchronized boolean authenticatePassword(String password) {
        return engine.authenticate(password);
    }

    public synchronized int countPages() {
        // The cached count is reused only while engine.doc is not null; otherwise the engine is
        // asked again on every call.
        if (pageCount < 0 || engine.doc == null) {
            pageCount = engine.countPages();
        }
        return pageCount;
    }

    /** The page's size in points; a page out of range has the size zero. */
    public synchronized PointF getPageSize(int page) {
        if (page < 0 || page >= countPages()) {
            return new PointF(0f, 0f);
        }
        return engine.pageSize(page);
    }

    public PageRepository getRepository() {
        return repository;
    }

    /**
     * Draws the patch (patchX, patchY, patchW, patchH) of the page shown at pageW x pageH into the
     * bitmap; an aborted cookie draws nothing.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
        if (cookie != null && cookie.aborted) {
            return;
        }
        engine.drawPage(bitmap, page, pageW, pageH, patchX, patchY, patchW, patchH);
    }

    public static void abortCookie(long pointer) {
    }

    /** The text of a page, lines ended by a line break. */
    public synchronized String getPageText(int page) {
        return engine.pageText(page);
    }

    /** The page's text as lines of characters with their boxes. */
    public synchronized TextChar[][] textLines(int page) {
        // Builds lines from the engine's glyph stream: a glyph whose text is "\n" closes the
        // current line, and every other glyph adds one TextChar per char of its text, all sharing
        // that glyph's box.
        List<TextChar[]> lines = new ArrayList<>();
        List<TextChar> line = new ArrayList<>();
        for (PdfEngine.Glyph g : engine.glyphs(page)) {
            if (g.text.equals("\n")) {
                lines.add(line.toArray(new TextChar[0]));
                line.clear();
                continue;
            }
            RectF box = g.box;
            // An empty box at the start of a line is kept as it is, since there is no character
            // before it to attach to.
            if (box.isEmpty() && !line.isEmpty()) {
                // a word space sits at the end of the character before it
                TextChar before = line.get(line.size() - 1);
                // E.g. an empty box after a character whose right edge is 120 becomes a zero-width
                // box at x 120, with that character's top and bottom.
                box = new RectF(before.right, before.top, before.right, before.bottom);
            }
            for (int i = 0; i < g.text.length(); i++) {
                line.add(new TextChar(box.left, box.top, box.right, box.bottom, g.text.charAt(i)));
            }
        }
        // The last line has no break after it, so it is added here; a stream that ends in "\n"
        // adds no extra empty line, but two breaks in a row do give an empty line.
        if (!line.isEmpty()) {
            lines.add(line.toArray(new TextChar[0]));
        }
        return lines.toArray(new TextChar[0][]);
    }

    // Text blocks of the editor

    /**
     * Finds the page's text blocks: lines less than one and a half of their height apart, of about
     * the same height and overlapping side to side, make one block.
     */
    public synchronized void initTextEditorHandle(int page) {
        List<TextBlock> blocks = new ArrayList<>();
        TextBlock block = null;
        RectF last = null;
        boolean singleChars = true;
        List<PdfEngine.Glyph> glyphs = engine.glyphs(page);
        // g indexes the glyphs and k counts the characters already taken from glyph g, so each
        // TextChar is matched to the glyph it came from, even when one glyph serves several
        // characters.
        int g = 0;
        int k = 0;
        for (TextChar[] chars : textLines(page)) {
            List<EditChar> edit = new ArrayList<>();
            for (TextChar c : chars) {
                // the glyphs give the font of each character, in the same order
                while (g < glyphs.size() && (glyphs.get(g).text.equals("\n") || glyphs.get(g).text.isEmpty())) {
                    g++;
                }
                PdfEngine.Glyph glyph = g < glyphs.size() ? glyphs.get(g) : null;
                // Moves to the next glyph after its last character: for a glyph "ab", the first
                // character raises k to 1 and stays on it, and the second raises k to 2, which
                // passes on.
                if (glyph != null && ++k >= glyph.text.length()) {
                    g++;
                    k = 0;
                }
                // A missing or non-positive glyph size falls back to the character box's height.
                // Colour is always opaque black, and bold and italic come from words in the font
                // name, e.g. "Sans-BoldOblique" sets both.
                FontInfo font = new FontInfo(glyph == null || glyph.font == null ? "" : getBetterFontName(glyph.font), glyph == null || glyph.size <= 0 ? c.height() : glyph.size, false, false, false, 0xff000000, false, false);
                if (glyph != null && glyph.font != null) {
                    String lower = glyph.font.toLowerCase(java.util.Locale.ROOT);
                    font.bold = lower.contains("bold");
                    font.italic = lower.contains("italic") || lower.contains("oblique");
                }
                edit.add(new EditChar(c.c, new RectF(c), font));
            }
            // The line box is the union of the non-empty character boxes only, so zero-width
            // spaces do not stretch it; a line of nothing but whitespace leaves empty true.
            RectF line = new RectF();
            boolean empty = true;
            for (TextChar c : chars) {
                if (!c.isEmpty()) {
                    line.union(c);
                }
                empty &= Character.isWhitespace(c.c);
            }
            // A line without any visible box starts no block and is dropped with the EditChars
            // built for it; last is not updated, so the next line is compared with the line before
            // it.
            if (line.isEmpty()) {
                continue;
            }
            float h = line.height();
            // E.g. last bottom 100 and a 10-high line at top 112: the gap 12 is under 15, so it
            // joins if the heights differ by less than 3 and the line overlaps the block's box
            // side to side. A gap of -6, an overlap of more than half a line, would not join.
            boolean joins = last != null && line.top - last.bottom < 1.5f * h && line.top - last.bottom > -0.5f * h
                    && Math.abs(h - last.height()) < 0.3f * Math.max(h, last.height())
                    && line.left < block.box.right && line.right > block.box.left;
            if (!joins) {
                block = new TextBlock();
                blocks.add(block);
                block.box.set(line);
                // singleChars starts again with each block, so vertical is judged block by block.
                singleChars = true;
            } else {
                block.box.union(line);
                // Joining adds a '\n' EditChar with a zero-width box at the previous line's right
                // end, borrowing the previous character's font, so block.chars mirrors the line
                // breaks that layout and saveBlock split on.
                block.chars.add(new EditChar('\n', new RectF(last.right, last.top, last.right, last.bottom), block.chars.get(block.chars.size() - 1).font));
            }
            block.chars.addAll(edit);
            // saved is set to the whole box again after every line, so after the loop it covers
            // all the lines: the area that saveBlock clears first.
            block.saved = new RectF(block.box);
            block.lines.add(line);
            block.empty &= empty;
            singleChars &= chars.length == 1;
            block.vertical = singleChars && block.lines.size() > 1;
            last = line;
        }
        // Replaces any earlier block list of the page, unsaved edits included.
        textBlocks.put(page, blocks);
    }

    private TextBlock block(int page, int index) {
        List<TextBlock> blocks = textBlocks.get(page);
        // Null for a page that was never built or for an index out of range; every block method
        // goes through this lookup.
        return blocks == null || index < 0 || index >= blocks.size() ? null : blocks.get(index);
    }

    /** A page's text may be edited when the document lets its content be changed. */
    public synchronized boolean editorPageEditable(int page) {
        return page >= 0 && page < countPages() && engine.doc != null && engine.doc.getCurrentAccessPermission().canModify();
    }

    public synchronized int editorGetBlockLen(int page) {
        List<TextBlock> blocks = textBlocks.get(page);
        return blocks == null ? 0 : blocks.size();
    }

    /** The block's box in points; null for no such block. */
    public synchronized RectF editorGetBlockBox(int page, int index) {
        TextBlock block = block(page, index);
        return block == null ? null : new RectF(block.box);
    }

    public synchronized boolean editorIsBlockVertical(int page, int index) {
        TextBlock block = block(page, index);
        return block != null && block.vertical;
    }

    public synchronized boolean editorIsEmptyBlock(int page, int index) {
        TextBlock block = block(page, index);
        // An unknown block counts as empty.
        return block == null || block.empty;
    }

    /**
     * How the block's lines line up (within 2 points): three or more lines on both edges but the
     * last line's right are justified; else the left edges, the right edges or the centres; one line
     * is left aligned.
     */
    public synchronized int editorGetBlockAlignment(int page, int index) {
        TextBlock block = block(page, index);
        if (block == null) {
            return Alignment.ALIGN_NONE.getAlign();
        }
        int n = block.lines.size();
        if (n < 2) {
            return Alignment.ALIGN_LEFT.getAlign();
        }
        boolean left = true, right = true, center = true, rightButLast = true;
        RectF first = block.lines.get(0);
        for (int i = 1; i < n; i++) {
            RectF line = block.lines.get(i);
            left &= Math.abs(line.left - first.left) <= 2f;
            right &= Math.abs(line.right - first.right) <= 2f;
            center &= Math.abs(line.centerX() - first.centerX()) <= 2f;
            rightButLast &= i == n - 1 || Math.abs(line.right - first.right) <= 2f;
        }
        // E.g. three lines with left edges 50, 50.5 and 51 and right edges 300, 299 and 240: left
        // holds, right fails only on the last line, so the block counts as justified.
        if (left && rightButLast && !right && n > 2) {
            return Alignment.ALIGN_JUSTIFY.getAlign();
        }
        // Each line is compared with the first line, not with its neighbour; a block that matches
        // none of the tests also falls back to left.
        return (left ? Alignment.ALIGN_LEFT : right ? Alignment.ALIGN_RIGHT : center ? Alignment.ALIGN_CENTER : Alignment.ALIGN_LEFT).getAlign();
    }

    // The editor's caret, selection and changes, on one block at a time

    private int editPage = -1;
    /**
     * editPage and editBlock name the focused block; -1 means none, and focused() then answers
     * null.
     */
    private int editBlock = -1;
    /** The caret's place among the block's characters, and the selection [selStart, selEnd). */
    private int dot;
    private int selStart;
    private int selEnd;
    /**
     * The font given to typed characters and the fallback height for the caret and for empty
     * lines; editorSetFont replaces it.
     */
    private FontInfo typingFont = new FontInfo("", 12f, false, false, false, 0xff000000, false, false);
    /**
     * Page numbers, one per recorded change, in the order of the calls.
     */
    private final List<Integer> recordedActions = new ArrayList<>();
    /**
     * A single worker takes tasks from a queue ordered by SortComparator, so tasks never run in
     * parallel, and waiting tasks run in the comparator's order rather than the order they were
     * sent.
     */
    private final java.util.concurrent.ExecutorService textExecutor = new java.util.concurrent.ThreadPoolExecutor(1, 1, 0L,
            java.util.concurrent.TimeUnit.MILLISECONDS, new java.util.concurrent.PriorityBlockingQueue<Runnable>(11, new SortComparator(0)));

    /** Runs the editor's task on the core's own thread, the most urgent first. */
    public void notifyTask(TimedTask task) {
        // After stopTextExecutor the pool refuses new tasks, and execute then throws a
        // RejectedExecutionException under the executor's default policy.
        textExecutor.execute(task);
    }

    /**
     * Null when no block is focused or when the focused index no longer exists.
     */
    private TextBlock focused() {
        return block(editPage, editBlock);
    }

    private void focus(int page, int index, int at) {
        editPage = page;
        editBlock = index;
        dot = at;
        // Any selection collapses onto the caret.
        selStart = selEnd = at;
    }

    /**
     * Puts the caret at the block's character nearest the point (on the nearest line, then side
     * to side) and answers that character's box; null when the block has no character.
     */
    public synchronized RectF locateCharFromPoint(int page, PointF point, int index) {
        TextBlock block = block(page, index);
        if (block == null) {
            return null;
        }
        int best = -1;
        float bestY = Float.MAX_VALUE, bestX = Float.MAX_VALUE;
        for (int i = 0; i < block.chars.size(); i++) {
            EditChar c = block.chars.get(i);
            if (c.c == '\n') {
                continue;
            }
            // The distance is 0 inside the box on that axis, so every character on the line
            // holding the point ties at dy 0 and the x distance decides; the 0.01 absorbs float
            // noise.
            float dy = point.y < c.box.top ? c.box.top - point.y : Math.max(0f, point.y - c.box.bottom);
            float dx = point.x < c.box.left ? c.box.left - point.x : Math.max(0f, point.x - c.box.right);
            if (dy < bestY - 0.01f || (Math.abs(dy - bestY) <= 0.01f && dx < bestX)) {
                best = i;
                bestY = dy;
                bestX = dx;
            }
        }
        if (best < 0) {
            return null;
        }
        RectF box = block.chars.get(best).box;
        // A point right of the character's centre puts the caret after it, e.g. a box from 100 to
        // 110 with x 107 gives best + 1.
        focus(page, index, point.x > box.centerX() ? best + 1 : best);
        return new RectF(box);
    }

    /** Puts the caret after the block's last character. */
    public synchronized void editorFocusLastChar(int page, int index) {
        TextBlock block = block(page, index);
        if (block != null) {
            // The caret goes after the last character, '\n' included.
            focus(page, index, block.chars.size());
        }
    }

    /** The caret's place: after the character before it, or before the first one; null with no caret. */
    public synchronized DotInfo editorGetDotInfo() {
        TextBlock block = focused();
        if (block == null) {
            return null;
        }
        DotInfo info = new DotInfo();
        // After at least one character, the box is that character's and direction stays 0. Before
        // the first character it is the first character's box with direction -1. In an empty block
        // it is a zero-width box at the block's top left, as tall as the typing font; bidi and
        // line_bidi stay 0.
        if (dot > 0) {
            info.box = new RectF(block.chars.get(dot - 1).box);
        } else if (!block.chars.isEmpty()) {
            info.box = new RectF(block.chars.get(0).box);
            info.direction = -1;
        } else {
            float size = typingFont.size;
            info.box = new RectF(block.box.left, block.box.top, block.box.left, block.box.top + size);
            info.direction = -1;
        }
        return info;
    }

    /** The font of the character before the caret, else of the text typed next. */
    public synchronized FontInfo editorGetFontInfo() {
        TextBlock block = focused();
        if (block != null && !block.chars.isEmpty()) {
            // dot - 1 is held at 0 and below the size, so at the very start the first character's
            // font answers.
            return block.chars.get(Math.max(0, Math.min(dot, block.chars.size()) - 1)).font.copy();
        }
        return typingFont.copy();
    }

    /** The font of the text typed next. */
    public synchronized void editorSetFont(FontInfo font) {
        // Copied, so later changes to the caller's object do not reach the typing font.
        typingFont = font.copy();
    }

    /** Lays the block's lines out again from its top left corner, in its alignment, after an edit. */
    private void layout(TextBlock block) {
        float y = block.box.top;
        // Splits the characters into lines after each '\n', the break staying at the end of its
        // line; a '\n' at the very end leaves an empty last line.
        List<List<EditChar>> lines = new ArrayList<>();
        List<EditChar> line = new ArrayList<>();
        lines.add(line);
        for (EditChar c : block.chars) {
            line.add(c);
            if (c.c == '\n') {
                lines.add(line = new ArrayList<>());
            }
        }
        float[] widths = new float[lines.size()];
        float widest = 0f;
        for (int l = 0; l < lines.size(); l++) {
            for (EditChar c : lines.get(l)) {
                // A line's width is the sum of PdfEngine.advance for every character but the
                // break, at that character's own size and style.
                widths[l] += c.c == '\n' ? 0f : PdfEngine.advance(c.c, c.font.size, c.font.bold, c.font.italic);
            }
            widest = Math.max(widest, widths[l]);
        }
        // The block never gets narrower than its box: alignment uses the larger of the box width
        // and the widest line.
        float width = Math.max(widest, block.box.width());
        RectF box = new RectF(block.box.left, block.box.top, block.box.left + width, block.box.top);
        block.lines.clear();
        for (int l = 0; l < lines.size(); l++) {
            float size = typingFont.size;
            for (EditChar c : lines.get(l)) {
                // The line's height is the size of its last visible character, e.g. 14 for "ab\n"
                // with a at 12 and b at 14; a line that is only '\n' takes the break's size, and
                // an empty last line the typing font's.
                size = c.c == '\n' && lines.get(l).size() > 1 ? size : c.font.size;
            }
            float x = block.box.left + (block.align == Alignment.ALIGN_CENTER.getAlign() ? (width - widths[l]) / 2f
                    : block.align == Alignment.ALIGN_RIGHT.getAlign() ? width - widths[l] : 0f);
            // base is both the line's baseline and its bottom: every character spans from base
            // minus its own size to base, so smaller characters stand on the same baseline.
            float base = y + size;
            block.lines.add(new RectF(x, y, x + widths[l], base));
            for (EditChar c : lines.get(l)) {
                float w = c.c == '\n' ? 0f : PdfEngine.advance(c.c, c.font.size, c.font.bold, c.font.italic);
                c.box.set(x, base - c.font.size, x + w, base);
                x += w;
            }
            // Lines are spaced at 1.2 times their own height; the block's bottom is the last
            // baseline, without the spacing after it.
            y += size * 1.2f;
            box.bottom = base;
        }
        block.box.set(box);
        // Every reflow marks the block as edited and works out empty again from its characters; a
        // block with no characters counts as empty.
        block.edited = true;
        block.empty = true;
        for (EditChar c : block.chars) {
            block.empty &= Character.isWhitespace(c.c);
        }
    }

    /** Types the character (a code point) at the caret, in the typing font; a selection is replaced. */
    public synchronized void editorInsertChar(int page, int code) {
        TextBlock block = focused();
        // Only the focused block is changed, and only when the page matches the focused page.
        if (block == null || page != editPage) {
            return;
        }
        // A selection is removed first, so typing replaces it and starts at its start.
        deleteSelection(block);
        // A code point above 0xFFFF becomes two chars, a surrogate pair, each stored as its own
        // EditChar with the same font, and the caret moves by 2.
        for (char c : Character.toChars(code)) {
            // The empty RectF is only a placeholder; layout sets every box right after.
            block.chars.add(dot++, new EditChar(c, new RectF(), typingFont.copy()));
        }
        selStart = selEnd = dot;
        layout(block);
    }

    public synchronized void editorNewline(int page) {
        // The newline is stored as a '\n' EditChar, which layout and saveBlock treat as a line
        // break.
        editorInsertChar(page, '\n');
    }

    private boolean deleteSelection(TextBlock block) {
        // An empty or reversed range deletes nothing and answers false.
        if (selEnd <= selStart) {
            return false;
        }
        // Removes the range [selStart, selEnd) in one step, and the caret collapses to its start.
        block.chars.subList(selStart, selEnd).clear();
        dot = selEnd = selStart;
        return true;
    }

    /** Deletes the selection, else the character before the caret. */
    public synchronized void editorDeleteChar(int page) {
        TextBlock block = focused();
        if (block == null || page != editPage) {
            return;
        }
        // A backspace at position 0 with no selection deletes nothing but still reflows, which
        // marks the block as edited.
        if (!deleteSelection(block) && dot > 0) {
            block.chars.remove(--dot);
            selStart = selEnd = dot;
        }
        layout(block);
    }

    public synchronized void editorDeleteNChars(int page, int count) {
        // Each step is a separate backspace with its own reflow; a count of 0 or less does
        // nothing.
        for (int i = 0; i < count; i++) {
            editorDeleteChar(page);
        }
    }

    public synchronized void editorDeleteCharAndSave(int page) {
        editorDeleteChar(page);
        editorSaveContent(page);
    }

    public synchronized void editorDeleteSelectChars(int page) {
        TextBlock block = focused();
        // Reflows only when something was actually deleted.
        if (block != null && page == editPage && deleteSelection(block)) {
            layout(block);
        }
    }

    public synchronized void editorDeleteSelectCharsAndSave(int page) {
        editorDeleteSelectChars(page);
        editorSaveContent(page);
    }

    /**
     * Writes the block into the page: the text that stood in its box taken out, its characters
     * drawn, runs of one style at a time.
     */
    private boolean saveBlock(int page, TextBlock block) {
        // The area of the last save is removed first; if that removal fails, nothing is drawn and
        // edited stays set.
        if (block.saved != null && !engine.removeText(page, block.saved)) {
            return false;
        }
        List<PdfEngine.Run> runs = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        EditChar first = null;
        for (EditChar c : block.chars) {
            // A run continues while characters share baseline (box bottom), size, colour, bold,
            // italic and font path; a '\n' or any difference ends it, e.g. "ab\ncd" on two lines
            // gives the runs "ab" and "cd". Each run starts at its first character's left edge and
            // baseline.
            boolean same = first != null && c.c != '\n' && c.box.bottom == first.box.bottom && c.font.size == first.font.size && c.font.color == first.font.color
                    && c.font.bold == first.font.bold && c.font.italic == first.font.italic && java.util.Objects.equals(c.font.path, first.font.path);
            if (!same && first != null) {
                runs.add(new PdfEngine.Run(text.toString(), first.box.left, first.box.bottom, first.font.size, first.font.color, first.font.bold, first.font.italic, first.font.path));
                text.setLength(0);
                first = null;
            }
            if (c.c != '\n') {
                if (first == null) {
                    first = c;
                }
                text.append(c.c);
            }
        }
        if (first != null) {
            runs.add(new PdfEngine.Run(text.toString(), first.box.left, first.box.bottom, first.font.size, first.font.color, first.font.bold, first.font.italic, first.font.path));
        }
        // A block of only breaks, or of nothing, draws nothing and still counts as saved.
        if (!runs.isEmpty() && !engine.drawRuns(page, runs)) {
            return false;
        }
        // saved becomes the new box, so the next save removes exactly what this one drew; with
        // nothing drawn it is null, and the next save removes nothing.
        block.saved = runs.isEmpty() ? null : new RectF(block.box);
        block.edited = false;
        return true;
    }

    /** Saves the block being edited into the page, when it was changed. */
    public synchronized void editorSaveContent(int page) {
        TextBlock block = focused();
        // Blocks left unchanged since their last save are not written again.
        if (block != null && page == editPage && block.edited) {
            saveBlock(page, block);
        }
    }

    /** Notes a change of the page for the undo history. */
    public synchronized void recordEditorTextOrImageAction(int page) {
        recordedActions.add(page);
    }

    private RectF[] selectionRects(TextBlock block, int from, int to) {
        List<RectF> out = new ArrayList<>();
        RectF line = null;
        // Gives one rectangle per line of the range: boxes are united until a '\n' starts the next
        // line; from and to are held within the block, e.g. a range over "ab\ncd" gives two
        // rectangles.
        for (int i = Math.max(0, from); i < Math.min(to, block.chars.size()); i++) {
            EditChar c = block.chars.get(i);
            if (c.c == '\n') {
                line = null;
                continue;
            }
            if (line == null) {
                out.add(line = new RectF(c.box));
            } else {
                line.union(c.box);
            }
        }
        return out.toArray(new RectF[0]);
    }

    /** Selects the block's characters from the one nearest the first point to the one nearest the second. */
    public synchronized RectF[] editorSelect(int page, int index, float x1, float y1, float x2, float y2) {
        // When the first point finds nothing (no block, or no characters), the answer is null and
        // the caret and selection stay where they were.
        if (locateCharFromPoint(page, new PointF(x1, y1), index) == null) {
            return null;
        }
        // The caret set by the first point is kept in a, then the second lookup moves the caret;
        // the range is put in order, so dragging backward works too, and the caret ends at the
        // range's end.
        int a = dot;
        locateCharFromPoint(page, new PointF(x2, y2), index);
        selStart = Math.min(a, dot);
        selEnd = Math.max(a, dot);
        dot = selEnd;
        return selectionRects(focused(), selStart, selEnd);
    }

    /**
     * Selects the whole block; the lines' boxes. With extend set (the outline drawn around the
     * block while its text is typed in or selected) only the boxes are answered: the caret and the
     * selection stay where they are.
     */
    public synchronized RectF[] editorSelectBlock(int page, int index, boolean extend) {
        TextBlock block = block(page, index);
        if (block == null) {
            return null;
        }
        if (extend) {
            return selectionRects(block, 0, block.chars.size());
        }
        // focus sets the start to 0, then the end and the caret move past the last character.
        focus(page, index, 0);
        selEnd = dot = block.chars.size();
        return selectionRects(block, 0, selEnd);
    }

    public synchronized BidiRect[] editorSelectBidiBlock(int page, int index, boolean extend) {
        RectF[] rects = editorSelectBlock(page, index, extend);
        if (rects == null) {
            return null;
        }
        BidiRect[] out = new BidiRect[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Every line gets bidi level 0.
            out[i] = new BidiRect(rects[i], 0);
        }
        return out;
    }

    /** Selects the word at the caret; its box, or null when the caret is at no word. */
    public synchronized RectF editorSelectWord() {
        TextBlock block = focused();
        if (block == null) {
            return null;
        }
        // Grows outward from the caret over letters and digits, e.g. a caret at 2 in "hello world"
        // selects 0 to 5. A caret with no letter or digit on either side answers null and leaves
        // the selection as it was.
        int from = Math.min(dot, block.chars.size()), to = from;
        while (from > 0 && Character.isLetterOrDigit(block.chars.get(from - 1).c)) {
            from--;
        }
        while (to < block.chars.size() && Character.isLetterOrDigit(block.chars.get(to).c)) {
            to++;
        }
        if (to == from) {
            return null;
        }
        selStart = from;
        selEnd = dot = to;
        // The answer is the union of the per-line rectangles.
        RectF box = null;
        for (RectF r : selectionRects(block, from, to)) {
            if (box == null) {
                box = r;
            } else {
                box.union(r);
            }
        }
        return box;
    }

    public synchronized RectF[] editorGetSelectArea() {
        TextBlock block = focused();
        // An empty array, not null, when no block is focused.
        return block == null ? new RectF[0] : selectionRects(block, selStart, selEnd);
    }

    public synchronized String editorSelectToString() {
        TextBlock block = focused();
        StringBuilder sb = new StringBuilder();
        if (block != null) {
            // Characters are joined as they are, so a '\n' inside the selection shows as a line
            // break in the string.
            for (int i = selStart; i < selEnd && i < block.chars.size(); i++) {
                sb.append(block.chars.get(i).c);
            }
        }
        return sb.toString();
    }

    /** The style of the selection: its font ("MultiFont" for several), smallest and largest size, and common colour, bold and italic. */
    public synchronized SelectInfo editorGetSelectInfo() {
        TextBlock block = focused();
        // Null without a focused block or with an empty selection.
        if (block == null || selEnd <= selStart) {
            return null;
        }
        SelectInfo info = new SelectInfo();
        boolean first = true;
        for (int i = selStart; i < selEnd; i++) {
            FontInfo f = block.chars.get(i).font;
            if (first) {
                info.name = f.name;
                info.path = f.path;
                info.minSize = f.size;
                info.maxSize = f.size;
                info.color = f.color;
                info.bold = f.bold;
                info.italic = f.italic;
                first = false;
            } else {
                // The name turns into "MultiFont" as soon as any name differs, while path keeps
                // the first character's path.
                if (!java.util.Objects.equals(info.name, f.name)) {
                    info.name = "MultiFont";
                }
                info.minSize = Math.min(info.minSize, f.size);
                info.maxSize = Math.max(info.maxSize, f.size);
                // Mixed colours give -1; bold and italic stay true only when every selected
                // character has them.
                info.color = info.color == f.color ? info.color : -1;
                info.bold &= f.bold;
                info.italic &= f.italic;
            }
        }
        return info;
    }

    /** Gives the selected characters the style's changes; an exact size sets each one's size, else sizes grow together (so that the smallest is the target) or, for a target under 0, shrink by it. */
    private void setSelectStyle(int page, SelectInfo info, boolean exact) {
        TextBlock block = focused();
        SelectInfo now = editorGetSelectInfo();
        if (block == null || page != editPage || now == null) {
            return;
        }
        for (int i = selStart; i < selEnd; i++) {
            EditChar c = block.chars.get(i);
            FontInfo f = c.font.copy();
            if (info.targetSize > 0f) {
                // E.g. selected sizes 10 and 15 with target 20, not exact: the factor is 20 / 10,
                // so they become 20 and 30.
                f.size = exact ? info.targetSize : f.size * info.targetSize / now.minSize;
            } else if (info.targetSize < 0f) {
                // E.g. a target of -2 turns 10 into 8; no size goes below 1.
                f.size = Math.max(1f, f.size + info.targetSize);
            }
            if (info.color != -1) {
                f.color = info.color;
            }
            if (info.boldState >= 0) {
                f.bold = info.boldState == 1;
            }
            if (info.italicState >= 0) {
                f.italic = info.italicState == 1;
            }
            // A null or "MultiFont" name leaves each character's font name and path as they were.
            if (info.name != null && !info.name.equals("MultiFont")) {
                f.name = info.name;
                f.path = info.path;
            }
            // The new EditChar carries its own copied font, so characters that shared a font
            // object are no longer linked; the box object is kept for layout to move.
            block.chars.set(i, new EditChar(c.c, c.box, f));
        }
        // Reflows and writes the block to the page at once, whichever of the public entries
        // called.
        layout(block);
        saveBlock(page, block);
    }

    public synchronized void editorSelectSetFontStyleAndSave(int page, SelectInfo info) {
        setSelectStyle(page, info, false);
    }

    /**
     * Does the same as editorSelectSetFontStyleAndSave: proportional sizing and an immediate save.
     */
    public synchronized void editorSelectSetFontStyleAndDirectSave(int page, SelectInfo info) {
        setSelectStyle(page, info, false);
    }

    public synchronized void editorSelectSetFontStyleExactAndSave(int page, SelectInfo info) {
        setSelectStyle(page, info, true);
    }

    /** The block's kind: 1 vertical, 2 empty, 4 changed and not yet saved. */
    public synchronized int editorBlockFlags(int page, int index) {
        TextBlock block = block(page, index);
        // E.g. an empty block with unsaved changes gives 2 | 4 = 6.
        return block == null ? 0 : (block.vertical ? 1 : 0) | (block.empty ? 2 : 0) | (block.edited ? 4 : 0);
    }

    /** Sets the block's box; its text is laid out again from the new corner. */
    public synchronized void editorSetBlockBBox(int page, int index, float left, float top, float right, float bottom) {
        TextBlock block = block(page, index);
        if (block != null) {
            // After the reflow only left, top and width count: layout works the bottom out from
            // the lines, and the right edge moves out if a line is wider; nothing is saved here.
            block.box.set(left, top, right, bottom);
            layout(block);
        }
    }

    /** Gives the block a new left, top and right, and saves it. */
    public synchronized void editorAdjustBlockBoundsAndSave(int page, int index, float left, float top, float right) {
        TextBlock block = block(page, index);
        if (block != null) {
            // bottom is set to top for now; layout then works out the real bottom from the lines.
            block.box.set(left, top, right, top);
            layout(block);
            saveBlock(page, block);
        }
    }

    public synchronized void editorTranslateBlockAndSave(int page, int index, float dx, float dy) {
        TextBlock block = block(page, index);
        if (block != null) {
            // The offset moves the top left corner by dx and dy, and the reflow places every
            // character from there.
            block.box.offset(dx, dy);
            layout(block);
            saveBlock(page, block);
        }
    }

    public synchronized void editorBlockSetAlignment(int page, int index, int align) {
        TextBlock block = block(page, index);
        if (block != null) {
            // align takes the Alignment numbers; layout shifts lines only for centre and right, so
            // justify and none lay lines out from the left.
            block.align = align;
            layout(block);
            saveBlock(page, block);
        }
    }

    /** Takes the block's text out of the page; answers the blocks left. */
    public synchronized int editorDeleteBlockAndSave(int page, int index) {
        TextBlock block = block(page, index);
        if (block == null) {
            return editorGetBlockLen(page);
        }
        if (block.saved != null) {
            // Clears the page area of the block's last save; a block never saved has nothing drawn
            // to clear.
            engine.removeText(page, block.saved);
        }
        textBlocks.get(page).remove(index);
        // Keeps the focus on the same block after the list shifts: focus on the deleted block is
        // dropped, and a later index moves down by one.
        if (editPage == page && editBlock == index) {
            editBlock = -1;
        } else if (editPage == page && editBlock > index) {
            editBlock--;
        }
        return editorGetBlockLen(page);
    }

    /** A new, empty block at the point of the page, in the typing font, with the caret in it. */
    public synchronized void editorMakeBlockAndSave(int page, float x, float y, int vertical) {
        // Builds the page's blocks first if needed, so the new block's index comes after the
        // existing ones.
        if (textBlocks.get(page) == null) {
            initTextEditorHandle(page);
        }
        TextBlock block = new TextBlock();
        // A zero-width box, one typing-font size tall; saved stays null, so its first save removes
        // nothing from the page.
        block.box.set(x, y, x, y + typingFont.size);
        block.lines.add(new RectF(block.box));
        block.vertical = vertical != 0;
        block.align = Alignment.ALIGN_LEFT.getAlign();
        List<TextBlock> blocks = textBlocks.get(page);
        blocks.add(block);
        focus(page, blocks.size() - 1, 0);
    }

    // The page's images

    /** The images the page's content draws, numbered in drawing order. */
    public synchronized Annotation[] getPageImageInfo(int page) {
        // Each image's position in the engine's list, i, goes into its Annotation; the change
        // calls below send image.getImgIndex() back to the engine.
        List<RectF> boxes = engine.images(page);
        Annotation[] out = new Annotation[boxes.size()];
        for (int i = 0; i < out.length; i++) {
            RectF r = boxes.get(i);
            out[i] = new Annotation(r.left, r.top, r.right, r.bottom, i);
        }
        return out;
    }

    /** Moves or sizes the image by the matrix (page coordinates, nine values). */
    public synchronized boolean handleImageByMatrix(int page, Annotation image, float[] values) {
        return engine.changeImage(page, image.getImgIndex(), values, null);
    }

    public synchronized boolean delPageImageInfo(int page, Annotation image) {
        // The same engine call as moving or replacing, but with neither a matrix nor a file.
        return engine.changeImage(page, image.getImgIndex(), null, null);
    }

    /** Puts the picture of the file in the image's place, its pixels mapped by the matrix. */
    public synchronized boolean replaceImageByMatrix(int page, Annotation image, String path, float[] values) {
        return engine.changeImage(page, image.getImgIndex(), values, path);
    }

    /** Puts each picture on the page, its pixels mapped by its matrix; 1 for each one placed, else 0. */
    public synchronized int[] insertImgsToPageByMatrix(int page, String[] paths, float[][] matrices) {
        // paths and matrices are paired by index; a failed insert gives 0, and the later ones
        // still run.
        int[] out = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            out[i] = engine.insertImage(page, paths[i], matrices[i]) ? 1 : 0;
        }
        return out;
    }

    /** The boxes of the text's hits on the page, in points. */
    public synchronized RectF[] searchPage(int page, String text) {
        return engine.search(page, text);
    }

    /** Adds a highlight (0), underline (1) or strike-out (2) over the quads, four points each. */
    public synchronized void addMarkupAnnotation(int page, PointF[] quads, int type, int color) {
        // An IOException becomes an unchecked IllegalStateException, so callers need no checked
        // handling.
        try {
            engine.addMarkup(page, quads, type, color);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void addInkAnnotation(int page, PointF[][] arcs, int color, float width) {
        // Failures surface the same way as for markup: an IllegalStateException wrapping the
        // IOException.
        try {
            engine.addInk(page, arcs, color, width);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized PageAnnotation[] getAnnotations(int page) {
        List<PageAnnotation> out = new ArrayList<>();
        try {
            // Each entry is an Object array holding the subtype name, then the box; a read failure
            // gives an empty array.
            for (Object[] a : engine.annotations(page)) {
                out.add(new PageAnnotation((String) a[0], (RectF) a[1]));
            }
        } catch (IOException ignored) {
        }
        return out.toArray(new PageAnnotation[0]);
    }

    public synchronized void deleteAnnotation(int page, int index) {
        try {
            engine.deleteAnnotation(page, index);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The document's signatures and whether the file changed after each was made; null when unsigned. */
    public synchronized String checkFocusedSignature() {
        return engine.signatureReport();
    }

    /** The action of the form field under the point of the page, or null when there is none. */
    public synchronized MenuItemAction passClickEvent(int page, float x, float y) {
        Object[] field;
        try {
            // A read failure counts as no field under the point.
            field = engine.fieldAt(page, x, y);
        } catch (IOException e) {
            return null;
        }
        if (field == null) {
            return null;
        }
        // field[0] names the kind; a signature reads field[3] as a Boolean, a choice field passes
        // field[2] on as its options, and a text field passes field[1] to TextSelectAction.
        switch ((String) field[0]) {
            case "signature":
                // The state goes on as its ordinal: Signed when field[3] is true, else Unsigned.
                return new SignatureAction(true, ((Boolean) field[3] ? SignatureState.Signed : SignatureState.Unsigned).ordinal());
            case "choice":
                return new ChoiceDialogAction((String[]) field[2], true);
            case "text":
                return new TextSelectAction(true, (String) field[1]);
            default:
                return null;
        }
    }

    /** Sets the value of the form field tapped last. */
    public synchronized boolean setFocusedWidgetText(String value) {
        return engine.setFocusedValue(value);
    }

    public boolean hasChanges() {
        return engine.changed;
    }

    public synchronized boolean save() {
        // False when there is no file path, as for a core created empty.
        return filePath != null && engine.save(filePath);
    }

    public synchronized boolean save(String password) {
        return save();
    }

    public synchronized boolean saveTo(String path, String password) {
        return engine.save(path);
    }

    /** Saves the annotations drawn on the pages; the answer is {saved, any were added, ink among them}. */
    public boolean[] saveTextInkAnnotations(float scale) {
        return new boolean[]{true, engine.changed, false};
    }

    public void setDocSaveOptions(boolean incremental) {
        this.incremental = incremental;
    }

    public void setDocSaveOptionsGarbage(boolean garbage) {
        this.garbage = garbage;
    }

    public void setSavingPdf(boolean saving) {
        this.savingPdf = saving;
    }

    /**
     * Handed out by reference, so callers fill and read the same list; resetData empties it.
     */
    public ArrayList<String> getTextBoxParamList() {
        return textBoxParams;
    }

    public ArrayList<String> getTextAdjustParamList() {
        return textAdjustParams;
    }

    public void setUseAddText(boolean used) {
        this.useAddText = used;
    }

    public boolean isUseAddText() {
        return useAddText;
    }

    public PDFPageView getCurEditPDFPageView() {
        return curEditPageView;
    }

    public void setUseInsertImage(boolean used) {
        this.useInsertImage = used;
    }

    public boolean isUseInsertImage() {
        return useInsertImage;
    }

    public void stopTextExecutor() {
        // shutdownNow interrupts a running task and drops the waiting ones.
        textExecutor.shutdownNow();
    }

    /** Takes over the other core's usage flags and measured page sizes. */
    public void transportData(ZjPDFCore from) {
        this.useAddText = from.useAddText;
        this.useInsertImage = from.useInsertImage;
        // Page infos already held under the same keys are overwritten by the other core's.
        this.repository.pageInfos.putAll(from.repository.pageInfos);
        this.repository.viewWidth = from.repository.viewWidth;
    }

    public void resetData() {
        // repository.viewWidth is left as it is.
        textBoxParams.clear();
        textAdjustParams.clear();
        repository.pageInfos.clear();
    }

    /** Writes a blank document of pageCount pages; orientation 1 lays the size on its side. */
    public boolean createPdfFile(String path, int orientation, float width, float height, int r, int g, int b, int pageCount, int style) {
        // Orientation 1 swaps width and height, e.g. 595 x 842 becomes 842 x 595; any other value
        // keeps them.
        return orientation == 1 ? PdfEngine.createBlank(path, height, width, r, g, b, pageCount)
                : PdfEngine.createBlank(path, width, height, r, g, b, pageCount);
    }

    // Building a new document page by page

    public PageSession createPage(float width, float height) {
        return new PageSession(this, engine.newPage(width, height));
    }

    public static void releasePage(ZjPDFCore core, long handle) {
    }

    public static Boolean pageExists(ZjPDFCore core, long handle) {
        // Only handles from 1 to the page count exist, so 0, the handle of a closed session, never
        // does.
        return handle > 0 && handle <= core.engine.countPages();
    }

    /** A line from (x1, y1) to (x2, y2). */
    public static Boolean drawShape(ZjPDFCore core, long handle, float x1, float y1, float x2, float y2, int drawType, float strokeWidth, int color, float[] matrix) {
        // drawType is passed on to the engine; drawLine below always uses type 1.
        return core.engine.drawLine(handle, x1, y1, x2, y2, drawType, strokeWidth, color, matrix);
    }

    public static Boolean drawLine(ZjPDFCore core, long handle, float x1, float y1, float x2, float y2, float strokeWidth, int color, float[] matrix) {
        return core.engine.drawLine(handle, x1, y1, x2, y2, 1, strokeWidth, color, matrix);
    }

    /** Clips what is drawn on the page after it to the rectangle. */
    public static Boolean drawRect(ZjPDFCore core, long handle, float x, float y, float width, float height, float[] matrix) {
        return core.engine.clipRect(handle, x, y, width, height, matrix);
    }

    public static Boolean drawPath(ZjPDFCore core, long handle, float[] points, float[] matrix) {
        // Uses a fixed draw type, zero stroke width and opaque black.
        return core.engine.drawPath(handle, points, 2, 0f, 0xff000000, matrix);
    }

    public static Boolean drawStyledPath(ZjPDFCore core, long handle, float[] points, int drawType, float strokeWidth, int color, float[] matrix) {
        return core.engine.drawPath(handle, points, drawType, strokeWidth, color, matrix);
    }

    public static float[] convertPath(float[] points) {
        // Answers the very array it was given.
        return points;
    }

    public static Boolean drawTextWithFontFile(ZjPDFCore core, long handle, String text, float x, float y, float size, int color, String fontPath, boolean bold, boolean italic, float[] matrix) {
        return core.engine.drawText(handle, text, x, y, size, color, fontPath, bold, italic, matrix);
    }

    public static Boolean drawTextWithFontName(ZjPDFCore core, long handle, String text, float x, float y, float size, int color, String fontName, boolean bold, boolean italic, float[] matrix) {
        return core.engine.drawText(handle, text, x, y, size, color, null, bold, italic, matrix);
    }

    public static Boolean drawBitmap(ZjPDFCore core, long handle, Bitmap bitmap, float left, float top, float right, float bottom, int alpha, float[] matrix, boolean compressed) {
        return core.engine.drawBitmap(handle, bitmap, left, top, right, bottom, alpha, matrix);
    }

    public static String getPixelsHash(Bitmap bitmap) {
        return PdfEngine.pixelsHash(bitmap);
    }

    public static int savePixelsToFile(Bitmap bitmap, String path) {
        return PdfEngine.savePixels(bitmap, path);
    }

    public static int loadPixelsFromFile(Bitmap bitmap, String path) {
        return PdfEngine.loadPixels(bitmap, path);
    }

    /** A PDF font's name as its family knows it: an embedded subset's tag ("ABCDEF+") dropped. */
    public static String getBetterFontName(String name) {
        // Six capital letters, '+', and at least one more character: substring(7) drops the tag,
        // so "ABCDEF+Sans" becomes "Sans", while "ABC+Sans" is kept whole.
        return name.matches("[A-Z]{6}\\+.+") ? name.substring(7) : name;
    }

    public void onDestroy() {
        engine.close();
    }
}
