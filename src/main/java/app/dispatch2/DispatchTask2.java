/*
 * Runs one of four unrelated actions, picked by kind, on whichever objects were passed in: it
 * reports a save error on a PrintWord's page list, hands its values to A2_2.a, applies font data
 * to a PdfTextEditor and redraws it, or starts work on a work-manager Processor. Each field's type
 * and meaning depend on kind. A mismatched cast fails with ClassCastException at run time.
 */
package app.dispatch2;

import android.view.ViewGroup;

import androidx.work.WorkerParameters;

import app.core2.CrashLogger;
import app.listeners.MultiActionListener;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.A2_2;
import com.inmobi.media.Bf;

import java.io.Serializable;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;

public final class DispatchTask2 implements Runnable {
   /**
    * Selects the branch in run: 0, 1 and 2 have their own cases, and every other value falls
    * through to the Processor case.
    */
   public final int kind;
   /**
    * The object acted on: a PrintWord, an A2_2, a PdfTextEditor or a Processor, depending on kind.
    */
   public final Object target;
   /**
    * For kind 0 this is the save error, which may be a Throwable, a String or anything else.
    */
   public final Object value;
   /**
    * For kind 0 this must be a boolean array of at least one element, but only if showing the
    * error throws. Its first slot is then set to false.
    */
   public final Object extra;

   public DispatchTask2(int kind, Object target, Object value, Object extra) {
      this.kind = kind;
      this.target = target;
      this.value = value;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // The error type picks both the log key and what is shown. A Throwable is shown as is, a
         // String becomes the message with a wrapping Exception, and any other value gets a
         // generic message.
         Serializable error = (Serializable)this.value;
         APageListView listView = ((PrintWord)this.target).pageListView;
         // When the page list is absent, nothing is logged or shown and the flag in extra is left
         // unchanged.
         if (listView != null) {
            try {
               if (error instanceof Throwable) {
                  CrashLogger.logErrorOnce("PrintWord", "save-onsaveerror", "saveEdit onSaveError", (Throwable)error);
                  listView.showError("", (Throwable)error);
               } else if (error instanceof String) {
                  CrashLogger.debugOnce("PrintWord", "save-onsaveerror-str", "saveEdit onSaveError\uff1a" + error);
                  // showError always takes a throwable, so a plain string message is wrapped in a
                  // new Exception.
                  Exception exception = new Exception("save failed: " + error);
                  listView.showError((String)error, exception);
               } else {
                  CrashLogger.debugOnce("PrintWord", "save-onsaveerror-other", "saveEdit onSaveError\uff1a" + error);
                  listView.showError("error", new Exception("save failed"));
               }
            } catch (Throwable postError) {
               CrashLogger.logErrorOnce("PrintWord", "save-post-err", "saveEdit sendSaveErrorSafely: Error in post runnable", postError);
               ((boolean[])this.extra)[0] = false;
            }
         }
         break;
      case 1:
         A2_2.a((A2_2)this.target, (ViewGroup)this.value, (Bf)this.extra);
         break;
      case 2:
         PdfTextEditor editor = (PdfTextEditor)this.target;
         ZjPDFCore.DotInfo dotInfo = (ZjPDFCore.DotInfo)this.value;
         ZjPDFCore.FontInfo fontInfo = (ZjPDFCore.FontInfo)this.extra;
         // The pending count and the current font are set before notifyFontAction and invalidate,
         // so the notification and the redraw both see the new values.
         editor.pendingCount = dotInfo.bidi;
         editor.pageView.queueAction(new MultiActionListener(editor.editBounds, 2));
         editor.currentFont = fontInfo;
         editor.notifyFontAction(null);
         editor.pageView.invalidate();
         break;
      // Any kind other than 0, 1 or 2 lands here, so this branch is the catch-all rather than a
      // dedicated number.
      default:
         ((androidx.work.impl.Processor)this.target).startWork((androidx.work.impl.StartStopToken)this.value, (WorkerParameters.RuntimeExtras)this.extra);
      }

   }
}
