/*
 * Defers a small unit of work to whatever runs this Runnable, choosing the work by an integer kind
 * and casting its two stored objects to the types that kind expects. The branches cover several
 * jobs: scrolling a document list to the top, forwarding ad events to library helpers, updating
 * text selection in a PDF editor, cancelling queued work, sending pending reports, showing the
 * keyboard, binding a sheet cell, opening a delete confirmation, and granting a rewarded-ad
 * result.
 */
package app.dispatch;

import app.dialog.DeleteConfirmDialog;

import app.edit.MultiModeComparator;


import app.view2.NoSnapScroller;

import app.editor.tasks.LocateWordTask;

import app.crash.SettingsHandler;


import app.send.ReportQueue;


import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1_2;
import com.inmobi.media.J0_2;
import com.inmobi.media.S0_2;
import com.inmobi.media.U3_2;
import com.inmobi.media.p8_2;
import com.inmobi.media.we;

import analytics.Tracker;

import controller.SheetController;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import lib.android.libbase.utils.ActivityUtils;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;

import word.office.pelrevik.document.docx.reader.DeleteConfirmCallback;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.RewardedAdHelper;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsAdManager;

public final class DispatchTask implements Runnable {
  /**
   * Values 0 through 13 each have a case; any other value falls to the default branch, which
   * expects an ad manager and an activity.
   */
  public final int kind;
  /**
   * Each case casts target and argument to its own types, so a mismatch with kind fails with
   * ClassCastException only when run executes.
   */
  public final Object target;
  public final Object argument;

