/*
 * Groups of resource attribute IDs kept as public int arrays for other code to pass around. Values
 * below the 2130000000 range and values above it appear side by side in some arrays. Every array
 * is in ascending order, so keep any added ID in order.
 */
package app.styles;

// Holds constant arrays of attribute IDs used for styled resources (Android framework and library attributes).
public final class StyleableAttrs {
    public static final int[] attrIdsA = new int[]{
        16843173,
        16843551,
        16844359,
        2130968629,
        2130969346
    };
    /**
     * Eight consecutive IDs with no gaps between them.
     */
    public static final int[] attrIdsB = new int[]{
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188
    };
    public static final int[] attrIdsC = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969179,
        2130969189,
        2130969190,
        2130969191,
        2130970161
    };
    public static final int[] attrIdsD = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    /**
     * The first ID here is also the first entry of attrIdsA.
     */
    public static final int[] attrIdsE = new int[]{
        16843173,
        16844052
    };
}
