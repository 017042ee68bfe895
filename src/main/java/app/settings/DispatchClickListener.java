/*
 * One listener class serves many unrelated buttons. The constructor stores an owner object and an
 * action index, and onClick casts the owner to the type that index expects. The actions are:
 * opening the free-trial tips screen from settings; confirming prompt, password and file-info
 * dialogs; forwarding to e9_2.a; closing the default-reader dialog with an analytics event;
 * clearing a search view; closing a date picker; and, for any other index, reapplying a text
 * highlight in the document viewer. If the owner and the index do not match, the cast throws
 * ClassCastException at click time.
 */
package app.settings;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;

import android.widget.EditText;

import com.google.android.material.search.SearchView;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;
import com.inmobi.media.e9_2;

import java.util.Iterator;

import app.listener.ResultCallback;
import strings.StringDecoder;
import app.action.ConfirmDialog;
import app.action.PdfFileInfoDialog;
import app.params.Document2;
import app.params.TextElement;
import app.selection.Highlight;
import app.render.StyledTextRun;
import app.render.ViewerControl;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;
import logging.LogUtil;
import app.layout.ElementNode;
import app.layout.LayoutNode;
import app.dialog.PromptDialog;
import app.edit.ScrollTracker;
import session.ViewerSession;
import app.tasks.AppStartupHandler;
import analytics.Tracker;

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

