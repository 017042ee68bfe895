/*
 * Holds the state and screen pieces that an office document viewer shares with its edit mode:
 * flags for loading, editing and busy work, the engine's frame and renderer, and the dialog shown
 * while the document opens. Search goes through the renderer and its finder. enterEditMode waits
 * on isDocumentLoaded and is replayed through performPendingAction; it then lays the bottom edit
 * menu over the FrameLayout parent of contentView. The top bar and the sheet tabs are built in
 * code and added to a root FrameLayout. saveDocument writes the page view's recorded edits, then
 * clears both them and the redo stack that editModeHandler holds.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Base of the office document viewer (Word, Excel, PowerPoint, text and CSV).
 */
public abstract class BaseWPSViewerActivity extends BaseViewerActivity {
    /** A class marker, as PDFViewerActivity has one; nothing reads it. */
    public static final int DEFAULT_MODE = 0;
    /** The engine is at work on the document (loading, laying out or saving). */
    public boolean busy;

    /**
     * Only reports the flag; nothing here sets it, so the code that starts and ends engine work
     * must set and clear busy itself.
     */
    public boolean isBusy() {
        return busy;
    }

    /** The dialog shown while the document opens. */
    public app.dialog2.ViewerDialog viewerDialog;

    /** A dialog may be shown only while the screen is neither finishing nor destroyed. */
    public boolean canShowDialog() {
        // Both checks are needed: isFinishing catches a screen that is closing but not yet torn
        // down, and isDestroyed catches one already gone; showing a dialog on either can fail with
        // a window error.
        return !isFinishing() && !isDestroyed();
    }

    /** The document is open and laid out. */
    public boolean isDocumentLoaded;

    /** Whether the viewer still stands with its document read, so that its screen may be redrawn. */
    public boolean shouldUpdateUi() {
        // A screen that is gone, or one whose document is still loading, is never redrawn.
        return isAlive() && isDocumentLoaded;
    }

    /** Redraws the viewer's screen after its state changed. */
    public void updateUi() {
        // Invalidating the decor view asks for the whole window to be drawn again on the next
        // frame; nothing is drawn during this call.
        getWindow().getDecorView().invalidate();
    }
    /** The document is open for editing. */
    public boolean isEditing;
    /** The engine's frame of the open document, which redraws it. */
    public com.google.android.spw.system.ExecuteTask controller;

    /**
     * Null until a document's frame is attached, which is why reloadViewer checks it.
     */
    public com.google.android.spw.system.ExecuteTask getController() {
        return controller;
    }

    /** The renderer of the open document, which holds the engine's main control. */
    public app.viewer.PageRenderer pageRenderer;

    /** Text of the document is selected. */
    public boolean hasSelection;
    /** Logs the engine's edit state around each edit. */
    public boolean debugEditing;
    /** The view scrolls after the cursor when an edit moves it. */
    public boolean followCursor = true;

