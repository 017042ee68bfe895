/*
 * Builds a text Paint for a spreadsheet cell from the sheet's font for that cell's style.
 * createPaint takes a paint from a shared pool and turns on anti-aliasing. It simulates bold and
 * italic with fake bold and skew, and adds strike-through and underline. It then sets one shared
 * sans-serif typeface whatever the font's name, scales the point size, and applies the sheet's
 * color. The static block creates INSTANCE with a line-break iterator before the shared typeface.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.BreakIterator;

import app.core2.AppConfig;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Sheet;
import lib.android.pdfeditor.ColorProvider;
import render.PaintDefaults;

public final class PaintFactory {
    public static final PaintFactory INSTANCE;
    public BreakIterator lineBreaker;
    public static final Typeface sansTypeface;

    static {
        PaintFactory factory = new PaintFactory();
        factory.lineBreaker = BreakIterator.getLineInstance();
        INSTANCE = factory;
        sansTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    public PaintFactory() {
    }

    public static Paint createPaint(Cell cell, Sheet sheet, ColorProvider fallback) {
        Paint textPaint = PaintDefaults.pool.obtain();
        textPaint.setAntiAlias(true);
        FontStyle fontStyle = sheet.getFont(cell.getCellStyle().fontIndex);
        boolean bold = fontStyle.bold;
        boolean italic = fontStyle.italic;
        if (bold && italic) {
            // A skew of -0.2 slants glyphs to the right; bold and italic together get both
            // effects.
            textPaint.setTextSkewX(-0.2f);
            textPaint.setFakeBoldText(true);
        } else if (bold) {
            textPaint.setFakeBoldText(true);
        } else if (italic) {
            textPaint.setTextSkewX(-0.2f);
        }
        if (fontStyle.strikeThru) {
            textPaint.setStrikeThruText(true);
        }
        // Any nonzero underline style gives the same single underline.
        if (fontStyle.underlineStyle != 0) {
            textPaint.setUnderlineText(true);
        }
        textPaint.setTypeface(sansTypeface);
        // Points times the scale, plus 0.5: size 10 at scale 2 gives 20.5.
        textPaint.setTextSize(0.5f + (fontStyle.size * AppConfig.ptToPxScale));
        int color = sheet.getColor(fontStyle.colorIndex, false);
        // pure black (any alpha) falls back to the provider's text color
        if ((color & 16777215) == 0 && fallback != null) {
            color = fallback.getDefaultTextColor();
        }
        textPaint.setColor(color);
        return textPaint;
    }
}
