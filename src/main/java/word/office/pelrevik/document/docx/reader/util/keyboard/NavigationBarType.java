/*
 * An enum with one constant, so every value is CLASSIC.
 */
package word.office.pelrevik.document.docx.reader.util.keyboard;

/** How the device shows its navigation bar. */
public enum NavigationBarType {
    CLASSIC
}
