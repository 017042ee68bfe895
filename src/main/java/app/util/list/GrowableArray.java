/*
 * Array-backed object list with bounds-checked get and insert-at-index that grows its backing
 * array when it is full. get and insert cast elements to Object[], so they need elements to hold
 * one. Only the no-argument constructor sets that up, with capacity 2 and size 0.
 */
package app.util.list;

import app.analytics.ComponentRegistrar;
import app.firebase.bridge.FirebaseChannelHandler;

import java.io.Serializable;

public class GrowableArray {
    /**
     * Declared as Serializable but read as Object[] by get and insert.
     */
    public Serializable elements;
    public int size;

    public GrowableArray(int initialCapacity, String fillValue) {
        size = initialCapacity;
        elements = fillValue;
    }

    public GrowableArray(int capacity) {
    }

    public GrowableArray() {
        size = 0;
        elements = new Object[2];
    }

    public Object get(int index) {
        if (index < 0 || index >= size) {
            // The exception message states the failed condition together with the actual index and
            // size.
            StringBuilder sb = FirebaseChannelHandler.buildWithNumber(index, "required: (index >= 0 && index < size) but: (index = ", ", size = ");
            String t = ComponentRegistrar.appendIntAndText(size, ")", sb);
            throw new IllegalArgumentException(t);
        }
        return ((Object[]) elements)[index];
    }

    public void insert(int index, Object element) {
        // An index equal to size is allowed and appends at the end.
        if (index < 0 || index > size) {
            StringBuilder sb = FirebaseChannelHandler.buildWithNumber(index, "required: (index >= 0 && index <= size) but: (index = ", ", size = ");
            String t = ComponentRegistrar.appendIntAndText(size, ")", sb);
            throw new IllegalArgumentException(t);
        }

        if (size + 1 > ((Object[]) elements).length) {
            int oldCapacity = ((Object[]) elements).length;
            int newCapacity2 = oldCapacity * 2;
            // Example: capacity 2 holding 2 elements grows to 4. If doubling gives less than size
            // + 1, as it does with capacity 0, size + 1 is used instead.
            int newCapacity = newCapacity2 >= size + 1 ? newCapacity2 : size + 1;
            Object[] buffer = new Object[newCapacity];

            for (int p = 0; p < size; ++p) {
                buffer[p] = ((Object[]) elements)[p];
            }
            elements = buffer;
        }

        int p = size;
        // Elements from index to the end move one slot right, working from the back so none is
        // overwritten before it is copied. Example: [a, b, c] with x inserted at 1 becomes [a, x,
        // b, c].
        while (p > index) {
            ((Object[]) elements)[p] = ((Object[]) elements)[p - 1];
            --p;
        }
        ((Object[]) elements)[index] = element;
        ++size;
    }
}
