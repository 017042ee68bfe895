/*
 * Runs one of three signature menu actions, chosen by the SignatureState whose ordinal the
 * constructor receives. Each runs only when the page view is available. Ordinal 0 shows an
 * informational dialog with an OK button. Ordinal 1 asks for confirmation, with
 * ReferenceClickListener handling the positive choice, and ordinal 2 starts a SignatureCheckTask.
 * Any other state does nothing.
 */
package lib.android.pdfeditor;

import android.app.AlertDialog;

public final class SignatureAction extends MenuItemAction {
    public SignatureAction(boolean z, int i) {
        super(z);

        final SignatureState[] values = SignatureState.values();
        // i must be a valid SignatureState ordinal; an out-of-range value throws
        // ArrayIndexOutOfBoundsException here, at construction.
        this.state = values[i];
    }
    public final SignatureState state;

    @Override
    public final void onSelect(ActionContext actionContext) {
        final int ordinal = state.ordinal();
        final PDFPageView dest = actionContext.outer.outer.pageView;

        switch (ordinal) {
            case 0: {
                int count = PDFPageView.viewCount;
                if (dest.isAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dest.activityContext);
                    builder.setTitle("Signature checked");
                    builder.setPositiveButton(2131952223, new OkListener());
                    AlertDialog alert = builder.create();
                    alert.setTitle("App built with no signature support");
                    alert.show();
                }
                break;
            }
            case 1: {
                int count = PDFPageView.viewCount;
                if (dest.isAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dest.activityContext);
                    builder.setTitle("Select certificate and sign?");
                    builder.setNegativeButton(2131951732, new DismissClickListener());
                    builder.setPositiveButton(2131952223, new ReferenceClickListener(dest));
                    builder.create().show();
                }
                break;
            }
            case 2: {
                int count = PDFPageView.viewCount;
                if (dest.isAvailable()) {
                    // The check task is started with an empty parameter array.
                    new SignatureCheckTask(dest).execute(new Void[0]);
                }
                break;
            }
            default:
                break;
        }
    }
}
