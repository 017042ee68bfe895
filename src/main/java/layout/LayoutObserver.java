/*
 * One callback with no arguments: implementers learn only that layout ended, not which pages.
 */
package layout;

/**
 * Told when the office engine has laid out the pages of its document.
 */
public interface LayoutObserver {
    void onLayoutFinished();
}
