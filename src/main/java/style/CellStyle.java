/*
 * A plain holder of a font index and a number format, both public and unchecked.
 */
package style;

/**
 * A cell format of the spreadsheet engine: the font that its cells use and their number format.
 */
public class CellStyle {
    public int fontIndex;
    public NumFormat numberFormat;
}
