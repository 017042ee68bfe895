/*
 * Compares objects by one of three rules picked by mode at construction; each rule casts its
 * arguments, so callers must pass the matching types.
 */
package app.editor.tasks;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sort Comparators
 */
public final class SortComparator implements Comparator<Object> {

    public final static SortComparator LONG_ASCENDING = new SortComparator(1);

    public final int mode;

    public SortComparator(int m) {
        this.mode = m;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Mode 1 sorts Longs ascending; mode 0 puts higher priority first and, on ties, the task
        // created earlier; any other mode sorts map entries by Double value, largest first.
        // Example: priorities 90 and 50 put 90 first.
        switch (mode) {
            case 1:
                return Long.compare((Long) o1, (Long) o2);
            case 0:
                PriorityTask a = (PriorityTask) o1;
                PriorityTask b = (PriorityTask) o2;
                if (a.getPriority() == b.getPriority()) {
                    return Long.compare(a.getCreatedNanos(), b.getCreatedNanos());
                }
                return Integer.compare(b.getPriority(), a.getPriority());
            default:
                Object value1 = ((Map.Entry) o1).getValue();
                Object value2 = ((Map.Entry) o2).getValue();
                return ComparisonsKt.compareValues((Double) value2, (Double) value1);
        }
    }
}
