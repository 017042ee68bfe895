package text;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The font table of the open word document: each font name under the id that the text
 * attributes carry, and the typefaces that draw them.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private final List<String> names = new ArrayList<>();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /** The id of the font name, adding it to the table when it is new. */
    public synchronized int getFontId(String name) {
        int id = names.indexOf(name);
        if (id < 0) {
            names.add(name);
            id = names.size() - 1;
        }
        return id;
    }

    public synchronized String getFontName(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : null;
    }

    /** The bold typeface of the font with the id (the default family when the id is unknown). */
    public Typeface getTypeface(int id) {
        return Typeface.create(getFontName(id), Typeface.BOLD);
    }

    /** The regular typeface of the font with the id. */
    public Typeface loadTypefaceAt(int id) {
        return Typeface.create(getFontName(id), Typeface.NORMAL);
    }

    /** Gives a paint that has no typeface yet the regular one of the font with the id. */
    public void registerPaintLabel(int id, Paint paint) {
        if (paint.getTypeface() == null) {
            paint.setTypeface(loadTypefaceAt(id));
        }
    }
}
