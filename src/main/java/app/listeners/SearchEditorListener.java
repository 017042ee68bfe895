/*
 * Editor-action listener for the search box that starts a fresh search when the keyboard's search
 * action fires with non-blank text. It resets the direction flags, the cursor and the highlight,
 * sets the current box to 0 in both the activity and the reader view, and then calls startSearch.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {

    public final PDFPreviewActivity activity;

    public SearchEditorListener(PDFPreviewActivity pDFPreviewActivity) {
        this.activity = pDFPreviewActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        PDFPreviewActivity pDFPreviewActivity = this.activity;
        // Any other action is ignored, and every path returns false, so the editor event is never
        // consumed here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            pDFPreviewActivity.closeKeyboard();
            // The keyboard is closed even when the trimmed text turns out to be empty and no
            // search starts.
            if (TextUtils.isEmpty(pDFPreviewActivity.searchInput.getText().toString().trim())) {
                return false;
            }
            pDFPreviewActivity.searchBackward = false;
            pDFPreviewActivity.searchForward = false;
            PDFPreviewActivity.SearchCursor.active = false;
            pDFPreviewActivity.resetSearchHighlight();
            pDFPreviewActivity.searchBoxIndex = 0;
            PDFReaderView pDFReaderView = pDFPreviewActivity.readerView;
            if (pDFReaderView != null) {
                pDFReaderView.setCurrentSearchBoxIdx(0);
            }
            pDFPreviewActivity.startSearch();
            pDFPreviewActivity.searchStarted = true;

            return false;

        }
        pDFPreviewActivity.getClass();
        return false;

    }

}
