/*
 * Opens a list dialog of the given item strings over the page view, titled from a string resource,
 * but only if the page view reports itself available. A pick goes to an ItemClickListener built
 * with the same array.
 */
package lib.android.pdfeditor;

import android.app.AlertDialog;
import android.content.Context;

public final class ChoiceDialogAction extends MenuItemAction {
    public ChoiceDialogAction(String[] items, boolean enabled) {
        super(enabled);

        this.items = items;
    }

    public final String[] items;

    @Override
    public final void onSelect(ActionContext actionContext) {
        final PDFPageView pdfPageView = actionContext.outer.outer.pageView;

        // An unavailable page view gets no dialog.
        if (pdfPageView.isAvailable()) {
            final Context context = pdfPageView.activityContext;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(pdfPageView.getContext().getString(2131951743));
            String[] params = items;
            builder.setItems(params, new ItemClickListener(pdfPageView, params));
            builder.create().show();
        }
    }
}
