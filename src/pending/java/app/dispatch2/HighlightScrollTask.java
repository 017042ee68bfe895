/*
 * Brings the current selection highlight on screen, retrying through PrintWord.scrollToHighlight
 * with attempt + 1 while layout is not ready. It checks in order that the view has a size, that
 * the start page is laid out, that the page items exist, that the highlight rectangles are
 * available, and that at least one end is on screen. When all hold, it records the page items,
 * requests layout and sets the focus location.
 */
package app.dispatch2;

import android.graphics.Rect;

import app.selection.Highlight;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

public final class HighlightScrollTask implements Runnable {
   public final PrintWord printWord;
   public final int startPage;
   public final int endPage;
   /**
    * Retry counter. Each retry from this task passes it on increased by one.
    */
   public final int attempt;
   public final String tag;

   public HighlightScrollTask(PrintWord printWord, int startPage, int endPage, int attempt, String tag) {
      this.printWord = printWord;
      this.startPage = startPage;
      this.endPage = endPage;
      this.attempt = attempt;
      this.tag = tag;
   }

   @Override
   public final void run() {
      int flags = PrintWord.staticFlags;
      PrintWord word = this.printWord;
      // If the PrintWord is inactive, the document is not ready or there is no selection, the task
      // ends with no retry.
      if (word.isActive() && word.isDocumentReady()) {
         ResourceSource source = word.resourceSource;
         if (source != null && word.editorHost != null) {
            APageListView listView = word.pageListView;
            if (listView != null) {
               Word wordControl = source.word;
               if (wordControl != null) {
                  Highlight highlight = wordControl.getHighlight();
                  if (highlight != null && highlight.hasSelection()) {
                     int width = listView.getWidth();
                     int startPage = this.startPage;
                     int endPage = this.endPage;
                     int attempt = this.attempt;
                     String tag = this.tag;
                     // A view without a measured size cannot be checked, so the task retries
                     // without scrolling.
                     if (width > 0 && listView.getHeight() > 0) {
                        // When the start page is not laid out, the task scrolls to it first so the
                        // retry can find its item.
                        if (!word.isPageLaidOut(startPage)) {
                           if (word.debug) {
                              listView.getCurrentIndex();
                              listView.getChildCount();
                           }

                           word.scrollToPage(startPage);
                           word.scrollToHighlight(startPage, endPage, attempt + 1, tag);
                        } else {
                           APageListItem startItem = listView.getPageItem(startPage);
                           APageListItem endItem = listView.getPageItem(endPage);
                           // One page item is enough to continue. Only when both are missing does
                           // it scroll and retry.
                           if (startItem == null && endItem == null) {
                              word.scrollToPage(startPage);
                              word.scrollToHighlight(startPage, endPage, attempt + 1, tag);
                           } else {
                              Rect endRect = null;
                              Rect startRect = null;
                              try {
                                 // Failures are ignored, so a rectangle that cannot be computed
                                 // stays null.
                                 startRect = highlight.getStartRect();
                                 endRect = highlight.getEndRect();
                              } catch (Throwable ignored) {
                              }

                              // Without either rectangle, the task asks for a layout pass and
                              // retries without scrolling.
                              if (startRect == null && endRect == null) {
                                 try {
                                    listView.requestLayout();
                                 } catch (Throwable ignored) {
                                 }

                                 word.scrollToHighlight(startPage, endPage, attempt + 1, tag);
                              } else {
                                 boolean endVisible = false;
                                 boolean startVisible;
                                 if (startRect != null && startItem != null) {
                                    Rectangle rectangle = new Rectangle();
                                    float left = startRect.left;
                                    int top = startRect.top;
                                    // The start end is tested at its left and top edge, using the
                                    // line height from its rect.
                                    word.fillPageRect(rectangle, left, top, startRect.bottom - top, startItem);
                                    startVisible = word.isRectOnScreen(rectangle);
                                 } else {
                                    startVisible = false;
                                 }

                                 if (endRect != null && endItem != null) {
                                    Rectangle rectangle = new Rectangle();
                                    float right = endRect.right;
                                    int bottom = endRect.bottom;
                                    // The end is tested at its right and bottom edge, with the
                                    // same height taken from its rect.
                                    word.fillPageRect(rectangle, right, bottom, bottom - endRect.top, endItem);
                                    endVisible = word.isRectOnScreen(rectangle);
                                 }

                                 // It counts as visible when either end is on screen. Otherwise it
                                 // scrolls to the start page and retries.
                                 if (!startVisible && !endVisible) {
                                    word.scrollToPage(startPage);
                                    word.scrollToHighlight(startPage, endPage, attempt + 1, tag);
                                 } else {
                                    // Only non-null items are stored, so a missing one keeps the
                                    // previously recorded item.
                                    if (startItem != null) {
                                       word.highlightStartItem = startItem;
                                    }

                                    if (endItem != null) {
                                       word.highlightEndItem = endItem;
                                    }

                                    try {
                                       listView.requestLayout();
                                    } catch (Throwable ignored) {
                                    }

                                    word.setFocusLocation(true);
                                 }
                              }
                           }
                        }
                     } else {
                        word.scrollToHighlight(startPage, endPage, attempt + 1, tag);
                     }
                  }
               }
            }
         }
      }

   }
}
