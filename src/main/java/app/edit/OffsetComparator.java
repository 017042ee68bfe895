/*
 * Orders long arrays ascending by element 1, and each argument must be a long[] of length at least
 * two.
 */
package app.edit;

import java.util.Comparator;

public final class OffsetComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
            long[] left = (long[]) first;
            long[] right = (long[]) second;
            return Long.compare(left[1], right[1]);
    }
}
