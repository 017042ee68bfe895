/*
 * Returns one of two values on demand, picked by the kind fixed at construction. Each kind 0 call
 * builds a new anti-aliased fill TextPaint rather than reusing one.
 */
package lib.android.thumbnail;

import app.functions.NullaryFunction;
import app.util.LocaleUtils;

import android.graphics.Paint;
import android.text.TextPaint;

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;

public final class PaintProvider implements NullaryFunction {
    public final int kind;

    public PaintProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            default: {
                // Any kind other than 0, including negative values, returns the language list.
                return LocaleUtils.getLanguageList();
            }
        }
    }

}
