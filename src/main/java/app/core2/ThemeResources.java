/*
 * A registry of colour values, image identifiers and spacing numbers kept as public static fields.
 * None of them are final, so any code can reassign one at runtime and every later read sees the
 * new value.
 */
package app.core2;

/**
 * Theme and resource value registry.
 */
public final class ThemeResources {

    // ---- Colors ----

    public static int colorSurface       = -3091497;
    public static int colorAccent        = -767951;
    public static int colorNone          = 0xFFffffff;
    public static int iconBackground     = 2131231659;
    public static int iconForeground     = 2131231658;
    public static int iconBadge          = 2131231657;
    public static int iconPlaceholder    = 2131231656;

    public static int colorPrimary       = -16009266;
    public static int colorPrimaryDark   = -14539469;
    public static int colorSecondary     = -9015453;
    public static int colorOverlay       = -1275836367;
    public static int colorDisabled      = 1475627057;
    public static int colorShadow        = -1291817729;
    public static int colorHighlight     = 1299830010;
    public static int colorDivider       = 1291876095;
    public static int colorHint          = 15462129;
    public static int colorBlack         = -16777216;
    public static int colorPaper         = -1315087;

    /**
     * Holds the same number as colorAccent, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static int colorAccentLight   = -767951;

    // ---- Layout spacing constants ----

    public static int spacing = 8;
    public static int padding = 12;

    // ---- Miscellaneous defaults ----

    public static int unset;
    /**
     * Boxed Boolean rather than a primitive, so it can also be set to null; code that unboxes it
     * would then throw.
     */
    public static Boolean defaultFlag = false;
}
