package text;

import java.util.ArrayList;
import java.util.List;

/**
 * The font table of the open word document: each font name under the id that the text
 * attributes carry.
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
}
