/*
 * Holds the settings of one table style: its id, layout type, cell margins, table borders, and
 * formatting parts keyed by a condition-type string. Adding a part under an existing key replaces
 * the earlier one.
 */
package lib.android.wps.fc.doc;

import border.BorderGroup;

import java.util.HashMap;
import java.util.Map;

public class TableStyleInfo {

    private String styleId;
    private String layoutType;
    private int[] cellMargins;
    private TableBorders tableBorders;
    private Map<String, PartStyle> partStyles = new HashMap<>();

    public TableStyleInfo(String styleId) {
        this.styleId = styleId;
    }

    public static class PartStyle {
        public boolean bold;
        public boolean italic;
        public Integer backgroundColor;
        public BorderGroup borders;
    }

    public void addPartStyle(String conditionType, PartStyle partStyle) {
        partStyles.put(conditionType, partStyle);
    }

    /**
     * Returns null when no part was added for the key.
     */
    public PartStyle getPartStyle(String conditionType) {
        return partStyles.get(conditionType);
    }

    public String getStyleId() {
        return styleId;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The margins array is kept and returned as given, so later changes made by the caller show
     * through.
     */
    public int[] getCellMargins() {
        return cellMargins;
    }

    public void setCellMargins(int[] cellMargins) {
        this.cellMargins = cellMargins;
    }

    public TableBorders getTableBorders() {
        return tableBorders;
    }

    public void setTableBorders(TableBorders tableBorders) {
        this.tableBorders = tableBorders;
    }
}
