/*
 * Orders TextRange objects by ascending start offset; arguments of any other type fail the cast.
 */
package app.selection;

import java.util.Comparator;

public final class RangeStartComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        TextRange left = (TextRange) o1;
        TextRange right = (TextRange) o2;
        return Long.compare(left.start, right.start);
    }
}
