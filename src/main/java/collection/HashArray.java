/*
 * Callers keep the hashes sorted, each value at the same index as its hash, and size within both
 * lengths; both arrays start empty and size starts at 0.
 */
package collection;

/** Parallel arrays of hashes (sorted) and the values they belong to: the first {@code size} slots are used. */
public final class HashArray {
    public int[] hashes = new int[0];
    public Object[] values = new Object[0];
    public int size;
}
