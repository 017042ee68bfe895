/*
 * An immutable anchor for a drawing, made of a type, start and end Points, and a width and height.
 * Getters expose these values, and nothing checks them.
 */
package anchor;

/**
 * Where a drawing sits on a sheet: type 1 spans from a start cell corner to an end one, type 0
 * starts at a cell corner with its own width and height.
 */
public class ShapeAnchor {
    private final short type;
    private final Point start;
    /**
     * The end point is held for type 0 as well, even though that type takes the drawing's size
     * from width and height instead.
     */
    private final Point end;
    private final int width;
    private final int height;

    public ShapeAnchor(short type, Point start, Point end, int width, int height) {
        // The type is stored as given, so any short other than 0 or 1 is accepted too.
        this.type = type;
        this.start = start;
        this.end = end;
        this.width = width;
        this.height = height;
    }

    public short getType() {
        return type;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A cell and the offset in pixels into it. */
    public static class Point {
        private final int row;
        private final int column;
        private final int rowOffset;
        private final int columnOffset;

        /**
         * The arguments come as row, rowOffset, column, columnOffset, which is not the field
         * order: Point(3, 10, 2, 5) is row 3 at offset 10, column 2 at offset 5.
         */
        public Point(int row, int rowOffset, int column, int columnOffset) {
            this.row = row;
            this.rowOffset = rowOffset;
            this.column = column;
            this.columnOffset = columnOffset;
        }

        public int getRow() {
            return row;
        }

        public int getRowOffset() {
            return rowOffset;
        }

        public int getColumn() {
            return column;
        }

        public int getColumnOffset() {
            return columnOffset;
        }
    }
}
