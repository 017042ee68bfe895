/*
 * A plain holder of an offset range and its page attributes.
 */
package app.params;

/**
 * A stretch of the document, from start to end offset, that one set of page attributes governs.
 */
public class Window {
    public long start;
    public long end;
    public TextAttributes attributes;
}