    /** From Android 13 the system confirms a copy itself, so the app shows no toast of its own. */
    public static boolean shouldSkipToast() {
        // TIRAMISU is API level 33, so any lower level returns false and the app shows its own
        // toast.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }

    /** Draws the open document again through the engine's frame. */
    public void reloadViewer() {
        // Before a frame exists, a reload does nothing.
        if (controller != null) {
            controller.refresh();
        }
    }

    /** Searches the open document for the text through the engine's frame, which highlights the first hit. */
    public void search(String text) {
        // Without a renderer the query is dropped with no message; the number and the text are
        // handed to dispatchMessage as they are.
        if (pageRenderer != null) {
            pageRenderer.dispatchMessage(788529152, text);
        }
    }

    /** Steps the search to the next or previous hit, as the PDF viewer's search bar does. */
    public void stepSearch(boolean forward) {
        // The finder is reached through the renderer and then its controller; if either is null,
        // finder stays null and the step does nothing.
        com.google.android.spw.system.TextFinder finder = pageRenderer != null && pageRenderer.controller != null
                ? pageRenderer.controller.getFinder() : null;
        // Forward and back use two different invokers, one built with 1 and one with 2; each tap
        // builds a fresh one and invokes it at once.
        if (finder != null) {
            (forward ? new ViewerActionInvoker(finder, 1) : new app.dispatch.ActionCallable(finder, 2)).invoke();
        }
    }

    /** Edit mode was asked for before the document was read: it opens once the document is shown. */
    public boolean editRequested;
    /** What the bottom edit menu and the "more" sheet ask of the document. */
    public final EditModeHandler editModeHandler = new EditModeHandler(this);

    /** Logs an action of the viewer's menus (its code and name) as an event of the document's kind. */
    public void logAction(int code, String action) {
        // code is left out of the event name. For example, action "share" on a type whose enum
        // name is WORD logs "view_share_word"; Locale.ROOT keeps the lowercasing the same under
        // every device locale.
        analytics.Tracker.logRawEvent(this, "view_" + action + "_" + getDocumentType().name().toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Opens edit mode on a word document that can be saved back: the bottom edit menu shows over the
     * pages; from is where it was asked for. Before the document is read, it waits for it.
     */
    public void enterEditMode(String from) {
        // Before loading, only the request is remembered; performPendingAction replays it once the
        // document is loaded.
        if (!isDocumentLoaded) {
            editRequested = true;
            return;
        }
        // Cleared first, so a refused or repeated call is not replayed later.
        editRequested = false;
        // Only documents that supportsEditing accepts get past this point; the others get a toast,
        // and isEditing stays as it was.
        if (!editModeHandler.supportsEditing()) {
            editModeHandler.showMessage(getString(R.string.wps_word_edit_not_support));
            return;
        }
        // The flag is set before the menu appears, so type() and the page list already see edit
        // mode.
        isEditing = true;
        setListEditing(true);
        closeMenus();
        // The menu is built once per screen, and only when contentView sits in a FrameLayout;
        // otherwise bottomEditMenu stays null.
        if (bottomEditMenu == null && contentView != null && contentView.getParent() instanceof android.widget.FrameLayout) {
            bottomEditMenu = new lib.android.wps.viewer.widget.WpsBottomEditMenuView(this);
            bottomEditMenu.setDelegate(editModeHandler);
            ((android.widget.FrameLayout) contentView.getParent()).addView(bottomEditMenu,
                    new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
        // bottomToolbar is repointed at the edit menu, even when that is null, before showEditMenu
        // runs.
        bottomToolbar = bottomEditMenu;
        showEditMenu();
    }

    /** Runs what waited for the document: edit mode, when it was asked for before the document was read. */
    public void performPendingAction() {
        // Does nothing unless both flags hold, so it can be called after every load.
        if (editRequested && isDocumentLoaded) {
            enterEditMode("pending");
        }
    }

    /** Leaves edit mode: the sheet and the bottom menu go. */
    public void exitEditMode() {
        // The flags drop first, then the sheet is dismissed; the bottom menu is only hidden, not
        // removed, so the next enterEditMode reuses the same view instead of adding a second one.
        isEditing = false;
        setListEditing(false);
        editModeHandler.closeEditMenu();
        if (bottomEditMenu != null) {
            bottomEditMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the flag to the page list's editing field; with no scroll handle or list, the call
     * does nothing.
     */
    private void setListEditing(boolean editing) {
        if (scrollHandle != null && scrollHandle.getListView() != null) {
            scrollHandle.getListView().editing = editing;
        }
    }

    /** Opens the "more" sheet of edit mode over the pages; the sheet is made once a screen. */
    public void openMoreSheet() {
        // The same FrameLayout condition as for the bottom menu applies; the sheet and its font
        // wiring are created only once.
        if (editMoreSheetView == null && contentView != null && contentView.getParent() instanceof android.widget.FrameLayout) {
            editMoreSheetView = new lib.android.wps.viewer.dialog.WpsEditMoreSheetView(this);
            editMoreSheetView.setEditCallback(editModeHandler);
            // The font panel lists the screen's font view model, whose applied fonts the viewer takes.
            viewmodel.WpsPreviewViewModel fonts = new androidx.lifecycle.ViewModelProvider(this).get(viewmodel.WpsPreviewViewModel.class);
            editMoreSheetView.setWpsPreviewViewModel(fonts);
            // The apply-event flow becomes LiveData observed with the activity as owner, so the
            // listener stops when the screen does.
            androidx.lifecycle.FlowLiveDataConversions.asLiveData(fonts.getApplyEvents()).observe(this, new app.tasks3.WpsFontListener(this, new picker.FontPickerState()));
            ((android.widget.FrameLayout) contentView.getParent()).addView(editMoreSheetView);
        }
        if (editMoreSheetView != null) {
            // Posting runs TaskRunnable (kind 0) on the sheet after the current frame, so a sheet
            // added just now is attached first; it is posted on every call, not only the first.
            editMoreSheetView.post(new app.tasks2.TaskRunnable(editMoreSheetView, 0));
        }
    }

    /** Writes the edits into the open docx through the engine's docx save; false when it fails. */
    public boolean saveDocument() {
        // Only a word view with a file path can be saved; any other case returns false and changes
        // nothing.
        com.google.android.spw.wp.control.Word word = editModeHandler.word();
        if (word == null || word.mainControl.filePath == null) {
            return false;
        }
        try {
            // The recorded edits (saveBeans) are handed to the save together with the document's
            // own path, so the file is written in place.
            com.google.android.play.core.assetpacks.l0_2.c.saveDocument(word.mainControl.filePath, word.getPrintWord().saveBeans, null, null);
            // Cleared only after success, so a failed save keeps its edits for a later try.
            // Clearing also empties undo, which reads saveBeans, and redo, which reads undone.
            word.getPrintWord().saveBeans.clear();
            editModeHandler.undone.clear();
            return true;
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught here; the message shown in the toast may be null.
            showToast(e.getMessage());
            return false;
        }
    }

    /** Lays the top bar over the document: the search field with its previous and next buttons, and the edit, share and more buttons, with the viewer's listeners. */
    public void addTopBar(android.widget.FrameLayout root) {
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFFECEFF1);
        android.widget.EditText field = new android.widget.EditText(this);
        field.setHint(R.string.pdf_search_hint);
        field.setSingleLine();
        field.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action goes to EditorActionListener together with the activity.
        field.setOnEditorActionListener(new EditorActionListener(this));
        // Width 0 with weight 1 lets the field take all the room the buttons leave.
        bar.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addBarButton(bar, R.string.pdf_prev, v -> stepSearch(false));
        addBarButton(bar, R.string.pdf_next, v -> stepSearch(true));
        addBarButton(bar, R.string.edit, new EditClickListener(this, false));
        addBarButton(bar, R.string.share, new ShareClickListener(this));
        addBarButton(bar, R.string.edit_tools_more, new MoreClickListener(this));
        root.addView(bar, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        // topPanel must be set before setupToolbar runs, so that setupToolbar works on this bar.
        topPanel = bar;
        setupToolbar();
    }

    /** Lays the strip of sheet tabs under a workbook of more than one sheet; a tab shows its sheet. */
    public void addSheetTabs(android.widget.FrameLayout root) {
        // Only spreadsheet views get tabs, and a workbook with fewer than two sheets gets none.
        if (!(contentView instanceof com.google.android.spw.ss.control.Spreadsheet)) {
            return;
        }
        com.google.android.spw.ss.control.Spreadsheet view = (com.google.android.spw.ss.control.Spreadsheet) contentView;
        int count = view.workbook.getNumberOfSheets();
        if (count < 2) {
            return;
        }
        HorizontalScrollView strip = new HorizontalScrollView(this);
        LinearLayout tabs = new LinearLayout(this);
        strip.addView(tabs);
        for (int i = 0; i < count; i++) {
            // The index is copied into a final local, so each click lambda keeps its own sheet
            // number.
            final int index = i;
            LinearLayout tab = new LinearLayout(this);
            android.widget.TextView name = new android.widget.TextView(this);
            name.setText(view.workbook.getSheetAt(i).getSheetName());
            name.setPadding(24, 12, 24, 12);
            tab.addView(name);
            // The first tab starts marked. For example, with three sheets, tab 0 is white and tabs
            // 1 and 2 are grey; a tap on tab 2 turns it white and the other two grey.
            tab.setBackgroundColor(i == 0 ? 0xFFFFFFFF : 0xFFCFD8DC);
            tab.setOnClickListener(v -> {
                view.showSheet(index);
                for (int t = 0; t < tabs.getChildCount(); t++) {
                    tabs.getChildAt(t).setBackgroundColor(t == index ? 0xFFFFFFFF : 0xFFCFD8DC);
                }
                updateTabScroll(strip, this, tabs, tab);
            });
            tabs.addView(tab);
        }
        root.addView(strip, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    private void addBarButton(LinearLayout bar, int text, View.OnClickListener listener) {
        android.widget.Button button = new android.widget.Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    /** The number of laid-out pages of the open document. */
    public int getPageCount() {
        // Returns 0 when the scroll handle, its list or the list's adapter is missing, as before a
        // document is laid out.
        return scrollHandle != null && scrollHandle.getListView() != null && scrollHandle.getListView().getAdapter() != null
                ? scrollHandle.getListView().getAdapter().getCount() : 0;
    }

    /** Lays the page list out again, after the bars or the keyboard changed the room it has. */
    public void updateLayout() {
        if (scrollHandle != null && scrollHandle.getListView() != null) {
            // requestLayout only schedules a new layout pass; sizes change on the next frame.
            scrollHandle.getListView().requestLayout();
        }
    }

    public boolean isLayoutRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Scrolls the strip of sheet tabs to its end. */
    public static void scrollToEnd(HorizontalScrollView scrollView) {
        if (scrollView != null) {
            // FOCUS_RIGHT scrolls to the right edge; a null view is ignored.
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /** Scrolls the strip of sheet tabs (tabs, in scrollView) so that the selected tab shows whole. */
    public static void updateTabScroll(HorizontalScrollView scrollView, BaseWPSViewerActivity activity, LinearLayout tabs, LinearLayout selected) {
        // Any null view leaves the scroll as it is.
        if (scrollView == null || tabs == null || selected == null) {
            return;
        }
        // selected.getLeft is relative to tabs, so tabs.getLeft is added to get the position
        // inside the strip. Example: tab at 300, width 120, strip width 360, scrollX 0 gives right
        // 420 > 360, so it scrolls to 60. A tab at 40 with scrollX 100 scrolls to 40.
        int left = tabs.getLeft() + selected.getLeft();
        int right = left + selected.getWidth();
        int x = scrollView.getScrollX();
        if (left < x) {
            scrollView.smoothScrollTo(left, 0);
        } else if (right > x + scrollView.getWidth()) {
            scrollView.smoothScrollTo(right - scrollView.getWidth(), 0);
        }
    }
}
