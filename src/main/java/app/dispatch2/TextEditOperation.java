/*
 * Replays a recorded text edit from a WordSaveBean against the PrintWord's document through a
 * TextEditManager, and only when l0_2.z() returns true. Type 16384 reinserts text at a resolved
 * offset, after first removing any deleted text. Type 16385 removes text, relocating it when the
 * stored offset no longer matches. Results go into the caller's shared arrays, and then a
 * RedoCompleteTask reading those arrays is posted to word.handler. Every early return, and any
 * exception, skips that post, so no UI follow-up happens.
 */
package app.dispatch2;

import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;

import app.edit.FileEvent;
import app.edit.ScrollTracker;
import app.edit.TextEditManager;
import app.edit.UndoOffsets;
import app.params.Document2;
import app.params.TextAttributes;

import java.util.Iterator;
import java.util.List;

public final class TextEditOperation implements Runnable {
   public final PrintWord printWord;
   public final WordSaveBean bean;
   /**
    * Set to true only when the 16384 path restores text from a segment list.
    */
   public final boolean[] segmentsApplied;
   /**
    * Receives endBatchOperation's result. It is written only on the segment path.
    */
   public final boolean[] batchResult;
   /**
    * Set to true when a single insert or a delete succeeds. A failure leaves it unchanged.
    */
   public final boolean[] success;
   /**
    * Caret or selection as [start, end], written for the completion task to highlight.
    */
   public final long[] caretRange;

   public TextEditOperation(WordSaveBean bean, PrintWord printWord, long[] caretRange, boolean[] segmentsApplied, boolean[] batchResult, boolean[] success) {
      this.printWord = printWord;
      this.bean = bean;
      this.segmentsApplied = segmentsApplied;
      this.batchResult = batchResult;
      this.success = success;
      this.caretRange = caretRange;
   }

