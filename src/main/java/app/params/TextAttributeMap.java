/*
 * Keeps two sorted parallel arrays, so getInt, setInt and indexOfKey find a key by binary search
 * over the first size entries. Both arrays grow together by doubling. Tab stops live in separate
 * public arrays outside the keyed set.
 */
package app.params;

import java.util.Arrays;

/**
 * The attribute set: keys and values in two parallel arrays kept sorted by key.
 */
public class TextAttributeMap implements TextAttributes, Cloneable {
    private short[] keys = new short[4];
    private int[] values = new int[4];
    private int size;
    /** The paragraph's tab stops in pixels, in order, and the kind of each (0 left); null: none set. */
    public int[] tabStops;
    public int[] tabTypes;

    @Override
    public int getInt(short key, boolean inherit) {
        // The inherit flag is not consulted, and an unset key gives Integer.MIN_VALUE.
        int i = Arrays.binarySearch(keys, 0, size, key);
        return i >= 0 ? values[i] : Integer.MIN_VALUE;
    }

    /** Takes over every attribute of the other set. */
    public void copyFrom(TextAttributes other) {
        // other must be a TextAttributeMap. The arrays are copied, so later changes to either map
        // don't reach the other, and the tab arrays stay as they were.
        TextAttributeMap map = (TextAttributeMap) other;
        keys = Arrays.copyOf(map.keys, map.keys.length);
        values = Arrays.copyOf(map.values, map.values.length);
        size = map.size;
    }

    /** A copy with attributes of its own. */
    @Override
    public TextAttributeMap clone() {
        TextAttributeMap copy = new TextAttributeMap();
        copy.copyFrom(this);
        return copy;
    }

    public void setInt(short key, int value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // A miss returns -(insertion point) - 1. With keys [2, 5], setting 3 gives -2, so i = 1
        // and 5 moves right to make [2, 3, 5].
        i = -i - 1;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    /** Where the key stands among the values, or a negative number when it is not set. */
    public int indexOfKey(short key) {
        return Arrays.binarySearch(keys, 0, size, key);
    }

    public int[] getValues() {
        // This is the backing array: slots from size onward hold no attribute, and indexOfKey's
        // result indexes it.
        return values;
    }

    /** The kind of the tab stop at that index; 0 (left) when none is given. */
    public int getTabType(int index) {
        return tabTypes != null && index >= 0 && index < tabTypes.length ? tabTypes[index] : 0;
    }
}
