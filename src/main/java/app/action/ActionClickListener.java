/*
 * Click handling for several unrelated screens, run through one listener class: kind picks a
 * branch and target is cast to the type that branch expects. A kind paired with the wrong target
 * type fails with ClassCastException only when the view is clicked. The branches confirm and
 * dismiss a dialog, show a toast and dismiss a file-info dialog, toggle password visibility, flag
 * list editing and log in the viewer, or lower a blank-PDF page count. Every kind without its own
 * case reports an ad failure and closes the activity.
 */
package app.action;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import app.ads4.AdManager;
import app.textfield.PasswordToggleHolder;
import app.dialog.ConfirmDialog;
import reader.ReaderState;


import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity;
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement;
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Both fields are fixed at construction; onClick reads target only through the cast chosen by
     * kind.
     */
    public final Object      target; public final int kind;

    public ActionClickListener(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The confirm callback is optional; a null listener skips it, and the dialog is
            // dismissed either way, after the callback has run.
            case 0: { var s = (ConfirmDialog) target;
                var r = s.listener;
                if (r != null) { r.onConfirm(); }
                s.dismiss(); break; }
            case 1: { var s = (PdfFileInfoDialog) target;
                    // Shows a short toast with fixed text before dismissing; the dialog's activity
                    // supplies the toast context.
                    Toast.makeText(s.getActivity(), "\u91cd\u547d\u540d", Toast.LENGTH_SHORT).show(); s.dismiss(); break; }
            // Kind 2 is the date picker's own header toggle, which MaterialDatePicker handles itself.
            case 2: break;
            case 3: {
                final var s = (PasswordToggleHolder) target; if (s.editText != null) {
                    // Replacing the transformation method re-applies the text, so the cursor end
                    // is captured first and put back afterwards; getSelectionEnd returns -1 when
                    // there is no selection, and that case is not restored.
                    final int selection = s.editText.getSelectionEnd();
                    if ((s.editText != null) && (s.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        s.editText.setTransformationMethod(null);
                    } else { s.editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); }
                    if (selection >= 0) { s.editText.setSelection(selection); }
                    // The icon is refreshed only after the swap, so it reflects the new visible or
                    // hidden state.
                    s.updateIconState(); } break; }
            case 4: { final var s = (WPSViewerActivity) target; var c = s.scrollHandle;
                // The active flag is set only when a scroll handle and its list view both exist
                // and the list is being edited.
                if (c != null) { var listView = c.getListView(); if ((listView != null) && listView.isEditing()) { ReaderState.ListStateHolder.INSTANCE.setActive(true); } }
                // Both log calls run whether or not the active flag was set.
                s.log("align"); s.log("bar"); break; }
            case 5: { var s = (PDFBlankCreateActivity) target;
                if (!s.isBusy()) {
                    int pages = s.pageCount;
                    // The count never goes below 1: with 3 pages a tap sets 2, with 1 page the tap
                    // does nothing; taps are ignored entirely while the activity reports busy.
                    if (pages > 1) {
                        s.updatePageCount(pages - 1); } }break; }
                // Reached by any kind outside 0 to 5, so a new kind value with no case of its own
                // lands here and treats target as the quick-close ad activity.
                default: { var s = (NativeQuickCloseAdActivity) target;
                    AdManager.onAdFailedToShow(s, QuickCloseTestBElement.NATIVE_OPEN_AD);
                    s.finish(); }
        }
    }
}
