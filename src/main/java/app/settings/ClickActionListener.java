/*
 * Click handler for a GuideFragment that picks a dialog by the kind fixed at construction. Kind 0
 * shows a DefaultReaderDialog built on the fragment's context with the number 3. Any other kind
 * shows a SubscribeFinishDialog of the PdfSave type on the fragment's activity.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.SubscribeFinishDialog;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final GuideFragment host;

    public ClickActionListener(
            GuideFragment host,
            int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Fragment frag = host;
                new word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog(frag.getContext(),
                        3).show();
                break;
            }
            // Every nonzero kind, negative ones included, lands here.
            default: {
                Fragment frag = host;
                new SubscribeFinishDialog(frag.getActivity(),
                        pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType.PdfSave,
                        false,
                        null).show();
                break;
            }
        }
    }
}
