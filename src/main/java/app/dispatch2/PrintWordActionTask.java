/*
 * Runs one stored operation on a PrintWord. Action 0 applies the saved bean with the flag true,
 * and any other action undoes it under the label "performUndoOperation".
 */
package app.dispatch2;

import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;

public final class PrintWordActionTask implements Runnable {
   public final int action;
   public final PrintWord printWord;
   public final WordSaveBean bean;

   public PrintWordActionTask(PrintWord printWord, WordSaveBean bean, int action) {
      this.action = action;
      this.printWord = printWord;
      this.bean = bean;
   }

   @Override
   public final void run() {
      // Only 0 means apply, so every other action value, including negatives, performs an undo.
      switch(this.action) {
      case 0:
         PrintWord word = this.printWord;
         WordSaveBean saveBean = this.bean;
         word.applyOperation(saveBean, true);
         break;
      default:
         PrintWord undoWord = this.printWord;
         WordSaveBean undoBean = this.bean;
         undoWord.undoOperation("performUndoOperation", undoBean);
      }

   }
}
