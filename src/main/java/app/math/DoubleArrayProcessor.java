package app.math;

/**
 * Interface for processing double arrays.
 */
public interface DoubleArrayProcessor {
    /**
     * Returns whether the given index is accepted.
     */
    boolean isValid(int index);

    /**
     * Computes a value from the array at the given index.
     *
     * @param doubles the double array
     * @param index the index of the element to process
     * @return the computed result
     */
    double computeAt(double[] doubles, int index);
}
