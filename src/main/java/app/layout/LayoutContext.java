/*
 * mode starts at 0, so a new context flows shapes with the text.
 */
package app.layout;

/**
 * How a layout pass runs: mode 1 lays shapes out at their own places (their run stays visible in
 * the line), mode 0 flows them with the text.
 */
public class LayoutContext {
    public int mode;
}
