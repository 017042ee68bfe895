/*
 * Compares either long arrays by element 1 in mode 0, or RectF values by top edge in any other
 * mode. All non-zero modes go through the one default branch.
 */
package app.edit;

import android.graphics.RectF;

import java.util.Comparator;

public final class TopOrOffsetComparator implements Comparator {

    public TopOrOffsetComparator(final int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0 :{
                long[] left = (long[]) first;
                long[] right = (long[]) second;
                return Long.compare(left[1], right[1]);
            }
            default: {
                // Despite their names, both arguments are plain RectF values compared by top. A
                // smaller top sorts first, so 5f comes before 12f.
                RectF top = (RectF) first;
                RectF bottom = (RectF) second;
                return Float.compare(top.top, bottom.top);
            }
        }
    }

    public final int mode;
}
