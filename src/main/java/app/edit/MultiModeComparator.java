/*
 * Compares objects in one of two ways, chosen by the mode fixed at construction. Mode 0 orders
 * long arrays by element 1, and every other mode orders RectF values by their top edge.
 */
package app.edit;

import android.graphics.RectF;

import java.util.Comparator;

public final class MultiModeComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: 
            {
                // Each argument must be a long[] of length at least two, or the cast or the index
                // throws.
                return Long.compare(((long[])first)[1], ((long[])second)[1]);
            }
            case 1: {
                RectF left = (RectF)first;
                RectF right = (RectF)second;
                return Float.compare(left.top, right.top);
            }
            // Mode 1 and any other value share the same RectF ordering by top.
            default: {
                RectF left = (RectF)first;
                RectF right = (RectF)second;
                return Float.compare(left.top, right.top);
            }
        }
    }

    public MultiModeComparator(final int mode) {
        this.mode = mode;
    }

    public final int mode;
}
