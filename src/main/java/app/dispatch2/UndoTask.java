/*
 * Reverts one recorded edit, described by a WordSaveBean, in the editor's document, then hands the
 * outcome to the editor's handler. The constructor keeps the editor, the record and four small
 * arrays. run writes its results into those arrays: changed[0], selection[0..1], segmentFlag[0]
 * and endResult[0]. run first checks l0_2.z() and gets a TextEditManager. It then branches on the
 * operation type: 16384 removes inserted text, and 16385 re-inserts deleted text, either in one
 * piece or segment by segment inside a batch. Afterwards it updates ScrollTracker, calls
 * onOperationApplied when the offset still resolves, and posts an UndoCompleteTask that receives
 * the same arrays. An exception is printed and ends the task, and no completion is posted.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Single-use Runnable. Results go through the array arguments rather than a return value, so
 * whoever holds the same arrays, including the UndoCompleteTask posted at the end, sees what run
 * wrote.
 */
public final class UndoTask implements Runnable {
    public final PrintWord editor;
    public final WordSaveBean saveBean;
    /**
     * changed[0] is only ever set to true here, by a successful delete, insert or batch end. It is
     * never reset, so it keeps any earlier true value.
     */
    public final boolean[] changed;
    /**
     * selection[0] and selection[1] receive the start and end of the range to select after the
     * undo. They are left untouched on early returns, on an empty deletion record and for other
     * operation types.
     */
    public final long[] selection;
    /**
     * segmentFlag[0] is set to true only when a deletion is restored segment by segment.
     */
    public final boolean[] segmentFlag;
    /**
     * endResult[0] receives the return value of endBatchOperation and is written only on the
     * segmented path.
     */
    public final boolean[] endResult;

    public UndoTask(WordSaveBean saveBean, PrintWord editor, long[] selection, boolean[] changed, boolean[] segmentFlag, boolean[] endResult) {
        this.editor = editor;
        this.saveBean = saveBean;
        this.changed = changed;
        this.selection = selection;
        this.segmentFlag = segmentFlag;
        this.endResult = endResult;
    }

