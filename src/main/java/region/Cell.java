/*
 * An immutable column span in twips that ends at start plus width, so start 1440 with width 720
 * ends at 2160.
 */
package region;

/**
 * One column of a table grid: where it starts and how wide it is, in twips.
 */
public class Cell {
    private final int start;
    private final int width;

    public Cell(int start, int width) {
        this.start = start;
        this.width = width;
    }

    public int getStart() {
        return start;
    }

    public int getWidth() {
        return width;
    }
}
