package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's handle on one PDF document: opening, password, pages, drawing, text, search,
 * annotations and saving. The document work is done by the core library ({@link PdfEngine}).
 */
public class ZjPDFCore {

    /** Lets a running draw be aborted: the core checks it while it works. */
    public static class BaseCookie {
        public long pointer;
        public boolean aborted;
    }

    public static class Cookie extends BaseCookie {
    }

    /** A page being built in a new document; a zero handle is no page. */
    public static final class PageSession {
        public final ZjPDFCore core;
        public long handle;

        public PageSession(ZjPDFCore core, long handle) {
            this.core = core;
            this.handle = handle;
        }

        public final void close() {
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
        final List<RectF> lines = new ArrayList<>();
        final RectF box = new RectF();
        boolean vertical;
        boolean empty = true;
    }

    public final Context context;
    public final String filePath;
    public PdfEngine engine;
    private final PageRepository repository = new PageRepository();
    private final ArrayList<String> textBoxParams = new ArrayList<>();
    private final ArrayList<String> textAdjustParams = new ArrayList<>();
    private boolean useAddText;
    private boolean useInsertImage;
    private boolean savingPdf;
    private boolean garbage;
    private boolean incremental;
    private int pageCount = -1;
    private final android.util.SparseArray<List<TextBlock>> textBlocks = new android.util.SparseArray<>();

    /** A new, empty document. */
    public ZjPDFCore(Context context) {
        this.context = context;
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
        List<TextChar[]> lines = new ArrayList<>();
        List<TextChar> line = new ArrayList<>();
        for (PdfEngine.Glyph g : engine.glyphs(page)) {
            if (g.text.equals("\n")) {
                lines.add(line.toArray(new TextChar[0]));
                line.clear();
                continue;
            }
            RectF box = g.box;
            if (box.isEmpty() && !line.isEmpty()) {
                // a word space sits at the end of the character before it
                TextChar before = line.get(line.size() - 1);
                box = new RectF(before.right, before.top, before.right, before.bottom);
            }
            for (int i = 0; i < g.text.length(); i++) {
                line.add(new TextChar(box.left, box.top, box.right, box.bottom, g.text.charAt(i)));
            }
        }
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
        for (TextChar[] chars : textLines(page)) {
            RectF line = new RectF();
            boolean empty = true;
            for (TextChar c : chars) {
                if (!c.isEmpty()) {
                    line.union(c);
                }
                empty &= Character.isWhitespace(c.c);
            }
            if (line.isEmpty()) {
                continue;
            }
            float h = line.height();
            boolean joins = last != null && line.top - last.bottom < 1.5f * h && line.top - last.bottom > -0.5f * h
                    && Math.abs(h - last.height()) < 0.3f * Math.max(h, last.height())
                    && line.left < block.box.right && line.right > block.box.left;
            if (!joins) {
                block = new TextBlock();
                blocks.add(block);
                block.box.set(line);
                singleChars = true;
            } else {
                block.box.union(line);
            }
            block.lines.add(line);
            block.empty &= empty;
            singleChars &= chars.length == 1;
            block.vertical = singleChars && block.lines.size() > 1;
            last = line;
        }
        textBlocks.put(page, blocks);
    }

    private TextBlock block(int page, int index) {
        List<TextBlock> blocks = textBlocks.get(page);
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
        if (left && rightButLast && !right && n > 2) {
            return Alignment.ALIGN_JUSTIFY.getAlign();
        }
        return (left ? Alignment.ALIGN_LEFT : right ? Alignment.ALIGN_RIGHT : center ? Alignment.ALIGN_CENTER : Alignment.ALIGN_LEFT).getAlign();
    }

    /** The boxes of the text's hits on the page, in points. */
    public synchronized RectF[] searchPage(int page, String text) {
        return engine.search(page, text);
    }

    /** Adds a highlight (0), underline (1) or strike-out (2) over the quads, four points each. */
    public synchronized void addMarkupAnnotation(int page, PointF[] quads, int type, int color) {
        try {
            engine.addMarkup(page, quads, type, color);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void addInkAnnotation(int page, PointF[][] arcs, int color, float width) {
        try {
            engine.addInk(page, arcs, color, width);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized PageAnnotation[] getAnnotations(int page) {
        List<PageAnnotation> out = new ArrayList<>();
        try {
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
            field = engine.fieldAt(page, x, y);
        } catch (IOException e) {
            return null;
        }
        if (field == null) {
            return null;
        }
        switch ((String) field[0]) {
            case "signature":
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

    public void setUseInsertImage(boolean used) {
        this.useInsertImage = used;
    }

    public boolean isUseInsertImage() {
        return useInsertImage;
    }

    public void stopTextExecutor() {
    }

    /** Takes over the other core's usage flags and measured page sizes. */
    public void transportData(ZjPDFCore from) {
        this.useAddText = from.useAddText;
        this.useInsertImage = from.useInsertImage;
        this.repository.pageInfos.putAll(from.repository.pageInfos);
        this.repository.viewWidth = from.repository.viewWidth;
    }

    public void resetData() {
        textBoxParams.clear();
        textAdjustParams.clear();
        repository.pageInfos.clear();
    }

    /** Writes a blank document of pageCount pages; orientation 1 lays the size on its side. */
    public boolean createPdfFile(String path, int orientation, float width, float height, int r, int g, int b, int pageCount, int style) {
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
        return handle > 0 && handle <= core.engine.countPages();
    }

    /** A line from (x1, y1) to (x2, y2). */
    public static Boolean drawShape(ZjPDFCore core, long handle, float x1, float y1, float x2, float y2, int drawType, float strokeWidth, int color, float[] matrix) {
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
        return core.engine.drawPath(handle, points, 2, 0f, 0xff000000, matrix);
    }

    public static Boolean drawStyledPath(ZjPDFCore core, long handle, float[] points, int drawType, float strokeWidth, int color, float[] matrix) {
        return core.engine.drawPath(handle, points, drawType, strokeWidth, color, matrix);
    }

    public static float[] convertPath(float[] points) {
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
        return name.matches("[A-Z]{6}\\+.+") ? name.substring(7) : name;
    }

    public void onDestroy() {
        engine.close();
    }
}
