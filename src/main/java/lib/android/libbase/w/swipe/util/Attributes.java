/*
 * Holds the open-row Mode that the swipe adapter's ItemManager uses, starting from Multiple.
 */
package lib.android.libbase.w.swipe.util;

/** Settings of the swipe rows. */
public final class Attributes {
    private Attributes() {
    }

    /** Single: opening a row closes the one that was open. Multiple: rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
