/*
 * One callback that is called with each page View the reader shows.
 */
package lib.android.pdfeditor;

import android.view.View;

/** Visits the page views that the reader shows. */
public interface PageViewVisitor {
    void onPageViewVisible(View view);
}
