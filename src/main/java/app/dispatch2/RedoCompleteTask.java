/*
 * Finishes a replayed redo on the UI side once TextEditOperation has posted it to the PrintWord's
 * handler. It reads the success flag and caret range arrays that the operation filled in,
 * refreshes the document or moves the caret as needed, and then posts a HighlightRangeTask tagged
 * "handleTextEditRedo".
 */
package app.dispatch2;

import android.os.Handler;

import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

public final class RedoCompleteTask implements Runnable {
   public final PrintWord printWord;
   /**
    * Shared with TextEditOperation. Only slot 0 is read, and false causes a full refreshDocument.
    */
   public final boolean[] success;
   public final boolean moveCaret;
   public final long caretOffset;
   /**
    * Start and end offsets written by TextEditOperation. A negative start means no range to
    * highlight.
    */
   public final long[] range;
   public final WordSaveBean bean;

   public RedoCompleteTask(PrintWord printWord, boolean[] success, boolean moveCaret, long caretOffset, long[] range, WordSaveBean bean) {
      this.printWord = printWord;
      this.success = success;
      this.moveCaret = moveCaret;
      this.caretOffset = caretOffset;
      this.range = range;
      this.bean = bean;
   }

   @Override
   public final void run() {
      PrintWord word = this.printWord;
      // If the PrintWord is no longer active, nothing is done, including the refresh and the
      // highlight.
      if (word.isActive()) {
         // The segment path of TextEditOperation never sets this flag, so after a segment restore
         // a refresh runs unless the caller set the flag beforehand.
         if (!this.success[0]) {
            word.refreshDocument();
         }

         if (this.moveCaret) {
            word.setCaretOffset(this.caretOffset);
            APageListView listView = word.pageListView;
            if (listView != null) {
               listView.refreshPages();
            }
         }

         long rangeStart = this.range[0];
         // A negative start skips the highlight. Without a handler the highlight is dropped
         // silently.
         if (rangeStart >= 0L) {
            long rangeEnd = this.range[1];
            WordSaveBean saveBean = this.bean;
            Handler handler = word.handler;
            if (null != handler) {
               handler.post(new HighlightRangeTask(word, rangeStart, rangeEnd, "handleTextEditRedo", saveBean));
            }
         }
      }

   }
}
