package com.google.android.spw.edit.wp;

import app.core2.CrashLogger;
import app.util.ExceptionMessages;
import com.google.android.spw.system.beans.WordSaveBean;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;

public class DocumentSaveManager {
    private static final String TAG;

    /** Internal data class — paragraph position info */
    public static final class ParagraphPosition {
        public final int index;
        public final long offset;
        public final XWPFParagraph paragraph;
        public ParagraphPosition(int i, long o, XWPFParagraph p) { index = i; offset = o; paragraph = p; }
    }

    private final boolean enableLog = CrashLogger.isInfoEnabled();

    /**
     * Applies one edit described by the bean to the document and returns true once it is handled.
     * A SaveLocateSkipException means the document was left untouched and only this bean should be
     * dropped. False means a failure after the document may have been changed, so the caller
     * should abort.
     */
    public boolean processTextEditOperation(XWPFDocument document, WordSaveBean bean) throws SaveLocateSkipException {
        // Set right before the document may be changed: later failures abort instead of skipping the bean
        boolean locateOk = false;
        Exception locateEx = null;
        try {
            if (enableLog) {
                bean.getOperationType();
                bean.getParagraphIndexForPoi();
                bean.getStartParagraphIndexForPoi();
                bean.getEndParagraphIndexForPoi();
                bean.getStartParagraphIndexForTablePoi();
                bean.getEndParagraphIndexForTablePoi();
                bean.getSelectStartOffset();
                bean.getSelectEndOffset();
                bean.getParagraphStartOffset();
                bean.getStartParagraphStartOffset();
                bean.getStartParagraphEndOffset();
                bean.getEndParagraphStartOffset();
                bean.getEndParagraphEndOffset();
                if (bean.getDeletedText() != null) bean.getDeletedText().length();
            }
            // Operation type 16385 inside a table is handled as a whole-table range only when the
            // start and end table paragraphs differ. Any other case falls through to the general
            // path below.
            if (bean.getOperationType() == 16385) {
                if (bean.getParagraphIndexForTable() >= 0 &&
                    bean.getStartParagraphIndexForTablePoi() >= 0 &&
                    bean.getEndParagraphIndexForTablePoi() >= 0 &&
                    bean.getStartParagraphIndexForTablePoi() != bean.getEndParagraphIndexForTablePoi()) {
                    // Bounds are checked before get(), so a stale index falls through instead of
                    // throwing.
                    if (document != null && bean.getParagraphIndexForPoi() >= 0 && bean.getParagraphIndexForPoi() < document.getBodyElements().size()) {
                        IBodyElement bodyElement = document.getBodyElements().get(bean.getParagraphIndexForPoi());
                        if (bodyElement instanceof XWPFTable) {
                            XWPFTable table = (XWPFTable) bodyElement;
                            int startIdx = bean.getStartParagraphIndexForTablePoi();
                            int endIdx = bean.getEndParagraphIndexForTablePoi();
                            // Start and end may arrive in either order. They are swapped so the
                            // range passed on always runs from the lower index to the higher.
                            if (startIdx > endIdx) {
                                int t = startIdx;
                                startIdx = endIdx;
                                endIdx = t;
                            }
                            if (enableLog) {
                                bean.getParagraphIndexForPoi();
                                bean.getParagraphIndexForTable();
                                bean.getSelectStartOffset();
                                bean.getSelectEndOffset();
                                bean.getStartParagraphStartOffset();
                                bean.getEndParagraphEndOffset();
                            }
                            boolean isFromStart = bean.getSelectStartOffset() <= bean.getStartParagraphStartOffset();
                            long endOffset = bean.getEndParagraphEndOffset();
                            // The end offset is compared one lower, so a selection that stops on
                            // the last character still counts as reaching the end. For example, an
                            // end offset of 120 is compared as 119. A zero offset is left as is so
                            // it never goes negative.
                            if (endOffset > 0) endOffset -= 1;
                            boolean isToEnd = bean.getSelectEndOffset() >= endOffset;
                            // Only a selection that covers the full span of the table paragraphs
                            // goes to the table delete. Partial selections are handled as ordinary
                            // edits.
                            if (isFromStart && isToEnd) {
                                processTableCrossParagraphDelete(table, bean, startIdx, endIdx);
                                return true;
                            }
                        }
                    }
                }
            }
            int startIdx = bean.getStartParagraphIndexForPoi();
            int endIdx = bean.getEndParagraphIndexForPoi();
            if (bean.getOperationType() == 16385) {
                // The selection counts as crossing paragraphs only when the end paragraph starts
                // after the start paragraph and the selection runs past the start paragraph's end.
                boolean crossParagraph = bean.getEndParagraphStartOffset() > bean.getStartParagraphStartOffset() && bean.getSelectEndOffset() > bean.getStartParagraphEndOffset();
                if (enableLog) {
                    bean.getSelectStartOffset();
                    bean.getSelectEndOffset();
                    bean.getStartParagraphStartOffset();
                    bean.getStartParagraphEndOffset();
                    bean.getEndParagraphStartOffset();
                    bean.getEndParagraphEndOffset();
                    if (bean.getDeletedText() != null) {
                        bean.getDeletedText().length();
                    }
                }
                if (crossParagraph && document != null) {
                    // Indices found by offset override the bean's indices. If the lookup fails,
                    // the bean value is kept.
                    ParagraphPosition startPos = findPOIPositionByParaStart(document, bean.getStartParagraphStartOffset());
                    if (startPos != null) startIdx = startPos.index;
                    else if (enableLog) bean.getStartParagraphStartOffset();
                    ParagraphPosition endPos = findPOIPositionByParaStart(document, bean.getEndParagraphStartOffset());
                    if (endPos != null) endIdx = endPos.index;
                    else if (endIdx < 0 && enableLog) bean.getEndParagraphStartOffset();
                    List<IBodyElement> bodyElements = document.getBodyElements();
                    IBodyElement endElem = (endIdx >= 0 && endIdx < bodyElements.size()) ? bodyElements.get(endIdx) : null;
                    // The end index is recomputed when it is unknown, or when it points at an
                    // empty paragraph that cannot be matched by text.
                    boolean shouldAdjust = endIdx < 0;
                    if (!shouldAdjust && endElem instanceof XWPFParagraph) {
                        String endParaText = getParagraphText((XWPFParagraph) endElem);
                        if (endParaText.isEmpty()) shouldAdjust = true;
                    }
                    if (shouldAdjust) {
                        String deletedText = bean.getDeletedText();
                        // deletedLen is the number of deleted characters before the end paragraph.
                        // For example, a selection starting at 100 with the end paragraph at 130
                        // gives 30, so deletedText.substring(30) is the part taken from the end
                        // paragraph.
                        long deletedLen = bean.getEndParagraphStartOffset() - bean.getSelectStartOffset();
                        if (deletedText != null && deletedLen >= 0 && deletedLen < deletedText.length()) {
                            String remainingText = deletedText.substring((int) deletedLen);
                            String remainingTextNorm = normalizeText(remainingText).trim();
                            int searchStart;
                            // The search starts after the best index already known, so the end
                            // paragraph is never matched at or before the start.
                            if (endIdx >= 0) searchStart = endIdx + 1;
                            else if (startIdx >= 0) searchStart = startIdx + 1;
                            else searchStart = 1;
                            if (enableLog) {
                                bodyElements.size();
                            }
                            if (!remainingTextNorm.isEmpty()) {
                                for (int i = searchStart; i < bodyElements.size(); i++) {
                                    IBodyElement elem = bodyElements.get(i);
                                    if (elem instanceof XWPFParagraph) {
                                        String paraText = normalizeText(getParagraphText((XWPFParagraph) elem));
                                        // A prefix match is used because only the head of the end
                                        // paragraph was deleted. The rest of that paragraph stays
                                        // after the merge.
                                        if (!paraText.isEmpty() && paraText.startsWith(remainingTextNorm)) {
                                            endIdx = i;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // With no usable remaining text, the end index is estimated from
                                // the deleted newlines. For example, a start of 4 with 2 newlines
                                // gives 6, used only if that index exists.
                                int newLineCount = 0;
                                for (int i = 0; i < deletedText.length(); i++) {
                                    if (deletedText.charAt(i) == '\n') newLineCount++;
                                }
                                int estimatedEndIdx = startIdx + newLineCount;
                                if (newLineCount > 0 && estimatedEndIdx < bodyElements.size()) {
                                    endIdx = estimatedEndIdx;
                                }
                            }
                        } else if (enableLog) {
                            (deletedText != null ? Integer.valueOf(deletedText.length()) : "null").toString();
                        }
                    }
                }
            }
            if (bean.getOperationType() == 16385 && startIdx != endIdx && startIdx >= 0 && endIdx >= 0) {
                if (enableLog) {
                    bean.getSelectStartOffset();
                    bean.getSelectEndOffset();
                    bean.getStartParagraphStartOffset();
                    bean.getStartParagraphEndOffset();
                    bean.getEndParagraphStartOffset();
                    bean.getEndParagraphEndOffset();
                    if (bean.getDeletedText() != null) {
                        bean.getDeletedText().length();
                        bean.getDeletedText().substring(0, Math.min(50, bean.getDeletedText().length()));
                        bean.getDeletedText().substring(Math.max(0, bean.getDeletedText().length() - 50));
                    }
                }
                // When the selection stops exactly at the start of the end paragraph, none of that
                // paragraph is deleted. The end index steps back one unless the deleted text
                // beyond deletedLen holds visible characters.
                if (bean.getSelectEndOffset() == bean.getEndParagraphStartOffset() && endIdx > 0) {
                    String deletedText = bean.getDeletedText();
                    if (deletedText != null && !deletedText.isEmpty()) {
                        long deletedLen = bean.getEndParagraphStartOffset() - bean.getSelectStartOffset();
                        // Together these checks allow only 0 <= deletedLen < length. Any other
                        // length also steps the end index back.
                        if (deletedLen >= 0 && (deletedLen <= deletedText.length() && deletedLen != deletedText.length() && deletedLen <= deletedText.length())) {
                            String remainingText = deletedText.substring((int) deletedLen);
                            if (enableLog) {
                                remainingText.length();
                                remainingText.trim().length();
                            }
                            if (remainingText.trim().isEmpty()) {
                                endIdx--;
                            }
                        } else {
                            endIdx--;
                        }
                    }
                }
                // The merge runs only if a real range is left after the step back. Otherwise the
                // edit is applied to a single paragraph.
                if (startIdx < endIdx) {
                    processParagraphMerge(document, bean, startIdx, endIdx);
                    return true;
                }
            }
            // For operation type 16384 without a paragraph split, a valid hint index into the
            // paragraph list is used directly, with no search.
            if (bean.getOperationType() == 16384 && !bean.isParagraphSplit() && bean.getHintParaIndexInMain() >= 0 && document != null) {
                int hintIdx = bean.getHintParaIndexInMain();
                List<XWPFParagraph> paragraphs = document.getParagraphs();
                if (paragraphs != null && hintIdx < paragraphs.size() ) {
                    XWPFParagraph hintPara = paragraphs.get(hintIdx);
                    if (hintPara != null) {
                        if (enableLog) {
                            try {
                                bean.getParagraphIndexForPoi();
                                paragraphs.size();
                            } catch (Throwable ignore) { }
                        }
                        // This is set just before the edit, per the rule noted at the top.
                        locateOk = true;
                        processTextEditInParagraph(hintPara, bean);
                        return true;
                    }
                }
            }
            long absoluteOffset = bean.getSelectStartOffset();
            // A content match is tried before the raw global offset. Offsets can drift from the
            // document, while the text usually still matches.
            ParagraphPosition pos = findPOIPositionByContent(document, bean);
            if (pos == null) {
                pos = findPOIPositionByGlobalOffset(document, absoluteOffset);
            }
            if (enableLog) {
                bean.getParagraphIndexForPoi();
            }
            // With no paragraph found, the bean's index is clamped into range and used. If the
            // body is empty, the index becomes -1 and get() throws before any change, so the bean
            // is skipped.
            if (pos == null || pos.paragraph == null) {
                if (bean.getParagraphIndexForPoi() < 0) {
                    if (enableLog) bean.getParagraphIndexForPoi();
                    bean.setParagraphIndexForPoi(0);
                    bean.setParagraphStartOffset(0L);
                }
                if (bean.getParagraphIndexForPoi() >= document.getBodyElements().size()) {
                    if (enableLog) {
                        bean.getParagraphIndexForPoi();
                        document.getBodyElements().size();
                    }
                    bean.setParagraphIndexForPoi(document.getBodyElements().size() - 1);
                }
                IBodyElement bodyElement = document.getBodyElements().get(bean.getParagraphIndexForPoi());
                if (bodyElement instanceof XWPFParagraph) {
                    locateOk = true;
                    processTextEditInParagraph((XWPFParagraph) bodyElement, bean);
                } else if (bodyElement instanceof XWPFTable) {
                    locateOk = true;
                    processTextEditInTable((XWPFTable) bodyElement, bean);
                } else {
                    // An element that is neither a paragraph nor a table is left unedited, but the
                    // bean is still reported as handled.
                    if (enableLog) bodyElement.getClass();
                }
                return true;
            }
            // If the located paragraph does not contain the deleted text, the paragraph at the
            // bean's index is tried instead. Line endings are normalized on both sides so "\r\n"
            // and "\n" compare equal.
            if (bean.getOperationType() == 16385 && pos.paragraph != null && bean.getDeletedText() != null && !bean.getDeletedText().isEmpty() && document != null) {
                try {
                    String deletedNormalized = normalizeText(bean.getDeletedText())
                        .replace("\r\n", "\n")
                        .replace("\r", "\n");
                    StringBuilder posParaText = new StringBuilder();
                    List<XWPFRun> posRuns = pos.paragraph.getRuns();
                    if (posRuns != null) {
                        for (XWPFRun r : posRuns) {
                            if (r != null) {
                                String t = r.text();
                                if (t != null) posParaText.append(t);
                            }
                        }
                    }
                    String posTextNorm = normalizeText(posParaText.toString())
                        .replace("\r\n", "\n")
                        .replace("\r", "\n");
                    int refinedIdx = bean.getParagraphIndexForPoi();
                    if (!posTextNorm.contains(deletedNormalized) && refinedIdx >= 0) {
                        List<IBodyElement> bodyElems = document.getBodyElements();
                        if (bodyElems != null && refinedIdx < bodyElems.size()) {
                            IBodyElement el = bodyElems.get(refinedIdx);
                            if (el instanceof XWPFParagraph) {
                                XWPFParagraph nearPara = (XWPFParagraph) el;
                                StringBuilder nearText = new StringBuilder();
                                List<XWPFRun> nearRuns = nearPara.getRuns();
                                if (nearRuns != null) {
                                    for (XWPFRun r : nearRuns) {
                                        if (r != null) {
                                            String t = r.text();
                                            if (t != null) nearText.append(t);
                                        }
                                    }
                                }
                                String nearNorm = normalizeText(nearText.toString())
                                    .replace("\r\n", "\n")
                                    .replace("\r", "\n");
                                if (nearNorm.contains(deletedNormalized)) {
                                    long parAbsolute = calculateParagraphStartOffset(document, refinedIdx);
                                    pos = new ParagraphPosition(refinedIdx, parAbsolute, nearPara);
                                }
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // For edits other than type 16385, a position before the hinted index is trusted only
            // if the insertion point can be found in its text. Otherwise the hinted paragraph is
            // used.
            if (bean.getOperationType() != 16385 && pos.index < bean.getParagraphIndexForPoi()) {
                int hintParaIdx = bean.getParagraphIndexForPoi();
                try {
                    StringBuilder posTextNorm = new StringBuilder();
                    List<XWPFRun> posRuns = pos.paragraph.getRuns();
                    if (posRuns != null) {
                        for (XWPFRun r : posRuns) {
                            if (r == null) continue;
                            if (isDrawingOrPictureRun(r)) {
                                // Each drawing or picture run is counted as one U+FFFC character,
                                // so its offsets match text that uses an object placeholder for
                                // embedded images.
                                posTextNorm.append('\uFFFC');
                                continue;
                            }
                            String t = r.text();
                            if (t != null) posTextNorm.append(t);
                        }
                    }
                    boolean contentFound = findInsertPositionInText(posTextNorm.toString(), bean) >= 0;
                    if (!contentFound) {
                        List<IBodyElement> bodyElems = document.getBodyElements();
                        if (bodyElems != null && hintParaIdx < bodyElems.size()) {
                            IBodyElement el = bodyElems.get(hintParaIdx);
                            if (el instanceof XWPFParagraph) {
                                XWPFParagraph hintPara = (XWPFParagraph) el;
                                long parAbsolute = calculateParagraphStartOffset(document, hintParaIdx);
                                pos = new ParagraphPosition(hintParaIdx, parAbsolute, hintPara);
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // The bean is updated to the final index before editing, so later steps see the same
            // paragraph.
            bean.setParagraphIndexForPoi(pos.index);
            List<XWPFRun> paraRuns = getEffectiveRuns(pos.paragraph);
            if (bean.getOperationType() == 16385) {
                boolean hasCurrentText = false;
                if (paraRuns != null && !paraRuns.isEmpty()) {
                    for (XWPFRun run : paraRuns) {
                        if (run != null) {
                            String t = run.text();
                            if (t != null && !t.isEmpty()) {
                                hasCurrentText = true;
                                break;
                            }
                        }
                    }
                }
                // A delete that lands on a paragraph with no text cannot apply there. The
                // fallbacks are tried in order: remove a blank line, then a content match, then
                // the next paragraph.
                if (!hasCurrentText) {
                    String deletedTxt = bean.getDeletedText();
                    boolean pureNewline = deletedTxt != null && !deletedTxt.isEmpty();
                    if (pureNewline) {
                        for (int k = 0; k < deletedTxt.length(); k++) {
                            char ch = deletedTxt.charAt(k);
                            if (ch != '\n' && ch != '\r') { pureNewline = false; break; }
                        }
                    }
                    // Deleting only newlines from an empty paragraph removes that paragraph. This
                    // must run before the next-paragraph fallback, or the delete would be applied
                    // to the wrong text.
                    if (pureNewline) {
                        CrashLogger.debug("BugTrace", "processTextEditOperation: empty para + pure-newline → removeBodyElement(" + pos.index + ") [del blank line, prior to next-para fallback]");
                        locateOk = true;
                        document.removeBodyElement(pos.index);
                        return true;
                    }
                    ParagraphPosition contentPos = findPOIPositionByContent(document, bean);
                    if (contentPos != null && contentPos.paragraph != null) {
                        List<XWPFRun> contentRuns = contentPos.paragraph.getRuns();
                        boolean hasText = false;
                        if (contentRuns != null && !contentRuns.isEmpty()) {
                            for (XWPFRun run : contentRuns) {
                                if (run != null) {
                                    String t = run.text();
                                    if (t != null && !t.isEmpty()) {
                                        hasText = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (hasText) {
                            bean.setParagraphIndexForPoi(contentPos.index);
                            bean.setParagraphStartOffset(contentPos.offset);
                            pos = contentPos;
                            locateOk = true;
                            processTextEditInParagraph(pos.paragraph, bean);
                            return true;
                        }
                    }
                    // The next element is used only if it is a paragraph with text. Its absolute
                    // start is recomputed so the bean's offsets stay consistent.
                    if (pos.index + 1 < document.getBodyElements().size()) {
                        IBodyElement nextElem = document.getBodyElements().get(pos.index + 1);
                        if (nextElem instanceof XWPFParagraph) {
                            XWPFParagraph nextPara = (XWPFParagraph) nextElem;
                            List<XWPFRun> nextRuns = nextPara.getRuns();
                            boolean nextHasText = false;
                            if (nextRuns != null && !nextRuns.isEmpty()) {
                                for (XWPFRun run : nextRuns) {
                                    if (run != null) {
                                        String t = run.text();
                                        if (t != null && !t.isEmpty()) {
                                            nextHasText = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (nextHasText) {
                                long nextParaAbsolute = calculateParagraphStartOffset(document, pos.index + 1);
                                bean.setParagraphIndexForPoi(pos.index + 1);
                                bean.setParagraphStartOffset(nextParaAbsolute);
                                locateOk = true;
                                processTextEditInParagraph(nextPara, bean);
                                return true;
                            }
                        }
                    }
                    if (enableLog) {
                        bean.getParagraphIndexForPoi();
                        if (bean.getDeletedText() != null) {
                            bean.getDeletedText().length();
                        }
                    }
                    // locateOk is still false here, so nothing has changed and the bean is
                    // skipped.
                    throw new SaveLocateSkipException("DELETE cannot locate target paragraph in POI document (paraIndex=" + pos.index + ")");
                }
            }
            locateOk = true;
            processTextEditInParagraph(pos.paragraph, bean);
            return true;
        } catch (SaveLocateSkipException e) {
            // Deliberate skip: propagate to the caller
            throw e;
        } catch (Exception ex) {
            locateEx = ex;
        }
        // locateOk tells a failure before any change from one after it. Before a change, the
        // exception is turned into a skip. After a change, the edit may be half done, so false is
        // returned to stop the save.
        if (!locateOk) {
            // The key includes the operation type, so each type is logged once instead of once per
            // bean.
            CrashLogger.logErrorOnce(TAG, "pteo-locate-exc-op" + (int) bean.getOperationType(), "processTextEditOperation: locate-phase exception (doc untouched) → SKIP this bean, NOT aborting. opType=" + (int) bean.getOperationType(), locateEx);
            throw new SaveLocateSkipException(ExceptionMessages.withMessage(locateEx, new StringBuilder("locate-phase exception: ")));
        } else {
            CrashLogger.logErrorOnce(TAG, "pteo-postmut-exc-op" + (int) bean.getOperationType(), "processTextEditOperation: post-mutation exception - document may be inconsistent, ABORT. opType=" + (int) bean.getOperationType(), locateEx);
            return false;
        }
    }

}
