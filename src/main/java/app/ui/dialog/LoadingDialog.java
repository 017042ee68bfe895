/*
 * A loading dialog whose views are bound in initViews and then updated by the viewer. Cancelling
 * is routed to the callback, so the viewer decides what a cancel does.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import word.office.pelrevik.document.docx.reader.R;

/**
 * The document viewer's loading dialog: a bar whose filled part grows while the document loads
 * ({@link #animatedView}, animated by its weight) and the page count read so far. Cancelling it
 * hands on to the viewer's {@link ActionCallback}.
 */
public class LoadingDialog extends BaseDialog {

    /** What the viewer does when the dialog is confirmed, validated or cancelled. */
    public interface ActionCallback {
        void onConfirm();

        boolean onValidate();

        void cancel();
    }

    public final ActionCallback callback;
    public View animatedView;
    public TextView pageInfoView;

    public LoadingDialog(Context context, ActionCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_page_loading;
    }

    @Override
    public void initViews() {
        // Only taps outside are blocked; the back key still cancels the dialog and reaches the
        // listener below.
        setCanceledOnTouchOutside(false);
        animatedView = findViewById(R.id.loading_fill);
        pageInfoView = findViewById(R.id.page_info);
        setOnCancelListener(dialog -> {
            // With a null callback, cancelling only closes the dialog.
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    /** Shows the number of pages read so far when show is true, and hides it otherwise. */
    public void updatePageInfo(int pageCount, boolean show) {
        // Before the dialog is first shown, initViews has not run and the call does nothing.
        if (pageInfoView == null) {
            return;
        }
        pageInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so it is current when the view is shown again.
        pageInfoView.setText(String.valueOf(pageCount));
    }
}
