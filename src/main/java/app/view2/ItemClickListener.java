/*
 * One click listener covering three actions, chosen by kind, with host and target cast to whatever
 * each branch needs. Kind 1 moves the color selection in an editor color list. Kind 0 logs an
 * event and opens the subscription page. Every other kind opens an image picker from the feedback
 * screen and closes the bottom sheet.
 */
package app.view2;

import android.content.Intent;
import android.view.View;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

import ads.callbacks.CallbackAdapter;

import lib.android.text.editor.adapter.EditorAdapter;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * host and target are untyped; their required types differ per kind, and a mismatch throws
     * when the view is clicked.
     */
    public final int           kind; public final Object host;                    public final Object target;

    public ItemClickListener(int kind, Object host, Object target) {
        this.kind = kind; this.host = host; this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object s = target;
        Object thiz = host;
        switch (kind) {
            default: { var callbackAdapter = (CallbackAdapter) thiz;
                var sheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) s;
                var feedbackActivity = (ReaderFeedbackActivity) callbackAdapter.target;
                try {
                    // Failures to launch the picker, such as no app handling the intent, are
                    // caught and printed, so the sheet is still dismissed below.
                    Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
                    pickIntent.setType("im"+"age/*");
                    // The result comes back to the feedback activity's onActivityResult under
                    // request code 1002.
                    feedbackActivity.startActivityForResult(pickIntent, 1002); }
                catch (Exception e) { e.printStackTrace(); }
                sheetDialog.dismiss(); break; }
            case 1: {
                Object b;
                // -1 means the holder is not bound to an adapter position, so the tap is ignored.
                int position; if ((position = ((EditorAdapter.EditorViewHolder) thiz).getAdapterPosition()) != -1) { var editorAdapter = (EditorAdapter) s;
                    int color = ((Number) editorAdapter.colors.get(position)).intValue();
                    int before = editorAdapter.selectedColor;
                    // Move the selection from the previous color to the tapped one
                    if (color != before) {
                        int idx = editorAdapter.colors.indexOf(before);
                        editorAdapter.selectedColor = color;
                        // The previous color may be absent from the list, in which case only the
                        // tapped row is refreshed.
                        if (idx >= 0) { editorAdapter.notifyItemChanged(idx); }
                        editorAdapter.notifyItemChanged(position);
                        b = color;
                        // The callback receives the boxed color after the adapter state and row
                        // refreshes are updated.
                        editorAdapter.onColorSelected.invoke(b); } } break; }
                    case 0: var s1 = (HomeListSubscribeEntryView) thiz;
                    s1.logEvent(StringDecoder.decode("FnUjczpyXWItXwRlCXQWYiZuIGUFXwlsXWNr", "4GpYqoaz"), StringDecoder.decode("PjE=", "dMvbynfv"));
                    // target must be the MainActivity that hosts the subscription page.
                    SubscriptionPrefs.getInstance()
                            .openSubscriptionPage((MainActivity) s, 15);
        }
    }
}
