/*
 * Holds a sort type and a sort order, which default to 2 and 11, and prints both fields in its
 * toString text.
 */
package app.settings2;

import util.StringBuilderUtil;

public final class SortByEntity {
    public int sortType = 2;
    public int sortOrder = 11;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SortByEntity{sortType=");
        sb.append(this.sortType);
        sb.append(", sortOrder=");
        return StringBuilderUtil.appendIntChar(sb, this.sortOrder, '}');
    }
}