   @Override
   public final void run() {
      PrintWord word = this.printWord;
      WordSaveBean bean = this.bean;
      boolean[] segmentsApplied = this.segmentsApplied;
      boolean[] batchResult = this.batchResult;
      boolean[] success = this.success;
      long[] caretRange = this.caretRange;
      int flags = PrintWord.staticFlags;

      try {
         // When this check fails, nothing is edited and no completion task is posted.
         if (l0_2.z()) {
            TextEditManager manager = l0_2.c.createTextEditManager(word.resourceSource);
            if (word.debug) {
               bean.getOperationType();
               bean.getSelectStartOffset();
               bean.getSelectEndOffset();
               bean.getInsertText();
               bean.getStartParagraphIndexForTablePoi();
               bean.getEndParagraphIndexForTablePoi();
            }

            long start;
            long end;
            if (bean.getOperationType() == 16384) {
               Document2 document = word.word.getDocument();
               // A negative resolved offset means the edit cannot be placed, so the run stops.
               start = UndoOffsets.resolveUndoOffset(bean, document);
               if (start < 0L) {
                  return;
               }

               WordSaveBean.OperationReverseContent reverseContent = bean.getReverseContent();
               String reverseText;
               // Text from the reverse content takes priority, and the bean's insert text is the
               // fallback.
               if (reverseContent != null && reverseContent.getReverseText() != null) {
                  reverseText = reverseContent.getReverseText();
               } else {
                  reverseText = bean.getInsertText();
               }

               if (reverseText == null || reverseText.isEmpty()) {
                  return;
               }

               if (word.debug) {
                  reverseText.replace("\n", "\\n");
               }

               String deletedText = bean.getDeletedText();
               if (deletedText != null && !deletedText.isEmpty()) {
                  if (word.debug) {
                     deletedText.replace("\n", "\\n");
                  }

                  // Text that was deleted is removed before reinserting. With start 10 and deleted
                  // "abc", the span 10 to 13 is deleted, and a failed delete stops the run.
                  if (!manager.deleteText(start, (long)deletedText.length() + start)) {
                     return;
                  }

                  // Pending operations after start are shifted back by the removed length, here by
                  // -3.
                  manager.adjustPendingOperationsOffset(start, -deletedText.length(), false);
               }

               // Segments from the reverse content win over the bean's own text segments.
               List<FileEvent> segments = reverseContent != null && reverseContent.getReverseSegments() != null
                       ? reverseContent.getReverseSegments() : bean.getTextSegments();
               if (segments != null && !segments.isEmpty()) {
                  segmentsApplied[0] = true;
                  if (word.debug) {
                     segments.size();
                  }

                  // The finally block ends the batch even if an insert throws, and stores the
                  // result in batchResult.
                  manager.startBatchOperation();
                  if (word.debug) {
                     segments.size();
                  }

                  try {
                     Iterator<FileEvent> iterator = segments.iterator();
                     boolean allInserted = true;
                     // Segments are placed back to back: end advances by each text length. With
                     // start 5, "ab" goes in at 5 and "cde" at 7, leaving end at 10.
                     end = start;

                     while(iterator.hasNext()) {
                        FileEvent record = iterator.next();
                        String text = record.text;
                        TextAttributes attributes = record.start;
                        // A segment without its own attributes uses the manager's default
                        // character attributes.
                        if (attributes == null) {
                           attributes = manager.getDefaultCharacterAttributes();
                        }

                        // A failed insert does not stop the loop, but it prevents restructuring
                        // and formatting restore below.
                        if (!manager.insertText(text, end, attributes, 0L)) {
                           allInserted = false;
                        }

                        end += (long)text.length();
                     }

                     if (allInserted) {
                        manager.restructureParagraphsAfterRestore(start, end);
                        word.restoreSegmentFormatting(document, segments, start);
                     }
                  } finally {
                     batchResult[0] = manager.endBatchOperation();
                  }
               } else {
                  // Attribute priority: the reverse content's attributes, then the bean's
                  // attributes if it preserves them, then the defaults.
                  if (manager.insertText(reverseText, start,
                          reverseContent != null && reverseContent.getReverseAttributes() != null
                          ? reverseContent.getReverseAttributes()
                          : bean.isPreserveAttributes() && bean.getTextAttributes() != null ? bean.getTextAttributes()
                          : manager.getDefaultCharacterAttributes(), 0L)) {
                     success[0] = true;
                  }

                  // End is computed from the text length whether or not the insert succeeded.
                  end = start + (long)reverseText.length();
               }

               // With start 10 and "hello", the caret becomes either 15 to 15 or a 10 to 15
               // selection. It uses reverseText's length even when segments were inserted.
               if (PrintWord.shouldCollapseCaret(reverseText)) {
                  caretRange[1] = caretRange[0] = (long)reverseText.length() + start;
               } else {
                  caretRange[0] = start;
                  caretRange[1] = (long)reverseText.length() + start;
               }
            } else if (bean.getOperationType() == 16385) {
               Document2 document = word.word.getDocument();
               start = UndoOffsets.resolveUndoOffset(bean, document);
               if (word.debug) {
                  bean.getSelectStartOffset();
                  bean.getSelectEndOffset();
               }

               if (start < 0L) {
                  return;
               }

               if (word.debug) {
                  bean.getSelectStartOffset();
                  bean.getSelectEndOffset();
                  if (bean.getDeletedText() != null) {
                     bean.getDeletedText().replace("\n", "\\n");
                  }
               }

               WordSaveBean.OperationReverseContent reverseContent = bean.getReverseContent();
               String reverseText;
               if (reverseContent != null) {
                  reverseText = reverseContent.getReverseText();
                  if (word.debug && reverseText != null) {
                     reverseText.replace("\n", "\\n");
                  }
               } else {
                  reverseText = null;
               }

               // An empty or missing reverse text falls back to the bean's deleted text.
               if (reverseText == null || reverseText.isEmpty()) {
                  reverseText = bean.getDeletedText();
                  if (word.debug && reverseText != null) {
                     reverseText.replace("\n", "\\n");
                  }
               }

               if (reverseText != null && !reverseText.isEmpty()) {
                  int length = reverseText.length();
                  long deleteEnd;
                  try {
                     // With known text, the document must hold exactly that text at start, or its
                     // position is searched for.
                     deleteEnd = (long)length + start;
                     String text = document.getText(start, deleteEnd);
                     if (word.debug) {
                        text.equals(reverseText);
                     }

                     if (!text.equals(reverseText)) {
                        // The stored offset no longer holds the text: use the nearest occurrence,
                        // first within 500 characters of the selection, then in the whole document.
                        long documentLength = document.getLength();
                        long selectStart = bean.getSelectStartOffset();
                        // The window is clamped to the document. With selectStart 200 and length
                        // 1000, positions 0 to 700 are tried, minus the text length so a match
                        // fits.
                        long position = Math.max(0L, selectStart - 500L);
                        long limit = Math.min(documentLength, 500L + selectStart);
                        long bestDistance = Long.MAX_VALUE;
                        start = -1L;

                        // A read error at one position skips that position only. On ties, strict
                        // less-than keeps the earliest match.
                        for(; position <= limit - (long)reverseText.length(); position += 1L) {
                           try {
                              if (document.getText(position, (long)reverseText.length() + position).equals(reverseText)) {
                                 long distance = Math.abs(position - selectStart);
                                 if (distance < bestDistance) {
                                    start = position;
                                    bestDistance = distance;
                                 }
                              }
                           } catch (Exception ignored) {
                           }
                        }

                        // The whole document is scanned only when the window found nothing.
                        // bestDistance is still at its maximum, so the nearest match anywhere
                        // wins.
                        if (start < 0L) {
                           for(long candidate = 0L; candidate <= documentLength - (long)reverseText.length(); candidate += 1L) {
                              try {
                                 if (document.getText(candidate, (long)reverseText.length() + candidate).equals(reverseText)) {
                                    long distance = Math.abs(candidate - selectStart);
                                    if (distance < bestDistance) {
                                       bestDistance = distance;
                                       start = candidate;
                                    }
                                 }
                              } catch (Exception ignored) {
                              }
                           }
                        }

                        if (start >= 0L) {
                           deleteEnd = start + (long)reverseText.length();
                           // A found position is read once more and must still match, or the run
                           // stops.
                           if (!document.getText(start, deleteEnd).equals(reverseText)) {
                              return;
                           }
                        } else {
                           // With no match at all, deletion starts at selectStart clamped to the
                           // document. With selectStart 95, text length 10 and document length
                           // 100, the span 95 to 100 is deleted.
                           if (selectStart < 0L || selectStart > documentLength) {
                              return;
                           }

                           deleteEnd = Math.min(documentLength, (long)reverseText.length() + selectStart);
                           start = selectStart;
                        }
                     }
                  } catch (Exception searchError) {
                     // Any error during the check or the search stops the run without posting.
                     return;
                  }

                  if (word.debug) {
                     try {
                        document.getText(start, deleteEnd).equals(reverseText);
                     } catch (Exception checkError) {
                        checkError.getMessage();
                     }
                  }

                  if (manager.deleteText(start, deleteEnd)) {
                     success[0] = true;
                  }

                  // The caret collapses at start whether or not the delete succeeded.
                  caretRange[0] = start;
                  caretRange[1] = start;
               } else {
                  // With no text to match, the span is the selection's length, measured from the
                  // resolved start rather than from selectStart.
                  long selectionLength = bean.getSelectEndOffset() - bean.getSelectStartOffset();
                  if (word.debug) {
                     long selectionEnd = start + selectionLength;
                     try {
                        document.getText(start, selectionEnd).replace("\n", "\\n");
                     } catch (Exception ignored) {
                     }
                  }

                  if (manager.deleteText(start, selectionLength + start)) {
                     success[0] = true;
                  }

                  caretRange[0] = start;
                  caretRange[1] = start;
               }

               // Both delete paths leave the caret offset at the removal point.
               end = start;
            } else {
               // Any other type edits nothing but still flags the text as changed and posts the
               // completion task with moveCaret false.
               start = -1L;
               end = -1L;
            }

            word.textChanged = true;
            // The scroll offset receives end even when it is -1.
            ScrollTracker.getInstance().offset = end;
            if (start >= 0L) {
               word.onOperationApplied(bean, start);
            }

            // The caret moves only for edit-text beans with a valid end offset.
            boolean moveCaret = bean.isEditTextBean() && end >= 0L;
            word.handler.post(new RedoCompleteTask(word, success, moveCaret, end, caretRange, bean));
         }
      } catch (Exception e) {
         // Exceptions are printed and swallowed, so a failure before the post leaves no completion
         // task.
         e.printStackTrace();
      }
   }
}
