/*
 * Page visitor that draws one string at x, y with a size, color and bold and italic flags. It
 * picks the native call by whether its font value is a file path or a font name. The transform is
 * copied and sent as nine matrix values, and a session with handle 0 skips drawing and returns
 * true.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class TextOp implements PageVisitor {
    public final float x, y, fontSize;
    public final int color;
    public final String text, fontPath;
    public final Matrix transform;
    public final boolean isBold, isItalic;

    public TextOp(String text, float x, float y, float fontSize,
                  int color, String fontName, boolean isBold, boolean isItalic, Matrix transform) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.fontSize = fontSize;
        this.color = color;
        // The fontName argument is stored as fontPath and may hold either a name or a path. It
        // must not be null, because visit calls contains on it.
        this.fontPath = fontName;
        this.isBold = isBold;
        this.isItalic = isItalic;
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            // For example, "/fonts/a.ttf" contains a slash and goes to the font-file call, while
            // "My Font" goes to the name call as "MyFont".
            String fontPath = this.fontPath;
            // A font given as a path is passed as is; a font name is passed without spaces.
            result = fontPath.contains("/") ?
                    ZjPDFCore.drawTextWithFontFile(session.core,
                            session.handle, text,
                            x, y, fontSize, color, fontPath, isBold, isItalic,
                            values
                    ) : ZjPDFCore.drawTextWithFontName(session.core,
                    session.handle, text,
                    x, y, fontSize, color, fontPath.replace(" ", ""), isBold, isItalic,
                    values
            );
        }

        return result == null || result;
    }
}
