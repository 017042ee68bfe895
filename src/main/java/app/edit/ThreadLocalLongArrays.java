/*
 * Three per-thread slots for long arrays, created empty in the static block. getScratchA therefore
 * returns null on any thread that has not set a value.
 */
package app.edit;

public final class ThreadLocalLongArrays {

    public static long[] getScratchA() {
        return ThreadLocalLongArrays.scratchA.get();
    }

    static {
        scratchA = new ThreadLocal<>();
        scratchB = new ThreadLocal<>();
        scratchC = new ThreadLocal<>();
    }

    public static final ThreadLocal<long[]> scratchA;
    public static final ThreadLocal<long[]> scratchB;
    public static final ThreadLocal<long[]> scratchC;
}
