/*
 * Runs a tap on a PDF page through the page's core off the UI thread and acts on the result back
 * on it. Click asks pageView.core.passClickEvent for the action at x, y, then either runs the
 * fallback or selects the action, passing an ActionContext that wraps the Click so the action
 * reaches the page through outer.outer.pageView.
 */
package lib.android.pdfeditor;

/**
 * What a tap on a form field hands to the field's action: the tap, and through it the page.
 */
public final class ActionContext {
    public final Click outer;

    public ActionContext(Click outer) {
        this.outer = outer;
    }

    /** A page that was tapped. */
    public static final class Page {
        public final PDFPageView pageView;

        public Page(PDFPageView pageView) {
            this.pageView = pageView;
        }
    }

    /**
     * Finds the form field under a tap in the background, then selects its action; a tap on no
     * field runs the fallback instead.
     */
    public static final class Click extends AsyncTask<Void, Void, MenuItemAction> {
        public final Page outer;
        public final float x;
        public final float y;
        public final Runnable noField;

        public Click(PDFPageView pageView, float x, float y, Runnable noField) {
            this.outer = new Page(pageView);
            this.x = x;
            this.y = y;
            this.noField = noField;
        }

        @Override
        public MenuItemAction doInBackground(Void... params) {
            PDFPageView pageView = outer.pageView;
            // With no core there is nothing to ask, and the tap counts as one on no field.
            return pageView.core == null ? null : pageView.core.passClickEvent(pageView.page, x, y);
        }

        @Override
        public void onPostExecute(MenuItemAction action) {
            if (action == null) {
                if (noField != null) {
                    noField.run();
                }
            } else if (action.enabled) {
                action.onSelect(new ActionContext(this));
            }
        }
    }
}
