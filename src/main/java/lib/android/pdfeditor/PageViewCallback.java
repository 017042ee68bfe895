/*
 * One callback that is handed the page View the reader has moved to.
 */
package lib.android.pdfeditor;

import android.view.View;

/** Told of the page view that the reader has moved to, so that an open edit goes with it. */
public interface PageViewCallback {
    void onPageFocused(View view);
}
