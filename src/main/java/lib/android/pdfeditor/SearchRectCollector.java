/*
 * Merges text characters into one bounding rectangle in page coordinates. On finishSelection it
 * converts that rectangle to view coordinates and sets the reader view's textHit flag when the
 * stored point falls inside it. reset must run before the first addChar, because bounds is only
 * created there.
 */
package lib.android.pdfeditor;

import android.graphics.RectF;

public final class SearchRectCollector implements TextCharListener
{
    public final PDFReaderView readerView;
    public final PageView pageView;
    /**
     * Null until reset runs, then grown by each addChar and rewritten in place with view
     * coordinates by finishSelection.
     */
    public RectF bounds;
    public final float pointY;
    public final float pointX;
    public SearchRectCollector(PDFReaderView patchHolder, PageView patchHolder2, float x, float y) {
        this.readerView = patchHolder;
        this.pageView = patchHolder2;
        this.pointX = x;
        this.pointY = y;
    }

    @Override
    public final void addChar(TextChar tc) {
        bounds.union(tc);
    }

    @Override
    public final void reset() {
        bounds = new RectF();
    }

    @Override
    public final void finishSelection() {
        // An empty rectangle means no characters were added since reset, so no conversion or hit
        // test happens.
        if (!bounds.isEmpty())
        {
            // convert the collected page rectangle into view coordinates
            this.bounds.set(PDFReaderView.toScreenX(bounds.left, pageView), PDFReaderView.toScreenY(bounds.top, pageView),
                    PDFReaderView.toScreenX(bounds.right, pageView), PDFReaderView.toScreenY(bounds.bottom, pageView));

            // pointX and pointY are tested against the converted rectangle, so they must be in
            // view coordinates, not page coordinates.
            if (bounds.contains(pointX, pointY))
                readerView.textHit = true;
        }
    }
}
