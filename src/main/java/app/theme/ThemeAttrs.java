/*
 * Exposes one shared static array of thirteen integer identifiers, kept in a fixed order.
 */
package app.theme;

public final class ThemeAttrs {
    /**
     * The reference is final but its elements are not, so a write by any caller is seen by every
     * reader.
     */
    public static final int[] themeAttrIds = new int[] {
                16843071,
                16843072,
                2130968764,
                2130968765,
                2130968766,
                2130968768,
                2130968769,
                2130968770,
                2130968961,
                2130968962,
                2130968964,
                2130968965,
                2130968967
            };
}
