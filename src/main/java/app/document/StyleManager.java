/*
 * One shared registry, reached through instance, keeps styles in a HashMap by int id. putStyle
 * replaces any style already under that id, and getStyle gives null for an id that was never put.
 */
package app.document;

import java.util.HashMap;

import app.params.TextAttributeMap;

/** The document's named styles by id, with the attributes each gives the paragraphs that use it. */
public final class StyleManager {
    public static final StyleManager instance = new StyleManager();

    private final HashMap<Integer, Style> styles = new HashMap<>();

    public Style getStyle(int id) {
        return styles.get(id);
    }

    public void putStyle(int id, Style style) {
        styles.put(id, style);
    }

    /** One style: the attributes it sets. */
    public static final class Style {
        public TextAttributeMap attributes;
    }
}
