/*
 * A slide table shape of kind 6 that keeps its cells in one flat list, row by row.
 */
package shape;

import app.shape.DrawingShape;

import java.util.ArrayList;
import java.util.List;

/** A table of a slide (kind 6): its cells, row by row. */
public class RescanTask extends DrawingShape {
    public final List<TableCell> cells = new ArrayList<>();

    public RescanTask() {
        type = 6;
    }

    public int getCellCount() {
        return cells.size();
    }

    /**
     * The index is not checked here, so a value outside 0 to getCellCount() minus 1 makes List.get
     * throw.
     */
    public TableCell getCell(int index) {
        return cells.get(index);
    }
}
