/*
 * Chooses the document offset where an undo step should be applied: it checks that the recorded
 * selection start still fits the text around it, and otherwise searches nearby for that text.
 * resolveUndoOffset first validates the raw offset. For type 16385 it compares against the reverse
 * or deleted text, and for other types against the stored before and after context; a match
 * returns the raw offset unchanged. Failing that, type 16385 steps search 50 characters either
 * side for the joined context, the prefix alone or the suffix alone. The remaining cases clamp the
 * offset or look for the reverse text within 200 characters. hasVisibleText decides which context
 * strings count.
 */
package app.edit;

import com.google.android.spw.system.beans.WordSaveBean;

import app.core2.CrashLogger;
import app.params.Document2;
import text.ListIndexHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public final class DocumentChangeTask {

    /**
     * Returns true at the first character that is neither whitespace nor an ISO control character,
     * so null, "" and strings such as " \n\t" give false, while " a" returns true at index 1.
     */
    public static boolean hasVisibleText(String text) {
        if (text != null && !text.isEmpty()) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (!Character.isWhitespace(c) && !Character.isISOControl(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 when either argument is null, and also for types other than 16384 and 16385 whose
     * raw offset fails validation; every other path returns an offset from 0 to the document
     * length.
     */
    public static long resolveUndoOffset(WordSaveBean currentUndo, Document2 document) {
        if (currentUndo == null || document == null) {
            return -1L;
        }
        if (CrashLogger.isInfoEnabled()) {
            try {
                short operationType = currentUndo.getOperationType();
                String deletedText = currentUndo.getDeletedText();
                WordSaveBean.OperationReverseContent reverseContent = currentUndo.getReverseContent();
                if (reverseContent != null && reverseContent.getReverseText() != null && (deletedText == null || deletedText.isEmpty())) {
                    deletedText = reverseContent.getReverseText();
                }
                String insertText = currentUndo.getInsertText();
                if (reverseContent != null && reverseContent.getReverseText() != null && (insertText == null || insertText.isEmpty()) && operationType == 16384) {
                    insertText = reverseContent.getReverseText();
                }
                String beforeText = currentUndo.getBeforeText();
                String afterText = currentUndo.getAfterText();
                long selectStart = currentUndo.getSelectStartOffset();
                currentUndo.getSelectEndOffset();
                if (deletedText != null) {
                    deletedText.replace("\n", "\\n");
                }
                if (insertText != null) {
                    insertText.replace("\n", "\\n");
                }
                if (beforeText != null && beforeText.length() > 30) {
                    beforeText.substring(beforeText.length() - 30);
                }
                if (afterText != null && afterText.length() > 30) {
                    afterText.substring(0, 30);
                }
                document.getLength();
            } catch (Throwable t) {
            }
        }
        // The raw offset is accepted only when it lies in [0, length) and the text there still
        // agrees with the undo record, so an offset equal to the document length never takes this
        // path.
        long rawStart = currentUndo.getSelectStartOffset();
        boolean canUseRaw = false;
        if (rawStart >= 0 && rawStart < document.getLength()) {
            // For type 16385 the reverse text, or the deleted text when there is none, must sit
            // exactly at rawStart: with rawStart 10 and "ab", getText(10, 12) must equal "ab".
            if (currentUndo.getOperationType() == 16385) {
                WordSaveBean.OperationReverseContent reverseContent = currentUndo.getReverseContent();
                String reverseText = (reverseContent == null || reverseContent.getReverseText() == null) ? currentUndo.getDeletedText() != null ? currentUndo.getDeletedText() : null : reverseContent.getReverseText();
                if (reverseText != null && reverseText.length() > 0) {
                    long endOffset = reverseText.length() + rawStart;
                    // The end check keeps the read inside the document; an exception from getText
                    // leaves canUseRaw false, so the search below runs.
                    if (endOffset <= document.getLength()) {
                        try {
                            String actualText = document.getText(rawStart, endOffset);
                            if (actualText.equals(reverseText)) {
                                canUseRaw = true;
                                if (CrashLogger.isInfoEnabled()) {
                                    reverseText.replace("\n", "\\n");
                                }
                            } else if (CrashLogger.isInfoEnabled()) {
                                reverseText.replace("\n", "\\n");
                                actualText.replace("\n", "\\n");
                            }
                        } catch (Exception e) {
                        }
                    } else if (CrashLogger.isInfoEnabled()) {
                        document.getLength();
                    }
                }
            } else {
                // For other types, beforeText must end the text just before rawStart and afterText
                // must begin the text at rawStart; null or empty context counts as a match, so a
                // record without context passes on the range check alone.
                String beforeText = currentUndo.getBeforeText();
                String afterText = currentUndo.getAfterText();
                boolean validPosition = true;
                if (beforeText != null && beforeText.length() > 0) {
                    // The window is clamped at 0, so near the start it is shorter than beforeText
                    // and endsWith fails: rawStart 3 with a 5-character beforeText reads 0..3 and
                    // rejects the position.
                    long beforeStart = Math.max(0L, rawStart - beforeText.length());
                    try {
                        String currentBefore = document.getText(beforeStart, rawStart);
                        if (!currentBefore.endsWith(beforeText)) {
                            validPosition = false;
                        }
                    } catch (Exception e) {
                        validPosition = false;
                    }
                }
                if (validPosition && afterText != null && afterText.length() > 0) {
                    // Clamped to the document length in the same way, so a suffix that would run
                    // past the end makes startsWith fail.
                    long afterEnd = Math.min(document.getLength(), rawStart + afterText.length());
                    try {
                        String currentAfter = document.getText(rawStart, afterEnd);
                        if (!currentAfter.startsWith(afterText)) {
                            validPosition = false;
                        }
                    } catch (Exception e) {
                        validPosition = false;
                    }
                }
                canUseRaw = validPosition;
            }
        }
        if (canUseRaw) {
            return rawStart;
        }
        // The recorded offset no longer matches the document; look for the surrounding text nearby.
        String beforeText = currentUndo.getBeforeText();
        String afterText = currentUndo.getAfterText();
        long rawStartForLog = currentUndo.getSelectStartOffset();
        long docLength = document.getLength();
        // Only type 16385 enters the nearby search; every other type goes straight to the clamping
        // section after it.
        boolean isBackspace = currentUndo.getOperationType() == 16385;
        // Context counts only if it holds a visible character, so whitespace-only before or after
        // text is treated like absent context.
        boolean hasLinePrefix = hasVisibleText(beforeText);
        boolean hasLineSuffix = hasVisibleText(afterText);
        if (CrashLogger.isInfoEnabled()) {
            if (beforeText != null) {
                beforeText.replace("\n", "\\n");
            }
            if (afterText != null) {
                afterText.replace("\n", "\\n");
            }
        }
        if (isBackspace) {
            // With both contexts, the raw offset is kept if the joined context appears exactly at
            // lineStart. Unless lineStart was clamped to 0, the junction equals the raw offset:
            // raw 100 with beforeText "foo" reads from 97 and gives distance 0.
            if (rawStartForLog >= 0 && rawStartForLog <= docLength) {
                if (hasLinePrefix && hasLineSuffix) {
                    String lineJoint = ListIndexHelper.concat(beforeText, afterText);
                    long lineStart = Math.max(0L, rawStartForLog - beforeText.length());
                    long lineEnd = Math.min(docLength, lineStart + lineJoint.length());
                    if (lineEnd - lineStart >= lineJoint.length()) {
                        try {
                            String actualText = document.getText(lineStart, lineEnd);
                            if (actualText.equals(lineJoint)) {
                                long jointPosInLine = lineStart + beforeText.length();
                                long distance = Math.abs(jointPosInLine - rawStartForLog);
                                if (distance <= 10) {
                                    return rawStartForLog;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Without visible context an in-range raw offset is returned, and an out-of-range one
            // gives 0 for documents of at most 10 characters. Longer documents drop through to the
            // clamping section below.
            if (!hasLinePrefix && !hasLineSuffix) {
                if (rawStartForLog >= 0 && rawStartForLog <= docLength) {
                    return rawStartForLog;
                }
                if (docLength == 0 || docLength <= 10) {
                    return 0L;
                }
            }
            // Every start i from raw-50 to raw+50 (clamped) is tested for the joined context, and
            // the candidate is the junction i + beforeText.length(). A candidate is dropped if the
            // reverse text would not fit between it and the document end.
            if (hasLinePrefix && hasLineSuffix) {
                String lineJoint = ListIndexHelper.concat(beforeText, afterText);
                String reverseText = null;
                WordSaveBean.OperationReverseContent reverseContent = currentUndo.getReverseContent();
                if (reverseContent != null && reverseContent.getReverseText() != null) {
                    reverseText = reverseContent.getReverseText();
                } else if (currentUndo.getDeletedText() != null) {
                    reverseText = currentUndo.getDeletedText();
                }
                long searchStart = Math.max(0L, rawStartForLog - 50);
                long searchEnd = Math.min(docLength, rawStartForLog + 50);
                List<long[]> candidates = new ArrayList<>();
                // The bound keeps i plus the joined length within searchEnd; when the joined
                // context is longer than the window, the loop does not run and the raw offset is
                // returned.
                for (long i = searchStart; i <= searchEnd - lineJoint.length(); i++) {
                    try {
                        String candidateText = document.getText(i, i + lineJoint.length());
                        if (candidateText.equals(lineJoint)) {
                            long candidateOffset = i + beforeText.length();
                            long offsetDiff = Math.abs(candidateOffset - rawStartForLog);
                            if (offsetDiff <= 50 && candidateOffset >= 0 && candidateOffset <= docLength
                                    && (reverseText == null || reverseText.length() <= 0 || candidateOffset + reverseText.length() <= docLength)) {
                                if (offsetDiff <= 50) {
                                    candidates.add(new long[]{candidateOffset, offsetDiff});
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (!candidates.isEmpty()) {
                    // Candidates are [offset, distance] pairs; after sorting with OffsetComparator
                    // the first pair is taken as the best.
                    Collections.sort(candidates, new OffsetComparator());
                    long bestOffset = candidates.get(0)[0];
                    long bestDiff = candidates.get(0)[1];
                    if (CrashLogger.isInfoEnabled()) {
                        candidates.size();
                    }
                    // isBackspace is always true inside this branch, so the threshold is min(50,
                    // 6) = 6: a hit 4 characters away is used, while one 20 away falls back to the
                    // raw offset.
                    long threshold = isBackspace ? Math.min((long) 50, (long) 6) : 50L;
                    if (bestDiff <= threshold) {
                        return bestOffset;
                    }
                    return rawStartForLog;
                }
                return rawStartForLog;
            }
            // With only a prefix, the candidate is the position right after a match: "hello" found
            // at i 95 gives candidate 100.
            if (hasLinePrefix) {
                long searchStart = Math.max(0L, rawStartForLog - 50);
                long searchEnd = Math.min(docLength, rawStartForLog + 50);
                List<long[]> candidates = new ArrayList<>();
                for (long i = searchStart; i <= searchEnd - beforeText.length(); i++) {
                    try {
                        String candidateText = document.getText(i, i + beforeText.length());
                        if (candidateText.equals(beforeText)) {
                            long candidateOffset = i + beforeText.length();
                            long offsetDiff = Math.abs(candidateOffset - rawStartForLog);
                            if (candidateOffset >= 0 && candidateOffset <= docLength && offsetDiff <= 50) {
                                candidates.add(new long[]{candidateOffset, offsetDiff});
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (!candidates.isEmpty()) {
                    // Ordered with TopOrOffsetComparator(0), and the first entry is checked
                    // against the same 6-character threshold.
                    Collections.sort(candidates, new TopOrOffsetComparator(0));
                    long bestOffset = candidates.get(0)[0];
                    long bestDiff = candidates.get(0)[1];
                    if (CrashLogger.isInfoEnabled()) {
                        candidates.size();
                    }
                    long threshold = isBackspace ? Math.min((long) 50, (long) 6) : 50L;
                    if (bestDiff <= threshold) {
                        return bestOffset;
                    }
                    return rawStartForLog;
                }
                return rawStartForLog;
            }
            // With only a suffix, the candidate is where afterText starts, which is i itself and
            // not an offset past it.
            if (hasLineSuffix) {
                long searchStart = Math.max(0L, rawStartForLog - 50);
                long searchEnd = Math.min(docLength, rawStartForLog + 50);
                List<long[]> candidates = new ArrayList<>();
                for (long i = searchStart; i <= searchEnd - afterText.length(); i++) {
                    try {
                        String candidateText = document.getText(i, i + afterText.length());
                        if (candidateText.equals(afterText)) {
                            long offsetDiff = Math.abs(i - rawStartForLog);
                            if (i >= 0 && i <= docLength && offsetDiff <= 50) {
                                candidates.add(new long[]{i, offsetDiff});
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (!candidates.isEmpty()) {
                    // Ordered with MultiModeComparator(0); as in the other two searches, a match
                    // too far away leaves the raw offset.
                    Collections.sort(candidates, new MultiModeComparator(0));
                    long bestOffset = candidates.get(0)[0];
                    long bestDiff = candidates.get(0)[1];
                    if (CrashLogger.isInfoEnabled()) {
                        candidates.size();
                    }
                    long threshold = isBackspace ? Math.min((long) 50, (long) 6) : 50L;
                    if (bestDiff <= threshold) {
                        return bestOffset;
                    }
                    return rawStartForLog;
                }
                return rawStartForLog;
            }
            if (rawStartForLog >= 0 && rawStartForLog <= docLength) {
                return rawStartForLog;
            }
            if (docLength == 0 || docLength <= 10) {
                return 0L;
            }
        }
        // Reached by types other than 16385 that failed validation, and by type 16385 without
        // context whose raw offset is out of range in a document longer than 10 characters.
        long undoStart = currentUndo.getSelectStartOffset();
        long rawEnd = document.getLength();
        // Type 16384 is clamped to [0, length], so undoStart 120 in a 100-character document gives
        // 100; any other type returns -1.
        if (currentUndo.getOperationType() != 16385) {
            if (currentUndo.getOperationType() != 16384) {
                return -1L;
            }
            if (undoStart < 0) {
                return 0L;
            }
            if (undoStart > rawEnd) {
                return rawEnd;
            }
            return undoStart;
        } else if (undoStart < 0) {
            return 0L;
        } else {
            if (undoStart > rawEnd) {
                return rawEnd;
            }
            WordSaveBean.OperationReverseContent reverseContent = currentUndo.getReverseContent();
            String reverseText = (reverseContent == null || reverseContent.getReverseText() == null) ? currentUndo.getDeletedText() != null ? currentUndo.getDeletedText() : null : reverseContent.getReverseText();
            if (reverseText != null && reverseText.length() > 0) {
                long expectedEnd = reverseText.length() + undoStart;
                if (expectedEnd <= rawEnd) {
                    long contentSearchStart;
                    long contentSearchEnd;
                    try {
                        String currentText = document.getText(undoStart, expectedEnd);
                        if (currentText.equals(reverseText)) {
                            return undoStart;
                        }
                        if (CrashLogger.isInfoEnabled()) {
                            reverseText.replace("\n", "\\n");
                            currentText.replace("\n", "\\n");
                        }
                        // On a mismatch the search covers 200 characters either side, clamped to
                        // the document, and takes the first exact occurrence from the left, which
                        // is not always the closest one.
                        contentSearchStart = Math.max(0L, undoStart - 200);
                        contentSearchEnd = Math.min(rawEnd, 200 + undoStart);
                    } catch (Exception e) {
                        // If the read fails, the document length is returned.
                        return Math.max(0L, rawEnd);
                    }
                    long candidateByContent = -1;
                    for (long i = contentSearchStart; i <= contentSearchEnd - reverseText.length(); i++) {
                        try {
                            String regionText = document.getText(i, i + reverseText.length());
                            if (regionText.equals(reverseText)) {
                                candidateByContent = i;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // With no occurrence, the result is the offset at which the reverse text would
                    // end exactly at the document end: length 100 and "abc" give 97.
                    if (candidateByContent == -1) {
                        long adjustedStart = Math.max(0L, rawEnd - reverseText.length());
                        return adjustedStart;
                    }
                    return candidateByContent;
                }
                // The same end-anchored offset is used when the reverse text would overrun the
                // document from undoStart.
                long adjustedStart = Math.max(0L, rawEnd - reverseText.length());
                return adjustedStart;
            }
            // With no reverse or deleted text to check, the in-range undoStart is returned as it
            // is.
            return undoStart;
        }
    }
}
