/*
 * Stand-in for the PDF core's native library (the natives behind ZjPDFCore), which no registry
 * serves. It does their work with Apache PDFBox: open, password, page count and size, rendering a
 * page into a bitmap, text and search, the annotations that the editor adds, new pages drawn from
 * recorded operations, and saving. Page coordinates are PDF points with the origin top left.
 */
package lib.android.pdfeditor;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

public final class PdfEngine {
    /** Markup kinds, as the core numbers them. */
    public static final int HIGHLIGHT = 0, UNDERLINE = 1, STRIKEOUT = 2, INK = 3;

    public final String path;
    public PDDocument doc;
    public boolean needsPassword;
    public boolean changed;

    private PdfEngine(String path) {
        this.path = path;
    }

    /** Opens a file; a file that needs a password opens with none until it is given. */
    public static PdfEngine open(String path) throws IOException {
        PdfEngine engine = new PdfEngine(path);
        try {
            engine.doc = Loader.loadPDF(new File(path));
        } catch (InvalidPasswordException e) {
            engine.needsPassword = true;
        }
        return engine;
    }

    /** A new document with no pages. */
    public static PdfEngine create() {
        PdfEngine engine = new PdfEngine(null);
        engine.doc = new PDDocument();
        return engine;
    }

    public boolean authenticate(String password) {
        if (!needsPassword) {
            return true;
        }
        try {
            doc = Loader.loadPDF(new File(path), password == null ? "" : password);
            doc.setAllSecurityToBeRemoved(false);
            needsPassword = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int countPages() {
        return doc == null ? 0 : doc.getNumberOfPages();
    }

    private PDRectangle box(PDPage page) {
        return page.getCropBox();
    }

    /** The page's size in points as it shows, rotation applied. */
    public PointF pageSize(int index) {
        PDPage page = doc.getPage(index);
        PDRectangle box = box(page);
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new PointF(box.getHeight(), box.getWidth()) : new PointF(box.getWidth(), box.getHeight());
    }

    /**
     * Draws the page scaled to pageW x pageH and copies the patch at (patchX, patchY) of size
     * patchW x patchH into the bitmap's top left corner. False when the page can't be drawn.
     */
    public boolean drawPage(Bitmap bitmap, int index, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        if (doc == null || index < 0 || index >= countPages() || pageW <= 0 || pageH <= 0) {
            return false;
        }
        try {
            PointF size = pageSize(index);
            float scaleX = pageW / size.x;
            float scaleY = pageH / size.y;
            BufferedImage image = new PDFRenderer(doc).renderImage(index, Math.max(scaleX, scaleY), ImageType.RGB);
            int w = Math.min(Math.min(patchW, bitmap.getWidth()), image.getWidth() - Math.max(0, patchX));
            int h = Math.min(Math.min(patchH, bitmap.getHeight()), image.getHeight() - Math.max(0, patchY));
            if (w <= 0 || h <= 0) {
                return true;
            }
            int[] pixels = image.getRGB(Math.max(0, patchX), Math.max(0, patchY), w, h, null, 0, w);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** One character of a page's text and its box in page coordinates. */
    public static final class Glyph {
        public final String text;
        public final RectF box;
        /** The font's size in points and its name; 0 and null for a line break or word space. */
        public float size;
        public String font;

        Glyph(String text, RectF box) {
            this.text = text;
            this.box = box;
        }
    }

    /** The characters of a page in reading order; a line break is a glyph "\n" with an empty box. */
    public List<Glyph> glyphs(int index) {
        List<Glyph> out = new ArrayList<>();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    for (TextPosition p : positions) {
                        float x = p.getXDirAdj(), y = p.getYDirAdj();
                        Glyph g = new Glyph(p.getUnicode(), new RectF(x, y - p.getHeightDir(), x + p.getWidthDirAdj(), y));
                        g.size = p.getFontSizeInPt();
                        g.font = p.getFont() == null ? null : p.getFont().getName();
                        out.add(g);
                    }
                }

                @Override
                protected void writeLineSeparator() {
                    out.add(new Glyph("\n", new RectF()));
                }

                @Override
                protected void writeWordSeparator() {
                    out.add(new Glyph(" ", new RectF()));
                }
            };
            stripper.setSortByPosition(true);
            // repeats drawn over themselves are left in: the app filters them (InvalidCharFilterTask)
            stripper.setSuppressDuplicateOverlappingText(false);
            stripper.setStartPage(index + 1);
            stripper.setEndPage(index + 1);
            stripper.getText(doc);
        } catch (IOException e) {
            out.clear();
        }
        return out;
    }

    public String pageText(int index) {
        StringBuilder sb = new StringBuilder();
        for (Glyph g : glyphs(index)) {
            sb.append(g.text);
        }
        return sb.toString();
    }

    /** The boxes of each hit of the text on the page, one box a hit and line, case ignored. */
    public RectF[] search(int index, String needle) {
        List<RectF> hits = new ArrayList<>();
        if (needle == null || needle.isEmpty()) {
            return new RectF[0];
        }
        List<Glyph> glyphs = glyphs(index);
        StringBuilder sb = new StringBuilder();
        List<Integer> owner = new ArrayList<>();
        for (int i = 0; i < glyphs.size(); i++) {
            String t = glyphs.get(i).text;
            sb.append(t);
            for (int k = 0; k < t.length(); k++) {
                owner.add(i);
            }
        }
        String hay = sb.toString().toLowerCase(Locale.ROOT);
        String want = needle.toLowerCase(Locale.ROOT);
        for (int at = hay.indexOf(want); at >= 0; at = hay.indexOf(want, at + want.length())) {
            RectF line = null;
            for (int c = at; c < at + want.length(); c++) {
                RectF box = glyphs.get(owner.get(c)).box;
                if (box.isEmpty()) {
                    continue;
                }
                if (line != null && Math.abs(line.bottom - box.bottom) > box.height() / 2) {
                    hits.add(line);
                    line = null;
                }
                if (line == null) {
                    line = new RectF(box);
                } else {
                    line.union(box);
                }
            }
            if (line != null) {
                hits.add(line);
            }
        }
        return hits.toArray(new RectF[0]);
    }

    private float top(PDPage page) {
        PDRectangle box = box(page);
        return box.getUpperRightY();
    }

    private static PDColor color(int argb) {
        return new PDColor(new float[]{((argb >> 16) & 255) / 255f, ((argb >> 8) & 255) / 255f, (argb & 255) / 255f}, PDDeviceRGB.INSTANCE);
    }

    /**
     * Adds a highlight, underline or strike-out over quads given as groups of four points (top
     * left, top right, bottom right, bottom left) in page coordinates.
     */
    public void addMarkup(int index, PointF[] quads, int type, int argb) throws IOException {
        PDPage page = doc.getPage(index);
        PDAnnotationTextMarkup markup = type == UNDERLINE ? new PDAnnotationUnderline()
                : type == STRIKEOUT ? new PDAnnotationStrikeout() : new PDAnnotationHighlight();
        float top = top(page), left = box(page).getLowerLeftX();
        float[] q = new float[quads.length * 2];
        RectF bounds = new RectF(quads[0].x, quads[0].y, quads[0].x, quads[0].y);
        for (int i = 0; i + 3 < quads.length; i += 4) {
            // PDF orders a quad's points top left, top right, bottom left, bottom right
            PointF[] order = {quads[i], quads[i + 1], quads[i + 3], quads[i + 2]};
            for (int k = 0; k < 4; k++) {
                q[(i + k) * 2] = left + order[k].x;
                q[(i + k) * 2 + 1] = top - order[k].y;
                bounds.union(order[k].x, order[k].y);
            }
        }
        markup.setQuadPoints(q);
        markup.setRectangle(new PDRectangle(left + bounds.left, top - bounds.bottom, bounds.width(), bounds.height()));
        markup.setColor(color(argb));
        markup.constructAppearances(doc);
        page.getAnnotations().add(markup);
        changed = true;
    }

    /** Adds an ink annotation of the given strokes (page coordinates). */
    public void addInk(int index, PointF[][] arcs, int argb, float width) throws IOException {
        PDPage page = doc.getPage(index);
        float top = top(page), left = box(page).getLowerLeftX();
        float[][] list = new float[arcs.length][];
        RectF bounds = null;
        for (int a = 0; a < arcs.length; a++) {
            list[a] = new float[arcs[a].length * 2];
            for (int i = 0; i < arcs[a].length; i++) {
                PointF p = arcs[a][i];
                list[a][i * 2] = left + p.x;
                list[a][i * 2 + 1] = top - p.y;
                if (bounds == null) {
                    bounds = new RectF(p.x, p.y, p.x, p.y);
                } else {
                    bounds.union(p.x, p.y);
                }
            }
        }
        if (bounds == null) {
            return;
        }
        PDAnnotationInk ink = new PDAnnotationInk();
        ink.setInkList(list);
        bounds.inset(-width, -width);
        ink.setRectangle(new PDRectangle(left + bounds.left, top - bounds.bottom, bounds.width(), bounds.height()));
        ink.setColor(color(argb));
        org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary border =
                new org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary();
        border.setWidth(width);
        ink.setBorderStyle(border);
        ink.constructAppearances(doc);
        page.getAnnotations().add(ink);
        changed = true;
    }

    /** The annotations of a page: subtype and box in page coordinates. */
    public List<Object[]> annotations(int index) throws IOException {
        PDPage page = doc.getPage(index);
        float top = top(page), left = box(page).getLowerLeftX();
        List<Object[]> out = new ArrayList<>();
        for (PDAnnotation a : page.getAnnotations()) {
            PDRectangle r = a.getRectangle();
            RectF box = r == null ? new RectF() : new RectF(r.getLowerLeftX() - left, top - r.getUpperRightY(), r.getUpperRightX() - left, top - r.getLowerLeftY());
            out.add(new Object[]{a.getSubtype(), box});
        }
        return out;
    }

    public void deleteAnnotation(int index, int annotation) throws IOException {
        doc.getPage(index).getAnnotations().remove(annotation);
        changed = true;
    }

    /** Saves to the path, through a file beside it, so that the open file is never overwritten while read. */
    public boolean save(String to) {
        try {
            File target = new File(to);
            File temp = new File(target.getAbsolutePath() + ".saving");
            doc.save(temp);
            if (path != null && new File(path).getCanonicalPath().equals(target.getCanonicalPath())) {
                doc.close();
                doc = null;
            }
            if (!temp.renameTo(target)) {
                target.delete();
                if (!temp.renameTo(target)) {
                    return false;
                }
            }
            if (doc == null) {
                doc = Loader.loadPDF(target);
            }
            changed = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // New pages drawn from recorded operations

    /** Appends a page of the size and returns its number, counted from 1 (0 is no page). */
    public long newPage(float width, float height) {
        doc.addPage(new PDPage(new PDRectangle(width, height)));
        changed = true;
        return doc.getNumberOfPages();
    }

    /** Each new page's clip, as a polygon in page coordinates. */
    private final java.util.Map<Long, float[]> clips = new java.util.HashMap<>();

    private static float[] map(float[] m, float x, float y) {
        return m == null ? new float[]{x, y} : new float[]{m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5]};
    }

    public boolean clipRect(long handle, float x, float y, float w, float h, float[] matrix) {
        float[] out = new float[8];
        float[][] corners = {map(matrix, x, y), map(matrix, x + w, y), map(matrix, x + w, y + h), map(matrix, x, y + h)};
        for (int i = 0; i < 4; i++) {
            out[i * 2] = corners[i][0];
            out[i * 2 + 1] = corners[i][1];
        }
        clips.put(handle, out);
        return handle > 0 && handle <= countPages();
    }

    private PDPageContentStream stream(long handle, float[] matrix) throws IOException {
        PDPage page = doc.getPage((int) handle - 1);
        PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true);
        float h = page.getMediaBox().getHeight();
        // from the app's top-left coordinates to PDF's bottom-left ones, then the op's own matrix
        cs.transform(new org.apache.pdfbox.util.Matrix(1, 0, 0, -1, 0, h));
        float[] clip = clips.get(handle);
        if (clip != null) {
            cs.moveTo(clip[0], clip[1]);
            for (int i = 2; i < 8; i += 2) {
                cs.lineTo(clip[i], clip[i + 1]);
            }
            cs.closePath();
            cs.clip();
        }
        if (matrix != null) {
            cs.transform(new org.apache.pdfbox.util.Matrix(matrix[0], matrix[3], matrix[1], matrix[4], matrix[2], matrix[5]));
        }
        return cs;
    }

    private static void paint(PDPageContentStream cs, int argb, int drawType, float strokeWidth) throws IOException {
        float r = ((argb >> 16) & 255) / 255f, g = ((argb >> 8) & 255) / 255f, b = (argb & 255) / 255f;
        cs.setStrokingColor(r, g, b);
        cs.setNonStrokingColor(r, g, b);
        cs.setLineWidth(strokeWidth);
        if (drawType == 1) {
            cs.stroke();
        } else if (drawType == 2) {
            cs.fill();
        } else {
            cs.fillAndStroke();
        }
    }

    /** A path given as a flat list of points, each subpath ended by NaN, NaN. */
    public boolean drawPath(long handle, float[] points, int drawType, float strokeWidth, int argb, float[] matrix) {
        try (PDPageContentStream cs = stream(handle, matrix)) {
            boolean start = true;
            for (int i = 0; i + 1 < points.length; i += 2) {
                if (Float.isNaN(points[i])) {
                    start = true;
                } else if (start) {
                    cs.moveTo(points[i], points[i + 1]);
                    start = false;
                } else {
                    cs.lineTo(points[i], points[i + 1]);
                }
            }
            paint(cs, argb, drawType, strokeWidth);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public boolean drawLine(long handle, float x1, float y1, float x2, float y2, int drawType, float strokeWidth, int argb, float[] matrix) {
        return drawPath(handle, new float[]{x1, y1, x2, y2}, 1, strokeWidth, argb, matrix);
    }

    public boolean drawRect(long handle, float x, float y, float w, float h, float[] matrix) {
        try (PDPageContentStream cs = stream(handle, matrix)) {
            cs.addRect(x, y, w, h);
            cs.stroke();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Text in the font file given, or in the standard font nearest the style when there is none. */
    public boolean drawText(long handle, String text, float x, float y, float size, int argb, String fontFile, boolean bold, boolean italic, float[] matrix) {
        Standard14Fonts.FontName name = bold && italic ? Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE
                : bold ? Standard14Fonts.FontName.HELVETICA_BOLD
                : italic ? Standard14Fonts.FontName.HELVETICA_OBLIQUE : Standard14Fonts.FontName.HELVETICA;
        try (PDPageContentStream cs = stream(handle, matrix)) {
            cs.setNonStrokingColor(((argb >> 16) & 255) / 255f, ((argb >> 8) & 255) / 255f, (argb & 255) / 255f);
            cs.beginText();
            cs.setFont(fontFile != null && new File(fontFile).isFile()
                    ? org.apache.pdfbox.pdmodel.font.PDType0Font.load(doc, new File(fontFile)) : new PDType1Font(name), size);
            // text runs upward in PDF space: flip it back at the baseline
            cs.setTextMatrix(new org.apache.pdfbox.util.Matrix(1, 0, 0, -1, x, y));
            cs.showText(text);
            cs.endText();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public boolean drawBitmap(long handle, Bitmap bitmap, float left, float top, float right, float bottom, int alpha, float[] matrix) {
        try (PDPageContentStream cs = stream(handle, matrix)) {
            if (alpha < 255) {
                org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState state = new org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState();
                state.setNonStrokingAlphaConstant(alpha / 255f);
                cs.setGraphicsStateParameters(state);
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            // drawn flipped, as the page space is flipped
            cs.drawImage(LosslessFactory.createFromImage(doc, image), new org.apache.pdfbox.util.Matrix(right - left, 0, 0, -(bottom - top), left, bottom));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // Pixels kept in files while a document is built

    public static String pixelsHash(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return w + "x" + h + "-" + Integer.toHexString(java.util.Arrays.hashCode(pixels));
    }

    /** Writes the pixels deflated; answers 2 (compressed), or 0 when the file can't be written. */
    public static int savePixels(Bitmap bitmap, String path) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new java.util.zip.DeflaterOutputStream(new java.io.FileOutputStream(path)))) {
            for (int p : pixels) {
                out.writeInt(p);
            }
            return 2;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Reads pixels written by savePixels into the bitmap; answers their count, or -1. */
    public static int loadPixels(Bitmap bitmap, String path) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.util.zip.InflaterInputStream(new java.io.FileInputStream(path)))) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = in.readInt();
            }
        } catch (IOException e) {
            return -1;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return pixels.length;
    }

    /**
     * Names each signature, its signer and date, and whether it covers the whole file (nothing
     * was changed after signing); null for an unsigned document.
     */
    public String signatureReport() {
        try {
            List<org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature> signatures = doc.getSignatureDictionaries();
            if (signatures.isEmpty()) {
                return null;
            }
            long length = path == null ? -1 : new File(path).length();
            StringBuilder sb = new StringBuilder();
            for (org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature sig : signatures) {
                int[] range = sig.getByteRange();
                boolean whole = range != null && range.length == 4 && (long) range[2] + range[3] == length;
                sb.append(sig.getName() == null ? "Unknown signer" : sig.getName());
                if (sig.getSignDate() != null) {
                    sb.append(", ").append(java.text.DateFormat.getDateTimeInstance().format(sig.getSignDate().getTime()));
                }
                sb.append(whole ? ": the document has not been changed since it was signed"
                        : ": the document has been changed since it was signed").append('\n');
            }
            return sb.toString().trim();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Form fields

    /** The field tapped last, whose value the next edit sets. */
    public org.apache.pdfbox.pdmodel.interactive.form.PDField focusedField;

    /**
     * The form field under the point of the page: {kind, value, options, signed}, kind being
     * "text", "choice", "signature" or "other"; null when there is none.
     */
    public Object[] fieldAt(int index, float x, float y) throws IOException {
        org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return null;
        }
        PDPage page = doc.getPage(index);
        float px = box(page).getLowerLeftX() + x, py = top(page) - y;
        for (org.apache.pdfbox.pdmodel.interactive.form.PDField field : form.getFieldTree()) {
            for (org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget widget : field.getWidgets()) {
                PDRectangle r = widget.getRectangle();
                boolean onPage = widget.getPage() == null ? page.getAnnotations().contains(widget) : widget.getPage().getCOSObject() == page.getCOSObject();
                if (onPage && r != null && r.contains(px, py)) {
                    focusedField = field;
                    if (field instanceof org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField) {
                        return new Object[]{"signature", null, null, ((org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField) field).getSignature() != null};
                    }
                    if (field instanceof org.apache.pdfbox.pdmodel.interactive.form.PDChoice) {
                        List<String> options = ((org.apache.pdfbox.pdmodel.interactive.form.PDChoice) field).getOptionsDisplayValues();
                        return new Object[]{"choice", field.getValueAsString(), options.toArray(new String[0]), false};
                    }
                    if (field instanceof org.apache.pdfbox.pdmodel.interactive.form.PDTextField) {
                        return new Object[]{"text", field.getValueAsString(), null, false};
                    }
                    return new Object[]{"other", field.getValueAsString(), null, false};
                }
            }
        }
        return null;
    }

    /** Sets the value of the field tapped last; false when there is none or it takes no such value. */
    public boolean setFocusedValue(String value) {
        try {
            if (focusedField == null) {
                return false;
            }
            focusedField.setValue(value);
            changed = true;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // Editing a page's own content: the text of the editor's blocks and the placed images

    /**
     * Walks the page's content (not the forms it calls) and notes, by the operator's number, the
     * glyph boxes each text operator shows, the text advance it makes, and the matrix of each image
     * drawn; boxes in the coordinates of glyphs().
     */
    private final class ContentScan extends PDFTextStripper {
        final java.util.Map<Integer, List<RectF>> shown = new java.util.HashMap<>();
        final java.util.Map<Integer, Float> advance = new java.util.HashMap<>();
        final java.util.Map<Integer, org.apache.pdfbox.util.Matrix> images = new java.util.LinkedHashMap<>();
        private int op = -1;

        ContentScan(int index) throws IOException {
            setStartPage(index + 1);
            setEndPage(index + 1);
            getText(doc);
        }

        @Override
        protected void processOperator(org.apache.pdfbox.contentstream.operator.Operator operator, List<org.apache.pdfbox.cos.COSBase> operands) throws IOException {
            op++;
            int at = op;
            String name = operator.getName();
            if (name.equals("Do") && !operands.isEmpty() && operands.get(0) instanceof org.apache.pdfbox.cos.COSName
                    && getResources().getXObject((org.apache.pdfbox.cos.COSName) operands.get(0)) instanceof org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject) {
                images.put(at, getGraphicsState().getCurrentTransformationMatrix().clone());
            }
            org.apache.pdfbox.util.Matrix before = getTextMatrix() == null ? null : getTextMatrix().clone();
            super.processOperator(operator, operands);
            if (before != null && getTextMatrix() != null && (name.equals("Tj") || name.equals("TJ"))) {
                float scale = (float) Math.hypot(before.getValue(0, 0), before.getValue(0, 1));
                float moved = (float) Math.hypot(getTextMatrix().getTranslateX() - before.getTranslateX(), getTextMatrix().getTranslateY() - before.getTranslateY());
                advance.put(at, scale == 0 ? 0f : moved / scale);
            }
        }

        @Override
        public void showForm(org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject form) {
        }

        @Override
        protected void processTextPosition(TextPosition p) {
            float x = p.getXDirAdj(), y = p.getYDirAdj();
            shown.computeIfAbsent(op, k -> new ArrayList<>()).add(new RectF(x, y - p.getHeightDir(), x + p.getWidthDirAdj(), y));
        }
    }

    /** The page's content as tokens, operands before their operator. */
    private static List<Object> tokens(PDPage page) throws IOException {
        return new org.apache.pdfbox.pdfparser.PDFStreamParser(page).parse();
    }

    /** Replaces the page's content with the tokens, one stream. */
    private void write(PDPage page, List<Object> tokens) throws IOException {
        org.apache.pdfbox.pdmodel.common.PDStream stream = new org.apache.pdfbox.pdmodel.common.PDStream(doc);
        try (java.io.OutputStream out = stream.createOutputStream(org.apache.pdfbox.cos.COSName.FLATE_DECODE)) {
            new org.apache.pdfbox.pdfwriter.ContentStreamWriter(out).writeTokens(tokens);
        }
        page.setContents(stream);
        changed = true;
    }

    private static org.apache.pdfbox.cos.COSFloat num(float v) {
        return new org.apache.pdfbox.cos.COSFloat(v);
    }

    private static org.apache.pdfbox.contentstream.operator.Operator operator(String name) {
        return org.apache.pdfbox.contentstream.operator.Operator.getOperator(name);
    }

    /** Rewrites the page's operators: the map gives, by operator number, the tokens that replace it and its operands. */
    private void rewrite(PDPage page, java.util.Map<Integer, List<Object>> replace) throws IOException {
        List<Object> out = new ArrayList<>(), operands = new ArrayList<>();
        int op = -1;
        for (Object t : tokens(page)) {
            if (!(t instanceof org.apache.pdfbox.contentstream.operator.Operator)) {
                operands.add(t);
                continue;
            }
            op++;
            List<Object> with = replace.get(op);
            if (with == null) {
                out.addAll(operands);
                out.add(t);
            } else {
                out.addAll(with);
            }
            operands.clear();
        }
        out.addAll(operands);
        write(page, out);
    }

    /**
     * Takes out of the page's content the text whose characters stand in the box (page
     * coordinates, top left origin); what follows keeps its place. False when the page can't be read.
     */
    public boolean removeText(int index, RectF box) {
        try {
            PDPage page = doc.getPage(index);
            ContentScan scan = new ContentScan(index);
            java.util.Map<Integer, List<Object>> replace = new java.util.HashMap<>();
            List<Object> tokens = tokens(page);
            int op = -1;
            List<Object> operands = new ArrayList<>();
            for (Object t : tokens) {
                if (!(t instanceof org.apache.pdfbox.contentstream.operator.Operator)) {
                    operands.add(t);
                    continue;
                }
                op++;
                List<RectF> glyphs = scan.shown.get(op);
                boolean inside = false;
                if (glyphs != null) {
                    for (RectF g : glyphs) {
                        inside |= box.contains(g.centerX(), g.centerY());
                    }
                }
                if (inside) {
                    String name = ((org.apache.pdfbox.contentstream.operator.Operator) t).getName();
                    List<Object> with = new ArrayList<>();
                    if (name.equals("'")) {
                        with.add(operator("T*"));
                    } else if (name.equals("\"") && operands.size() == 3) {
                        with.addAll(java.util.Arrays.asList(operands.get(0), operator("Tw"), operands.get(1), operator("Tc"), operator("T*")));
                    } else {
                        // the text's advance stays, as an empty adjustment
                        Float advance = scan.advance.get(op);
                        org.apache.pdfbox.cos.COSArray move = new org.apache.pdfbox.cos.COSArray();
                        float size = scan.getGraphicsState().getTextState().getFontSize();
                        if (advance != null && size != 0) {
                            move.add(num(-advance * 1000f / size));
                        }
                        with.add(move);
                        with.add(operator("TJ"));
                    }
                    replace.put(op, with);
                }
                operands.clear();
            }
            if (!replace.isEmpty()) {
                rewrite(page, replace);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** A run of text to draw: its characters, baseline start and style. */
    public static final class Run {
        public final String text;
        public final float x, baseline, size;
        public final int color;
        public final boolean bold, italic;
        public final String fontPath;

        public Run(String text, float x, float baseline, float size, int color, boolean bold, boolean italic, String fontPath) {
            this.text = text;
            this.x = x;
            this.baseline = baseline;
            this.size = size;
            this.color = color;
            this.bold = bold;
            this.italic = italic;
            this.fontPath = fontPath;
        }
    }

    private static Standard14Fonts.FontName standard(boolean bold, boolean italic) {
        return bold && italic ? Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE
                : bold ? Standard14Fonts.FontName.HELVETICA_BOLD
                : italic ? Standard14Fonts.FontName.HELVETICA_OBLIQUE : Standard14Fonts.FontName.HELVETICA;
    }

    private static final java.util.Map<Standard14Fonts.FontName, PDType1Font> STANDARD = new java.util.concurrent.ConcurrentHashMap<>();

    /** The width in points of the character in the standard font of the style. */
    public static float advance(char c, float size, boolean bold, boolean italic) {
        try {
            return STANDARD.computeIfAbsent(standard(bold, italic), PDType1Font::new).getStringWidth(String.valueOf(c)) / 1000f * size;
        } catch (IOException | IllegalArgumentException e) {
            return size / 2f;
        }
    }

    /** Draws the runs on the page (top left coordinates), in the font file given or the standard font of the style. */
    public boolean drawRuns(int index, List<Run> runs) {
        PDPage page = doc.getPage(index);
        float top = top(page), left = box(page).getLowerLeftX();
        try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
            for (Run run : runs) {
                org.apache.pdfbox.pdmodel.font.PDFont font = run.fontPath != null && new File(run.fontPath).isFile()
                        ? org.apache.pdfbox.pdmodel.font.PDType0Font.load(doc, new File(run.fontPath)) : new PDType1Font(standard(run.bold, run.italic));
                StringBuilder text = new StringBuilder();
                for (char c : run.text.toCharArray()) {
                    // a character the font can't show is left out
                    try {
                        font.encode(String.valueOf(c));
                        text.append(c);
                    } catch (IOException | IllegalArgumentException e) {
                        text.append(' ');
                    }
                }
                cs.beginText();
                cs.setFont(font, run.size);
                cs.setNonStrokingColor(((run.color >> 16) & 255) / 255f, ((run.color >> 8) & 255) / 255f, (run.color & 255) / 255f);
                cs.newLineAtOffset(left + run.x, top - run.baseline);
                cs.showText(text.toString());
                cs.endText();
            }
            changed = true;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The images drawn by the page's own content: their boxes in page coordinates, in drawing order. */
    public List<RectF> images(int index) {
        List<RectF> out = new ArrayList<>();
        try {
            PDPage page = doc.getPage(index);
            float top = top(page), left = box(page).getLowerLeftX();
            for (org.apache.pdfbox.util.Matrix m : new ContentScan(index).images.values()) {
                RectF r = null;
                for (float[] c : new float[][]{{0, 0}, {1, 0}, {0, 1}, {1, 1}}) {
                    java.awt.geom.Point2D.Float p = m.transformPoint(c[0], c[1]);
                    float x = p.x - left, y = top - p.y;
                    if (r == null) {
                        r = new RectF(x, y, x, y);
                    } else {
                        r.union(x, y);
                    }
                }
                out.add(r);
            }
        } catch (IOException | RuntimeException e) {
            out.clear();
        }
        return out;
    }

    /** The PDF matrix that puts the unit square where the app's matrix (page coordinates) puts a w x h image. */
    private org.apache.pdfbox.util.Matrix placement(PDPage page, float[] v, float w, float h) {
        float top = top(page), left = box(page).getLowerLeftX();
        // unit square -> image pixels (y down) -> page (app matrix) -> PDF space (y up)
        float a = v[0] * w, b = v[3] * w, c = -v[1] * h, d = -v[4] * h;
        float e = v[1] * h + v[2], f = v[4] * h + v[5];
        return new org.apache.pdfbox.util.Matrix(a, -b, c, -d, left + e, top - f);
    }

    /**
     * Changes the image-th image of the page: a null matrix takes it out; else the matrix (app
     * page coordinates) moves it, or, with a file, puts that picture there instead.
     */
    public boolean changeImage(int index, int image, float[] values, String file) {
        try {
            PDPage page = doc.getPage(index);
            ContentScan scan = new ContentScan(index);
            List<Integer> ops = new ArrayList<>(scan.images.keySet());
            if (image < 0 || image >= ops.size()) {
                return false;
            }
            int op = ops.get(image);
            List<Object> with = new ArrayList<>();
            if (values != null) {
                org.apache.pdfbox.util.Matrix ctm = scan.images.get(op);
                java.awt.geom.AffineTransform was = ctm.createAffineTransform();
                org.apache.pdfbox.util.Matrix next;
                org.apache.pdfbox.cos.COSName name;
                if (file != null) {
                    org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject picture = org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject.createFromFile(file, doc);
                    name = page.getResources().add(picture);
                    next = placement(page, values, picture.getWidth(), picture.getHeight());
                } else {
                    name = null;
                    // the app's matrix moves the image's box on the page: in PDF space, flip, move, flip back
                    float top = top(page), left = box(page).getLowerLeftX();
                    java.awt.geom.AffineTransform toApp = new java.awt.geom.AffineTransform(1, 0, 0, -1, -left, top);
                    java.awt.geom.AffineTransform move = new java.awt.geom.AffineTransform(values[0], values[3], values[1], values[4], values[2], values[5]);
                    java.awt.geom.AffineTransform t = toApp.createInverse();
                    t.concatenate(move);
                    t.concatenate(toApp);
                    t.concatenate(was);
                    next = new org.apache.pdfbox.util.Matrix(t);
                }
                // "M cm" makes the matrix in force CTM x M: M = CTM^-1 x next puts the image at next
                java.awt.geom.AffineTransform m = was.createInverse();
                m.concatenate(next.createAffineTransform());
                org.apache.pdfbox.util.Matrix relative = new org.apache.pdfbox.util.Matrix(m);
                with.add(operator("q"));
                for (float x : new float[]{relative.getScaleX(), relative.getShearY(), relative.getShearX(), relative.getScaleY(), relative.getTranslateX(), relative.getTranslateY()}) {
                    with.add(num(x));
                }
                with.add(operator("cm"));
                List<Object> tokens = tokens(page);
                if (name == null) {
                    int at = -1;
                    Object last = null;
                    for (Object t : tokens) {
                        if (t instanceof org.apache.pdfbox.contentstream.operator.Operator && ++at == op) {
                            break;
                        }
                        last = t;
                    }
                    name = (org.apache.pdfbox.cos.COSName) last;
                }
                with.add(name);
                with.add(operator("Do"));
                with.add(operator("Q"));
            }
            java.util.Map<Integer, List<Object>> replace = new java.util.HashMap<>();
            replace.put(op, with);
            rewrite(page, replace);
            return true;
        } catch (IOException | RuntimeException | java.awt.geom.NoninvertibleTransformException e) {
            return false;
        }
    }

    /** Puts the picture of the file on the page where the app's matrix (page coordinates) maps its pixels. */
    public boolean insertImage(int index, String file, float[] values) {
        PDPage page = doc.getPage(index);
        try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
            org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject picture = org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject.createFromFile(file, doc);
            cs.drawImage(picture, placement(page, values, picture.getWidth(), picture.getHeight()));
            changed = true;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** A blank document of count pages of the size, filled with the colour. */
    public static boolean createBlank(String path, float width, float height, int r, int g, int b, int count) {
        try (PDDocument blank = new PDDocument()) {
            for (int i = 0; i < Math.max(1, count); i++) {
                PDPage page = new PDPage(new PDRectangle(width, height));
                blank.addPage(page);
                if (r != 255 || g != 255 || b != 255) {
                    try (PDPageContentStream cs = new PDPageContentStream(blank, page)) {
                        cs.setNonStrokingColor(r / 255f, g / 255f, b / 255f);
                        cs.addRect(0, 0, width, height);
                        cs.fill();
                    }
                }
            }
            blank.save(new File(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        try {
            if (doc != null) {
                doc.close();
            }
        } catch (IOException ignored) {
        }
        doc = null;
    }
}
