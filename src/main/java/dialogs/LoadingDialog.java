/*
 * Keeps the label and the cancel setting from its constructor. The label is applied only in
 * onCreate, once the content view exists to take it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import word.office.pelrevik.document.docx.reader.R;

/** A spinner with a label, shown while the app works; the label may be empty. */
public final class LoadingDialog extends Dialog {
    private final String label;

    public LoadingDialog(Context context, String label, boolean cancelable) {
        super(context);
        this.label = label;
        // One flag governs both the back key and a touch outside, so the dialog closes by both or
        // by neither.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_label);
        TextView labelView = findViewById(R.id.tv_loading_label);
        labelView.setText(label);
        // TextUtils.isEmpty treats a null label as empty, so the label view is hidden and the
        // spinner shows alone.
        labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
