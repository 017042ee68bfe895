/*
 * Binary search over the sorted prefix of an int array.
 */
package containers;

/** Search helpers of the array-backed containers. */
public final class ContainerHelpers {
    private ContainerHelpers() {
    }

    /** Index of value among the first size sorted entries, or the bitwise complement of where it would go. */
    public static int binarySearch(int size, int value, int[] array) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo + hi correctly even when the sum overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // When nothing matches, ~lo gives a negative insertion point. For example, searching 5 in
        // [1,3,7] ends with lo 2 and returns -3.
        return ~lo;
    }
}
