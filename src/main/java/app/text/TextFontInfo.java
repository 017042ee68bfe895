/*
 * Immutable triple of file path, lookup name and display name for one font. The path may be null,
 * and toString prints all three in quotes.
 */
package app.text;

public final class TextFontInfo {
    public final String path;
    public final String name;
    public final String displayName;

    public TextFontInfo(String path, String name, String displayName) {
        this.path = path;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public final String toString() {
        return "TextFontInfo{path='" + this.path + "', name='" + this.name + "', displayName='" + this.displayName + '\'' + '}';
    }
}