/** Click listener that runs one of several actions on its owner, chosen by an index. */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Values 0 to 7 each have their own case. Every other value falls through to the viewer
     * highlight branch.
     */
    public final int action;
    public final Object owner;

    public DispatchClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Starts out empty so that case 2 hands its listener a non-null string even when the input
        // view or its text is missing.
        String result = "";
        Object target = this.owner;
        switch (this.action) {
            case 0:
                androidx.fragment.app.FragmentActivity activity = ((SettingsFragment) target).getActivity();
                FreeTrailTipsActivity.Companion companion = FreeTrailTipsActivity.Companion;
                // The source, entrance and path arguments are decoded at run time from fixed
                // string pairs. The two -1 values and false are passed to start unchanged.
                String sourceId = StringDecoder.decode("ITM=", "0VTsfOCw");
                String entrance = StringDecoder.decode("GjE=", "LUTgkcgk");
                String path = StringDecoder.decode("MGUWdWc=", "OxTtKeT7");
                // companion.getClass() only throws if the Companion field is null. start is then
                // reached through the class name.
                companion.getClass();
                FreeTrailTipsActivity.Companion.start(activity, sourceId, entrance, path, -1, false, -1);
                return;
            case 1:
                PromptDialog dialog = (PromptDialog) target;
                // The stored confirm action runs before dismiss, so an exception thrown by the
                // callback leaves the dialog open.
                dialog.onConfirm.invoke();
                dialog.dismiss();
                return;
            case 2:
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                EditText editText = confirmDialog.inputView;
                // Each null check falls back to the empty string already held in result. A missing
                // input view, missing text or null conversion therefore all report an empty
                // string.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        String value = text.toString();
                        if (value != null) {
                            result = value;
                        }
                    }
                }
                // This case never dismisses the dialog. With no listener set, the click does
                // nothing beyond reading the text.
                ConfirmDialog.DialogListener listener = confirmDialog.listener;
                if (listener != null) {
                    listener.onPasswordEntered(result);
                }
                return;
            case 3:
                PdfFileInfoDialog infoDialog = (PdfFileInfoDialog) target;
                // TRUE is sent to callback.outer before dismiss, so both fields must be set by the
                // time this button is clicked.
                Boolean flag = Boolean.TRUE;
                infoDialog.callback.outer.onDialogResult(flag);
                infoDialog.dismiss();
                return;
            case 4:
                e9_2.a((e9_2) target, view);
                return;
            case 5:
                DefaultReaderDialog readerDialog = (DefaultReaderDialog) target;
                // hasShown is set before the logging block, so repeated clicks on the same dialog
                // skip that block.
                if (!readerDialog.getHasShown()) {
                    readerDialog.setHasShown(true);
                    ActivityInfo info = readerDialog.getActivityInfo();
                    // Without resolved activity info there is no package name, so the event is not
                    // logged. The callback and dismiss below still run.
                    if (info != null) {
                        Context context = readerDialog.getContext();
                        String type = StringDecoder.decode("AnUoZGU=", "1SAgnOtc");
                        String phase = DefaultReaderDialog.Companion.describeType(readerDialog.getType());
                        String pkg = info.packageName;
                        StringBuilder keys = new StringBuilder();
                        // The event name and its parameter text are built from decoded strings,
                        // the described dialog type and the package name of the resolved activity.
                        AppStartupHandler.appendDecoded("BmwkYStfV2wncxVfGWwgYyxf", "LwRMESEF", phase, keys);
                        Tracker.logEvent(context, type, LogUtil.format("Xw==", "moDobkGV", pkg, keys));
                    }
                }
                // FALSE goes to the callback on every click of this button, whether or not the
                // event was logged. The dialog closes after that.
                ResultCallback<Boolean, DefaultReaderDialog> cb = readerDialog.callback;
                if (cb != null) {
                    cb.onResult(Boolean.FALSE, readerDialog);
                }
                readerDialog.dismiss();
                return;
            case 6:
                SearchView searchView = (SearchView) target;
                // Clears the query, then focuses the field and shows the keyboard so a new query
                // can be typed straight away.
                searchView.getEditText().setText("");
                searchView.requestFocusAndShowKeyboard();
                return;
            case 7:
                // The picker's own buttons tell its listeners; only the public close is reachable here.
                com.google.android.material.datepicker.MaterialDatePicker<?> picker = (com.google.android.material.datepicker.MaterialDatePicker<?>) target;
                picker.dismiss();
                return;
            default:
                // User activity is reported to the session on every click of this branch, even
                // when no highlight is applied.
                ViewerSession.Holder.INSTANCE.onUserAction();
                BaseViewerActivity viewerActivity = (BaseWPSViewerActivity) target;
                viewerActivity.getClass();
                // Only a non-negative tracked offset enters this block. A negative one skips both
                // the highlight work and the tracker update below.
                if (ScrollTracker.getInstance().offset >= 0L) {
                    WPSViewerScrollHandleInter scrollHandle = viewerActivity.scrollHandle;
                    if (scrollHandle != null) {
                        APageListView listView = scrollHandle.getListView();
                        if (listView != null) {
                            // the list's current view is the page view that holds it
                            FrameLayout current = listView.getParent() instanceof FrameLayout ? (FrameLayout) listView.getParent() : null;
                            // Only a PrintWord parent has the page list, viewer control, settings
                            // and handler used below. Any other parent skips the highlight.
                            if (current != null && (current instanceof PrintWord)) {
                                PrintWord printWord = (PrintWord) current;
                                APageListView pageList = printWord.pageListView;
                                ViewerControl viewerControl = printWord.viewerControl;
                                try {
                                    // Any exception from here to the outer catch drops the
                                    // highlight, but the tracker update after the block still
                                    // runs.
                                    Highlight hit = ((Word) viewerControl.getControl().getView()).getHighlight();
                                    // hit supplies both the start offset that the layout search
                                    // looks for and the end offset of the new range.
                                    if (printWord.isActive() && hit.hasSelection()) {
                                        Document2 library = viewerControl.wordView.getDocument();
                                        if (library != null) {
                                            long matchStart;
                                            try {
                                                // Only page 0 is searched. A selection that starts
                                                // on a later page finds no run and ends with
                                                // matchStart -1.
                                                LayoutNode layoutNode = viewerControl.getPageNode(0);
                                                if (layoutNode != null) {
                                                    LayoutNode best = null;
                                                    // first matching text run on the first page, row by row and line by line
                                                    for (ElementNode row = layoutNode.firstChild; row != null; row = row.getNext()) {
                                                        for (ElementNode line = row.getChild(); line != null; line = line.getNext()) {
                                                            for (ElementNode sub = line.getChild(); sub != null; sub = sub.getNext()) {
                                                                // A run matches when its element's half-open range
                                                                // from getStart to getEnd contains the selection
                                                                // start. For example, a run covering 10 to 20
                                                                // matches a start of 10 or 19 but not 20.
                                                                if (sub instanceof StyledTextRun && ((StyledTextRun) sub).element != null && ((StyledTextRun) sub).element.getStart() <= hit.getStart() && hit.getStart() < ((StyledTextRun) sub).element.getEnd()) {
                                                                    best = (StyledTextRun) sub;
                                                                    break;
                                                                }
                                                            }
                                                            // best is checked again at each outer loop because
                                                            // break only leaves the innermost loop. The search
                                                            // therefore stops at the first match in row, line
                                                            // and run order.
                                                            if (best != null) {
                                                                break;
                                                            }
                                                        }
                                                        if (best != null) {
                                                            break;
                                                        }
                                                    }
                                                    if (best != null) {
                                                        TextElement element = best.element;
                                                        if (element != null) {
                                                            // The new range starts at getStartOffset of the
                                                            // matched element, not at the getStart value used in
                                                            // the match test.
                                                            matchStart = element.getStartOffset();
                                                        } else {
                                                            matchStart = -1L;
                                                        }
                                                    } else {
                                                        matchStart = -1L;
                                                    }
                                                } else {
                                                    matchStart = -1L;
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                matchStart = -1L;
                                            }
                                            long end = hit.getEnd();
                                            // When the settings' closed flag is set, the document
                                            // is disposed here, after the end offset has been
                                            // read.
                                            if (printWord.appSettings.closed) {
                                                library.dispose();
                                            }
                                            // For example, matchStart 40 with end 55 sets the
                                            // range 40 to 55. A start equal to the end, or -1 on
                                            // either side, changes nothing.
                                            if (matchStart != -1L && end != -1L && matchStart < end) {
                                                // The highlight is fetched from the view again
                                                // rather than reusing hit, and it is reset before
                                                // the new range is set.
                                                Highlight searchHl = ((Word) viewerControl.getControl().getView()).getHighlight();
                                                if (searchHl != null) {
                                                    searchHl.reset();
                                                    searchHl.setRange(matchStart, end);
                                                    // postInvalidate redraws the page list on the UI
                                                    // thread. A DispatchingRunnable with index 2 is
                                                    // queued on the print view's handler to run 100 ms
                                                    // later.
                                                    pageList.postInvalidate();
                                                    printWord.handler.postDelayed(new DispatchingRunnable(printWord, 2), 100L);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex2) {
                                    // highlighting failures are ignored
                                }
                            }
                        }
                    }
                    // The tracker gets -1 once the block has run, whether a highlight was applied,
                    // skipped or abandoned by an exception.
                    ScrollTracker.getInstance().updateOffset(-1L, true);
                }
                return;
        }
    }
}