  public DispatchTask(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        DocumentListFragment self = (DocumentListFragment) this.target;
        RecyclerView listView = (RecyclerView) this.argument;
        // The scroller needs a context, so nothing happens unless the fragment is attached; a
        // detached fragment makes this task a no-op.
        if (self.isAdded() && self.getContext() != null) {
          NoSnapScroller smoothScroller = new NoSnapScroller(self.getContext());
          // Position 0 makes the smooth scroll end at the first item.
          smoothScroller.setTargetPosition(0);
          RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
          if (layoutManager != null) layoutManager.startSmoothScroll(smoothScroller);
          // The app bar is still expanded when the list has no layout manager, since this check
          // sits outside the null test above.
          if (self.getActivity() != null && self.getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) self.getActivity();
            mainActivity.appBarLayout.setExpanded(true, true);
          }
        }
        return;
      }
      case 1: {
        // Cases 1 through 4 only pass the stored pair to static helpers of the ad library.
        E1_2 self = (E1_2) this.target;
        AdMetaInfo metaInfo = (AdMetaInfo) this.argument;
        E1_2.b(self, metaInfo);
        return;
      }
      case 2: {
        p8_2 self = (p8_2) this.target;
        S0_2 adErrorReason = (S0_2) this.argument;
        J0_2.a(self, adErrorReason);
        return;
      }
      case 3: {
        Integer errorType = (Integer) this.target;
        Context context = (Context) this.argument;
        U3_2.a(errorType, context);
        return;
      }
      case 4: {
        we self = (we) this.target;
        Map params = (Map) this.argument;
        we.b(self, params);
        return;
      }
      case 5: {
        PdfTextEditor self = (PdfTextEditor) this.target;
        RectF[] rects = (RectF[]) this.argument;
        // A null or empty array leaves the previous selection and drawing untouched and skips the
        // redraw.
        if (rects != null && rects.length > 0) {
          ArrayList<RectF> selectionRects = self.selectionRects;
          selectionRects.clear();
          Collections.addAll(selectionRects, rects);
          // Sorting first means the drawn copies below come out in the same order as the selection
          // list.
          Collections.sort(selectionRects, new MultiModeComparator(2));
          ArrayList<RectF> drawnRects = self.blockRectsCopy;
          drawnRects.clear();
          // Each rectangle is copied so that later edits to the selection list do not move the
          // drawn rectangles.
          for (RectF rect : selectionRects) {
            drawnRects.add(new RectF(rect));
          }
          self.pageView.invalidate();
        }
        return;
      }
      case 6: {
        PdfTextEditor editor = ((LocateWordTask) this.target).editor;
        RectF rectF = (RectF) this.argument;
        // Passing one rectangle for all three positions starts a selection covering just the
        // located word.
        editor.startSelection(rectF, rectF, rectF);
        return;
      }
      case 7: {
        PdfTextEditor.SelectionListener holder = (PdfTextEditor.SelectionListener) this.target;
        ZjPDFCore.SelectInfo selectInfo = (ZjPDFCore.SelectInfo) this.argument;
        // The info is stored before notifying so that listeners reading the editor see the new
        // selection.
        holder.editor.textSelectInfo = selectInfo;
        holder.editor.notifySelectAction(null);
        return;
      }
      case 8: {
        WorkDatabase database = (WorkDatabase) this.target;
        WorkManagerImpl update = (WorkManagerImpl) this.argument;
        // Cancels each unfinished work that the database holds; an empty result cancels nothing.
        CancelWorkRunnable.forAll(update).run();
        return;
      }
      case 9: {
        SettingsHandler self = (SettingsHandler) this.target;
        com.google.firebase.crashlytics.internal.settings.Settings settings = (com.google.firebase.crashlytics.internal.settings.Settings) this.argument;
        self.onSettingsLoaded(settings);
        return;
      }
      case 10: {
        ReportQueue self = (ReportQueue) this.target;
        // Push pending reports at the highest priority; failures are ignored so the latch is always released.
        try {
          ForcedSender.sendBlocking(self.transport, Priority.HIGHEST);
        } catch (Exception e) {}
        CountDownLatch latch = (CountDownLatch) this.argument;
        latch.countDown();
        return;
      }
      case 11: {
        View view = (View) this.target;
        Context context = (Context) this.argument;
        // The input method shows the keyboard only for a focused view, so focus is requested
        // first.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        return;
      }
      case 12: {
        SheetController self = (SheetController) this.target;
        com.google.android.spw.ss.model.baseModel.Cell model = (com.google.android.spw.ss.model.baseModel.Cell) this.argument;
        self.bind(model);
        return;
      }
      case 13: {
        MainActivity self = (MainActivity) this.target;
        // The event name is logged under the activity's category before the dialog appears.
        String event = StringDecoder.decode("EWkGZSJvOmU9ZB1sXHQhX1NsK2Nr", "NAwjOHi8");
        Tracker.logEvent(self, self.eventCategory, event);
        // The delete callback works on a list, so the single file is wrapped in a one-item list.
        ArrayList<DocxFileInfo> docs = new ArrayList<>();
        docs.add((DocxFileInfo) this.argument);
        (self.deleteDialog = new DeleteConfirmDialog(self)).setDeleteListener(new DeleteConfirmCallback(self, docs, 0));
        self.deleteDialog.show();
        return;
      }
      default: {
        WpsAdManager self = (WpsAdManager) this.target;
        // When the activity is gone, the reward flag stays unchanged and no handler runs.
        if (ActivityUtils.isActivityAlive((Activity) this.argument)) {
          self.rewardGranted = true;
          StringDecoder.decode("NW9YZDNpVGUnQQggIW8OdThsFGRXbzpBKkwKYR5UKG08b0x0", "Lk32NezA");
          RewardedAdHelper.RewardResultHandler resultHandler = self.resultHandler;
          // With no handler registered, the reward is only recorded in the flag.
          if (resultHandler != null) {
            resultHandler.onResult();
          }
        }
        return;
      }
    }
  }

  /**
   * Fixes kind to 13, so run takes the delete-confirmation branch with this activity and file.
   */
  public DispatchTask(MainActivity target, DocxFileInfo argument, int marker) {
    this.kind = 13;
    this.target = target;
    this.argument = argument;
  }
}
