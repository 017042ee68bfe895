/*
 * Runs one of two view updates on a PrintWord. Action 0 clears the IME-adjusting layout mode, but
 * only while the page list is in multi-selection. Any other action calls setFocusLocation(true).
 */
package app.dispatch2;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

public final class ViewStateTask implements Runnable {
   public final int action;
   public final PrintWord printWord;

   public ViewStateTask(PrintWord printWord, int action) {
      this.action = action;
      this.printWord = printWord;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         APageListView listView = this.printWord.pageListView;
         // Outside multi-selection, or without a page list, action 0 does nothing.
         if (listView != null && listView.isInMultiSelection) {
            listView.setImeAdjustingLayout(false);
            return;
         }
         break;
      default:
         PrintWord word = this.printWord;
         word.setFocusLocation(true);
      }

   }
}
