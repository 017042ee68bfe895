/*
 * Returns the rounded corner the window insets report for position 1.
 */
package sheet.ui;

public final class CornerAt1 {
    public static android.view.RoundedCorner getCorner(android.view.WindowInsets insets) {
        return insets.getRoundedCorner(1);
    }
}