    @Override
    public final void run() {
        // Document offset just after the restored text. It stays -1 when nothing was restored. It
        // is passed to ScrollTracker and UndoCompleteTask.
        long endOffset;
        TextEditManager textEditManager;
        Document2 document;

        PrintWord editor = this.editor;
        WordSaveBean saveBean = this.saveBean;
        boolean[] changed = this.changed;
        long[] selection = this.selection;
        boolean[] segmentFlag = this.segmentFlag;
        boolean[] endResult = this.endResult;
        try {
            // When l0_2.z() is false, the task returns before any edit, leaves the arrays alone
            // and posts nothing.
            if (!l0_2.z())
                return;
            else {
                // A fresh manager is created for each run. Every document change below goes
                // through it.
                textEditManager = l0_2.c.createTextEditManager(editor.resourceSource);
                if (editor.debug) {
                    saveBean.getOperationType();
                    saveBean.getOperationType();
                    saveBean.getSelectStartOffset();
                    saveBean.getSelectEndOffset();
                    if (saveBean.getDeletedText() != null) {
                        saveBean.getDeletedText().replace("\n", "\\n");
                    }
                    if (saveBean.getInsertText() != null) {
                        saveBean.getInsertText().replace("\n", "\\n");
                    }
                    saveBean.getStartParagraphIndexForTablePoi();
                    saveBean.getEndParagraphIndexForTablePoi();
                }
                // 16384 is the insertion-undo branch and 16385 the deletion-undo branch; any other
                // type only falls through to the common tail.
                if (saveBean.getOperationType() == 16384) {
                    // Undo of an insertion: remove the inserted text and put back what it replaced.
                    long actualStart = UndoOffsets.resolveUndoOffset(saveBean, editor.word.getDocument());
                    // A negative resolved offset means the insertion cannot be located. The task
                    // then returns with no edit, no changed flag and no posted completion.
                    if (actualStart < 0L)
                        return;
                    endOffset = actualStart;
                    WordSaveBean.OperationReverseContent reverseContentInsert = saveBean.getReverseContent();
                    String textToDelete;
                    // The reverse text, when present, takes precedence over the recorded insert
                    // text. Its length decides how many characters are removed.
                    if (reverseContentInsert != null && reverseContentInsert.getReverseText() != null)
                        textToDelete = reverseContentInsert.getReverseText();
                    else
                        textToDelete = saveBean.getInsertText();
                    // A null or empty text also returns early, so no UndoCompleteTask is posted in
                    // these cases either.
                    if (textToDelete == null) {
                        return;
                    } else {
                        if (textToDelete.isEmpty())
                            return;
                        else {
                            long deleteStart = actualStart;
                            // The removed range runs from actualStart up to actualStart + length.
                            // For example, with a start of 10 and the text "abc", characters 10 to
                            // 13 are deleted and deleteLength is 3.
                            long deleteEnd = actualStart + textToDelete.length();
                            long deleteLength = deleteEnd - actualStart;
                            boolean result = textEditManager.deleteText(deleteStart, deleteEnd);
                            if (result)
                                changed[0] = true;
                            // After a successful delete, pending operations are shifted by
                            // -deleteLength from deleteStart, so their offsets still match the
                            // shorter document.
                            if (result && deleteLength > 0L)
                                textEditManager.adjustPendingOperationsOffset(deleteStart, -deleteLength, false);
                            String originalDeletedText = saveBean.getDeletedText();
                            // The text that the insertion replaced is put back only if the delete
                            // succeeded. Continuing the example, "xy" is inserted at 10, pending
                            // operations shift by +2, and both endOffset and selection[1] become
                            // 12.
                            if (result && originalDeletedText != null && !originalDeletedText.isEmpty()) {
                                if (editor.debug)
                                    originalDeletedText.replace("\n", "\\n");
                                TextAttributes attrs = saveBean.getTextAttributes();
                                // If the record has no attributes, the manager's default character
                                // attributes are used.
                                if (attrs == null)
                                    attrs = textEditManager.getDefaultCharacterAttributes();
                                boolean replaceResult = textEditManager.insertText(originalDeletedText, deleteStart, attrs, 0L);
                                if (replaceResult)
                                    changed[0] = true;
                                if (replaceResult) {
                                    textEditManager.adjustPendingOperationsOffset(deleteStart, (long)originalDeletedText.length(), true);
                                    endOffset = deleteStart + (long)originalDeletedText.length();
                                    selection[0] = deleteStart;
                                    selection[1] = deleteStart + (long)originalDeletedText.length();
                                } else {
                                    selection[0] = deleteStart;
                                    selection[1] = deleteStart;
                                }
                            } else {
                                // When there was nothing replaced, or the delete failed, the caret
                                // also collapses at deleteStart.
                                selection[0] = deleteStart;
                                selection[1] = deleteStart;
                            }
                        }
                    }
                } else if (saveBean.getOperationType() == 16385) {
                    // Undo of a deletion: re-insert the removed text.
                    if (saveBean.isContainsImage() && editor.debug)
                        saveBean.getImageCount();
                    document = editor.word.getDocument();
                    long actualStart = UndoOffsets.resolveUndoOffset(saveBean, document);
                    // If the position cannot be resolved, the recorded selection start is used
                    // instead, clamped into [0, document length]. For a length of 100, a start of
                    // 120 becomes 100 and a start of -5 becomes 0.
                    if (actualStart < 0L) {
                        if (editor.debug) {
                            if (saveBean.getBeforeText() != null)
                                saveBean.getBeforeText().replace("\n", "\\n");
                            if (saveBean.getAfterText() != null)
                                saveBean.getAfterText().replace("\n", "\\n");
                            document.getLength();
                            saveBean.getSelectStartOffset();
                        }
                        actualStart = saveBean.getSelectStartOffset();
                        long documentLength = document.getLength();
                        if (actualStart < 0L)
                            actualStart = 0L;
                        else if (actualStart > documentLength)
                            actualStart = documentLength;
                    }
                    // The reverse text again takes precedence over the recorded deleted text.
                    WordSaveBean.OperationReverseContent reverseContent = saveBean.getReverseContent();
                    String originalText;
                    if (reverseContent != null && reverseContent.getReverseText() != null)
                        originalText = reverseContent.getReverseText();
                    else
                        originalText = saveBean.getDeletedText();
                    // With nothing to re-insert, endOffset is -1 and the selection is left alone.
                    // The task still continues to the tail and posts a completion.
                    if (originalText == null || originalText.length() <= 0) {
                        endOffset = -1L;
                    } else {
                        if (editor.debug)
                            originalText.replace("\n", "\\n");
                        List<FileEvent> textSegments;
                        // Reverse segments take precedence over the record's own text segments.
                        // Segments carry per-run attributes and types, which a plain insert
                        // cannot.
                        if (reverseContent != null && reverseContent.getReverseSegments() != null)
                            textSegments = reverseContent.getReverseSegments();
                        else
                            textSegments = saveBean.getTextSegments();
                        // Without segments the text goes in with one insert. Attributes are chosen
                        // in this order: reverse attributes, then the record's attributes if
                        // isPreserveAttributes holds, then the manager defaults.
                        if (textSegments == null || textSegments.isEmpty()) {
                            TextAttributes textAttributes;
                            if (reverseContent != null && reverseContent.getReverseAttributes() != null)
                                textAttributes = reverseContent.getReverseAttributes();
                            else if (saveBean.isPreserveAttributes() && saveBean.getTextAttributes() != null)
                                textAttributes = saveBean.getTextAttributes();
                            else
                                textAttributes = textEditManager.getDefaultCharacterAttributes();
                            boolean insertResult = textEditManager.insertText(originalText, actualStart, textAttributes, 0L);
                            if (insertResult)
                                changed[0] = true;
                            if (insertResult && originalText.length() > 0)
                                textEditManager.adjustPendingOperationsOffset(actualStart, (long)originalText.length(), true);
                            // endOffset is computed even if the insert failed, so the caret and
                            // selection still move.
                            endOffset = actualStart + (long)originalText.length();
                            // shouldCollapseCaret chooses between a caret at the end and a
                            // selection of the restored text. For a start of 10 and 5 characters,
                            // that gives a caret at 15 or a selection from 10 to 15.
                            if (PrintWord.shouldCollapseCaret(originalText))
                                editor.setCaretOffset(endOffset);
                            if (PrintWord.shouldCollapseCaret(originalText)) {
                                selection[0] = endOffset;
                                selection[1] = endOffset;
                            } else {
                                selection[0] = actualStart;
                                selection[1] = endOffset;
                            }
                            editor.refreshDocument();
                        } else {
                            List<FileEvent> finalSegments;
                            segmentFlag[0] = true;
                            if (editor.debug) {
                                textSegments.size();
                                // The segments are copied, so trimming below never alters the list
                                // held by the record.
                                finalSegments = new ArrayList<>(textSegments);
                            } else {
                                finalSegments = new ArrayList<>(textSegments);
                            }
                            boolean trimmed = false;
                            // When the selection starts inside a paragraph and crosses its end, drop that
                            // paragraph break; the next segment is then inserted one position further.
                            try {
                                long poiParagraphStartOffset = saveBean.getStartParagraphStartOffset();
                                long poiParagraphEndOffset = saveBean.getStartParagraphEndOffset();
                                long selectStartOffset = saveBean.getSelectStartOffset();
                                long selectEndOffset = saveBean.getSelectEndOffset();
                                // Example with recorded offsets: start paragraph 0 to 20 and
                                // selection 5 to 30. The selection crosses the paragraph end (20 >
                                // 0, 30 > 20, 20 > 5) and starts mid-paragraph (5 > 0), so the
                                // trim applies.
                                boolean endsCrossParagraph = poiParagraphEndOffset > 0L && selectEndOffset > poiParagraphEndOffset && poiParagraphEndOffset > selectStartOffset;
                                boolean startsMidParagraph = selectStartOffset > poiParagraphStartOffset;
                                if (endsCrossParagraph && startsMidParagraph) {
                                    int foundIndex = -1;

                                    int index;
                                    // Searches forward for the first segment whose endOffset
                                    // equals the start paragraph's end.
                                    for(index = 0; index < finalSegments.size(); ++index) {
                                        FileEvent seg = (FileEvent)finalSegments.get(index);
                                        if (seg.endOffset == poiParagraphEndOffset) {
                                            foundIndex = index;
                                            break;
                                        }
                                    }

                                    int trimSegmentIndex = foundIndex;
                                    if (trimSegmentIndex >= 0) {
                                        FileEvent trimSegment = (FileEvent)finalSegments.get(trimSegmentIndex);
                                        String trimText = trimSegment.text;
                                        // Only a trailing '\n' is removed. A segment that was only
                                        // "\n" is dropped entirely. Otherwise a new FileEvent
                                        // keeps the attributes, startOffset and operationType, and
                                        // its endOffset is reduced by one.
                                        if (trimText != null && trimText.length() > 0 && trimText.charAt(trimText.length() - 1) == '\n') {
                                            String trimmedText = trimText.substring(0, trimText.length() - 1);
                                            if (trimmedText.isEmpty()) {
                                                finalSegments.remove(trimSegmentIndex);
                                            } else {
                                                FileEvent trimmedRecord = new FileEvent(trimmedText, trimSegment.start, trimSegment.end, trimSegment.startOffset, trimSegment.endOffset - (long)1);
                                                trimmedRecord.operationType = trimSegment.operationType;
                                                finalSegments.set(trimSegmentIndex, trimmedRecord);
                                            }

                                            // Only this first pass sets trimmed, so the extra
                                            // leading offset applies only to the start-paragraph
                                            // trim.
                                            trimmed = true;
                                        }
                                    }
                                }

                            } catch (Throwable ignored) {
                                // On any failure, the first pass is abandoned and the segments are
                                // restored to a fresh copy.
                                finalSegments = new ArrayList<>(textSegments);
                            }
                            // When the selection ends exactly at a paragraph end, drop that paragraph break.
                            try {
                                long poiParagraphEndOffsetAgain = saveBean.getEndParagraphEndOffset();
                                long selectEndOffsetAgain = saveBean.getSelectEndOffset();
                                // The second pass applies when the selection ends exactly at the
                                // end paragraph's end. It searches backwards, so the last matching
                                // segment is trimmed, and it does not set trimmed.
                                if (poiParagraphEndOffsetAgain > 0L && selectEndOffsetAgain == poiParagraphEndOffsetAgain) {
                                    int foundIndex = -1;

                                    int index;
                                    for(index = finalSegments.size() - 1; index >= 0; --index) {
                                        FileEvent seg = (FileEvent)finalSegments.get(index);
                                        if (seg.endOffset == poiParagraphEndOffsetAgain) {
                                            foundIndex = index;
                                            break;
                                        }
                                    }

                                    int trimSegmentIndex = foundIndex;
                                    if (trimSegmentIndex >= 0) {
                                        FileEvent trimSegment = (FileEvent)finalSegments.get(trimSegmentIndex);
                                        String trimText = trimSegment.text;
                                        if (trimText != null && trimText.length() > 0 && trimText.charAt(trimText.length() - 1) == '\n') {
                                            String trimmedText = trimText.substring(0, trimText.length() - 1);
                                            if (trimmedText.isEmpty()) {
                                                finalSegments.remove(trimSegmentIndex);
                                            } else {
                                                FileEvent trimmedRecord = new FileEvent(trimmedText, trimSegment.start, trimSegment.end, trimSegment.startOffset, trimSegment.endOffset - (long)1);
                                                trimmedRecord.operationType = trimSegment.operationType;
                                                finalSegments.set(trimSegmentIndex, trimmedRecord);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                            }

                            // This is 1 after a start-paragraph trim and 0 otherwise. It is added
                            // once, before the second segment. With a start of 10 and a trimmed
                            // first segment "abc", the second segment goes in at 14 instead of 13.
                            long extraLeadingOffset;
                            if (!trimmed)
                                extraLeadingOffset = 0L;
                            else
                                extraLeadingOffset = 1L;

                            // The batch that opens here is closed in the finally block below, even
                            // if an insert throws.
                            textEditManager.startBatchOperation();
                            if (editor.debug)
                                textSegments.size();
                            // endOffset serves as the insertion cursor. It advances by each
                            // segment's text length after that segment succeeds.
                            endOffset = actualStart;
                            boolean allInserted = true;
                            try {
                                for(int segmentIndex = 0; segmentIndex < finalSegments.size(); ++segmentIndex) {
                                    FileEvent seg = (FileEvent)finalSegments.get(segmentIndex);
                                    String segText = seg.text;
                                    TextAttributes segAttrs = seg.start;

                                    if (segmentIndex == 1 && extraLeadingOffset > 0L) {
                                        endOffset += extraLeadingOffset;
                                        extraLeadingOffset = 0L;
                                    }

                                    textEditManager.getDocumentLength();
                                    document.getElement(0L);
                                    if (editor.debug) {
                                        segText.replace("\n", "\\n");
                                        if (!segText.contains("\n"))
                                            segText.contains("\r");
                                    }
                                    // Segments of operation type 1 or 2 go through
                                    // insertSpecialLeaf with their type. All other segments are
                                    // inserted as plain text.
                                    boolean isSpecial = seg.operationType == 1 || seg.operationType == 2;
                                    if (segAttrs == null)
                                        segAttrs = textEditManager.getDefaultCharacterAttributes();

                                    boolean insertSuccess;
                                    if (isSpecial)
                                        insertSuccess = textEditManager.insertSpecialLeaf(seg.operationType, segText, endOffset, segAttrs, 0L);
                                    else
                                        insertSuccess = textEditManager.insertText(segText, endOffset, segAttrs, 0L);

                                    // The loop stops at the first failure. Segments already
                                    // inserted stay in the document, but the pending-offset shift,
                                    // paragraph restructuring and formatting restore are skipped.
                                    if (!insertSuccess) {
                                        allInserted = false;
                                        break;
                                    }

                                    textEditManager.getDocumentLength();
                                    document.getElement(0L);
                                    endOffset += (long)segText.length();
                                }

                                if (editor.debug)
                                    textEditManager.getDocumentLength();

                                // insertedLength includes any extra leading offset, because that
                                // offset was added to endOffset.
                                long insertedLength = endOffset - actualStart;
                                if (allInserted && insertedLength > 0L)
                                    textEditManager.adjustPendingOperationsOffset(actualStart, insertedLength, true);

                                if (allInserted) {
                                    // Paragraphs are rebuilt over the restored range and segment
                                    // formatting is reapplied, using the possibly trimmed segments
                                    // anchored at actualStart.
                                    textEditManager.restructureParagraphsAfterRestore(actualStart, endOffset);
                                    editor.restoreSegmentFormatting(document, finalSegments, actualStart);
                                }

                                if (PrintWord.shouldCollapseCaret(originalText)) {
                                    selection[0] = endOffset;
                                    selection[1] = endOffset;
                                    // The caret goes to actualStart plus the length of the
                                    // original text. After trims or an extra leading offset, this
                                    // can differ from endOffset.
                                    editor.setCaretOffset(actualStart + (long)originalText.length());
                                } else {
                                    selection[0] = actualStart;
                                    selection[1] = endOffset;
                                }

                                editor.refreshDocument();
                            } finally {
                                // The batch result always reaches endResult[0], and a true result
                                // also marks changed.
                                boolean batchResult = textEditManager.endBatchOperation();
                                endResult[0] = batchResult;
                                if (batchResult) {
                                    changed[0] = true;
                                }
                            }
                        }
                    }
                } else {
                    // For an unknown operation type nothing is edited, and endOffset -1 disables
                    // the text restore in the completion.
                    endOffset = -1L;
                }

                long refreshedOffset;
                // The offset is resolved again against the edited document. A negative value skips
                // onOperationApplied.
                if (saveBean.getOperationType() == 16384) {
                    refreshedOffset = UndoOffsets.resolveUndoOffset(saveBean, editor.word.getDocument());
                } else if (saveBean.getOperationType() == 16385) {
                    refreshedOffset = UndoOffsets.resolveUndoOffset(saveBean, editor.word.getDocument());
                } else {
                    refreshedOffset = -1L;
                }

                // The changed-text flag and the scroll offset are set even when no edit succeeded.
                editor.textChanged = true;
                ScrollTracker tracker = ScrollTracker.getInstance();
                tracker.offset = endOffset;
                if (refreshedOffset >= 0L) {
                    editor.onOperationApplied(saveBean, refreshedOffset);
                }

                // Edit-text restore is requested only for edit-text records that produced a
                // non-negative endOffset.
                boolean restoreEditText = saveBean.isEditTextBean() && endOffset >= 0L;
                // Completion runs on the editor's handler thread and receives the same arrays
                // filled in above.
                editor.handler.post(new UndoCompleteTask(editor, changed, restoreEditText, endOffset, selection, saveBean));
            }
        } catch (Exception ex) {
            // An exception thrown by an edit is caught here, after any open batch has already been
            // ended by the finally block, and no completion is posted.
            ex.printStackTrace();
            return;
        }
    }
}
