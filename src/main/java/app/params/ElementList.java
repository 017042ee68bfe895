/*
 * Backs every offset lookup in the document. Elements are appended into an array that doubles as
 * it fills and are found by a binary search over their ranges. count, not the array length, marks
 * the live items.
 */
package app.params;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A growable array of elements kept in document order, searched by offset.
 */
public class ElementList {
    public TextElement[] items;
    public int count;

    public ElementList(int capacity) {
        // The capacity is at least 1, so the doubling in add always grows the array.
        items = new TextElement[Math.max(capacity, 1)];
    }

    public void add(TextElement element) {
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        items[count++] = element;
    }

    public TextElement get(int index) {
        return index >= 0 && index < count ? items[index] : null;
    }

    public TextElement elementAt(int index) {
        return get(index);
    }

    /** The index of the element whose range holds the offset, or -1. */
    public int indexOfOffset(long offset) {
        // The binary search needs the elements sorted by start with no overlaps. Ranges are
        // half-open: with [0,3) and [3,6), offset 3 finds index 1 and offset 6 gives -1.
        int lo = 0;
        int hi = count - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows.
            int mid = (lo + hi) >>> 1;
            TextElement e = items[mid];
            if (offset < e.getStartOffset()) {
                hi = mid - 1;
            } else if (offset >= e.getEndOffset()) {
                lo = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    public TextElement getByOffset(long offset) {
        int i = indexOfOffset(offset);
        return i >= 0 ? items[i] : null;
    }

    public void dispose() {
        for (int i = 0; i < count; i++) {
            if (items[i] instanceof ElementBase) {
                ((ElementBase) items[i]).dispose();
            }
            // Slots are cleared so the list keeps no references, and count 0 lets it be refilled.
            items[i] = null;
        }
        count = 0;
    }

    /** Iterates over the first count items of an array. */
    public static class ElementIterator<T> implements Iterator<T> {
        /**
         * Shares the caller's array, so later writes to it show through the iterator.
         */
        private final T[] items;
        private final int count;
        private int next;

        public ElementIterator(T[] items, int count) {
            this.items = items;
            this.count = count;
        }

        @Override
        public boolean hasNext() {
            return next < count;
        }

        @Override
        public T next() {
            if (next >= count) {
                throw new NoSuchElementException();
            }
            return items[next++];
        }
    }
}
