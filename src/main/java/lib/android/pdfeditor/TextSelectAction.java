/*
 * On selection, applies the stored text through PDFPageView.applyText to the page view reached
 * through the action context.
 */
package lib.android.pdfeditor;

public final class TextSelectAction extends MenuItemAction {
    public TextSelectAction(boolean enabled, String text) {
        super(enabled);
        this.text = text;
    }
    public final String text;

    @Override
    public final void onSelect(ActionContext actionContext) {
        PDFPageView.applyText(actionContext.outer.outer.pageView, text);
    }
}
