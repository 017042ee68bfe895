/*
 * Runs one small deferred action chosen by an int selector. The constructor stores an untyped
 * target and the selector, and run() casts the target to the class that the matching case expects,
 * then acts on it once. The caller must pair each type with the right target class; a mismatch
 * throws ClassCastException only when run() executes. Types 0 to 26 have their own case, and any
 * other value, negative or above 26, falls to the default branch.
 */
package app.dispatch2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.d_2;
import com.google.android.spw.system.beans.pagelist.APageListEventManage;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.D8_2;
import com.inmobi.media.K0_2;
import com.inmobi.media.M1_2;
import com.inmobi.media.Oe;
import com.inmobi.media.S0_2;
import com.inmobi.media.T7_2;
import com.inmobi.media.ec_2;
import com.inmobi.media.m6_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.EditorView;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import app.callback.Refreshable;
import app.database.DocxFileDatabase;
import app.functions.NullaryFunction;
import app.editor.tasks.BlockDeleteTask;
import app.layout.LayoutState;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PdfFileInfoCallback;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class DispatchTask3 implements Runnable {

    public final int type;

    /**
     * Must be an instance of the class that the chosen case casts to. Construction does not check
     * this.
     */
    public final Object target;

    public DispatchTask3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PrintWord printWord = (PrintWord) target;
                if (printWord.isActive()) {
                    APageListEventManage eventManage = printWord.pageListView.eventManage;
                    // A null event manager counts as not scrolling, so focus location is reset
                    // only during an active scroll.
                    if (eventManage != null ? eventManage.isScrolling() : false) {
                        printWord.setFocusLocation(false);
                    }
                }
                return;
            case 1:
                // A closed settings holder is skipped. Exceptions thrown while applying the
                // pending layout are discarded.
                if (!((AppSettings) target).closed) {
                    LayoutState pendingState = ((AppSettings) target).word.mainControl.layoutHost.pendingState;
                    if (pendingState != null) {
                        try {
                            ((AppSettings) target).word.applyLayoutState(pendingState);
                        } catch (Exception unused) {
                        }
                    }
                }
                return;
            case 2:
                ((Word) target).actionEvent(536870922, null);
                return;
            case 3:
                // The popup is shown only for a live activity, when the popup exists and is not
                // already on screen, so a repeated post does not show it twice.
                if (((PDFPreviewActivity) target).isAlive() && ((PDFPreviewActivity) target).toolPopup != null && !((PDFPreviewActivity) target).toolPopup.isShowing()) {
                    ((PDFPreviewActivity) target).showPopup();
                }
                return;
            case 4:
                // Asks the input method manager of the view's own context to show the soft
                // keyboard for this view, using SHOW_IMPLICIT rather than a forced request.
                ContextCompat.getSystemService(((View) target).getContext(), InputMethodManager.class).showSoftInput((View) target, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 5:
                // Cases 5 through 12 only pass the target to a static helper of the matching
                // class.
                InMobiAudio.a((InMobiAudio) target);
                return;
            case 6:
                D8_2.a((WeakReference) target);
                return;
            case 7:
                K0_2.b((S0_2) target);
                return;
            case 8:
                M1_2.f((M1_2) target);
                return;
            case 9:
                Oe.a((Oe) target);
                return;
            case 10:
                T7_2.b((T7_2) target);
                return;
            case 11:
                ec_2.c((ec_2) target);
                return;
            case 12:
                m6_2.c((m6_2) target);
                return;
            case 13:
                ((Refreshable) target).refresh();
                return;
            case 14:
                int selectionEnd = ((EditorView) target).getSelectionEnd();
                CharSequence text = ((EditorView) target).getText();
                // Moves the caret to the end unless it is already there. For example, text of
                // length 10 with selectionEnd 4 becomes a selection at 10. Empty text, null text
                // or a negative selection end leaves the selection as it is.
                if (text != null && text.length() > 0 && selectionEnd >= 0 && selectionEnd != text.length()) {
                    ((EditorView) target).setSelection(text.length());
                }
                return;
            case 15:
                ((PDFPageView) target).refreshPage();
                return;
            case 16:
                ((BlockDeleteTask) target).editor.currentBlock = null;
                ((BlockDeleteTask) target).editor.pageView.invalidate();
                return;
            case 17:
                ((AtomicBoolean) target).set(true);
                return;
            case 18:
                d_2 tracker = (d_2) target;
                tracker.b = false;
                SideSheetBehavior<?> behavior = tracker.this$0;
                ViewDragHelper dragHelper = tracker.i();
                // continueSettling(true) returns true while the drag helper still has settling to
                // do, which leads to the first call. Otherwise the second call is made only when
                // the behavior's state equals 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.a(tracker.a);
                } else if (behavior.getState() == 2) {
                    tracker.x(tracker.a);
                }
                return;
            case 19:
                ((bitmaps.BitmapHolder) target).bitmap.recycle();
                return;
            case 20:
                ((WPSViewerScrollHandleInter) target).setScroll(((WPSViewerScrollHandleInter) target).pendingScroll);
                if (((WPSViewerScrollHandleInter) target).handleHost.shouldHideHandle()) {
                    if (((WPSViewerScrollHandleInter) target).getVisibility() != View.INVISIBLE) {
                        ((WPSViewerScrollHandleInter) target).setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((WPSViewerScrollHandleInter) target).scheduleHide();
                }
                return;
            case 21:
                // Both checks run only for a live activity. The overlay is emptied before it is
                // set to GONE, so it also stops taking layout space.
                if (((BaseViewerActivity) target).isAlive()) {
                    if (((BaseViewerActivity) target).overlayContainer != null) {
                        ((BaseViewerActivity) target).overlayContainer.removeAllViews();
                    }
                    if (((BaseViewerActivity) target).overlayContainer != null) {
                        ((BaseViewerActivity) target).overlayContainer.setVisibility(View.GONE);
                    }
                }
                return;
            case 22:
                if (((BaseWPSViewerActivity) target).isAlive()) {
                    // The pending flag is set before reloadViewer is called, so it is already true
                    // while the reload runs.
                    reader.ReaderState.ListStateHolder.INSTANCE.markPending(true);
                    ((BaseWPSViewerActivity) target).reloadViewer();
                }
                return;
            case 23:
                reader.TimeTracker timeTracker = (reader.TimeTracker) target;
                System.currentTimeMillis();
                // Stores the current wall-clock time in milliseconds into the tracker's lastTime.
                timeTracker.lastTime.set(System.currentTimeMillis());
                return;
            case 24:
                ((MainActivity) target).bottomContainer.removeAllViews();
                return;
            case 25:
                ((NullaryFunction) target).invoke();
                return;
            case 26:
                PDFViewerActivity activity = ((PdfFileInfoCallback) target).activity;
                // With file info present, it is marked recent and stamped with the current time in
                // milliseconds. It is then passed together with the activity to the database
                // update.
                if (activity.fileInfo != null) {
                    activity.fileInfo.setRecent(true);
                    activity.fileInfo.setRecentData(System.currentTimeMillis());
                    DocxFileDatabase.getInstance();
                    DocxFileInfo info = activity.fileInfo;
                    DocxFileDatabase.updateRecentAndFavorite(activity, info);
                }
                return;
            default:
                // Reached for every type outside 0 to 26. The target must be a WpsOpenTask, whose
                // outer activity continues opening.
                WPSViewerActivity.WpsOpenTask openTask = (WPSViewerActivity.WpsOpenTask) target;
                openTask.outer.continueOpening();
                return;
        }
    }
}
