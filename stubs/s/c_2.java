/*
 * Stand-in for the card view's shadow padding sums (package-private in androidx.cardview): the
 * padding that a shadow of the given size takes, with the corner's share when corners are padded.
 */
package s;

public final class c_2 {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private c_2() {
    }

    /** Vertical padding: the shadow reaches further below than beside. */
    public static float a(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return (float) (shadowSize * 1.5f + (addPaddingForCorners ? (1 - COS_45) * cornerRadius : 0));
    }

    /** Horizontal padding. */
    public static float b(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return (float) (shadowSize + (addPaddingForCorners ? (1 - COS_45) * cornerRadius : 0));
    }
}
