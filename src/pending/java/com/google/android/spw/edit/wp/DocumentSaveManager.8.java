package com.google.android.spw.edit.wp;

import app.params.ParamReader;
import com.google.android.spw.edit.wp.LogSettingsHolder;
import strings.ListIndexHelper;
import textutil.PathUtils;

import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public class DocumentSaveManager {
    private static final String TAG;
    private final boolean enableLog = LogSettingsHolder.isLoggingEnabled();

    /**
     * Clears highlight and shading from the run properties. Any failure is swallowed, so the run
     * is left as it was.
     */
    private void removeHighlightColor(XWPFRun run) {
        try {
            if (run == null || run.getCTR() == null)
                return;

            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr rPr = run.getCTR().getRPr();
            if (rPr == null)
                return;

            if (rPr.isSetHighlight()) {
                rPr.unsetHighlight();
            }

            if (rPr.isSetShd()) {
                rPr.unsetShd();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Removes up to expectedCount w:br elements that directly follow the anchor line taken from
     * bean.getBeforeText(), and returns how many were removed. It returns 0 when the anchor is
     * empty or not found.
     */
    private int removeSoftBreaksByAnchor(XWPFParagraph paragraph, List<XWPFRun> runs, com.google.android.spw.system.beans.WordSaveBean bean, int expectedCount) {
        String beforeText = bean.getBeforeText();
        String afterText = bean.getAfterText();

        if (beforeText == null || beforeText.isEmpty()) {
            return 0;
        }

        String normalizedBefore = normalizeText(beforeText);
        // Only the last line of the before-text serves as the anchor, because earlier lines may
        // sit in other paragraphs. Trailing newlines are stripped first so the anchor is never
        // just the empty tail after a final break.
        normalizedBefore = normalizedBefore.replace("\r\n", "\n").replace("\r", "\n");
        while (normalizedBefore.endsWith("\n")) {
            normalizedBefore = ListIndexHelper.dropLast(1, 0, normalizedBefore);
        }
        int lastNewlinePos = normalizedBefore.lastIndexOf('\n');
        if (lastNewlinePos >= 0) {
            normalizedBefore = normalizedBefore.substring(lastNewlinePos + 1);
        }
        String lineAnchor = normalizedBefore;

        // A before-text made only of newlines leaves an empty anchor. indexOf("") would match at
        // 0, so the method returns early instead.
        if (lineAnchor.isEmpty()) {
            return 0;
        }

        StringBuilder fullText = new StringBuilder();
        for (XWPFRun r : runs) {
            String rt = r.text();
            if (rt != null)
                fullText.append(rt);
        }
        String fullTextNormalized = normalizeText(fullText.toString())
                .replace("\r\n", "\n")
                .replace("\r", "\n");

        // The first occurrence is used, so a repeated anchor line always ties breaks to its
        // earliest position in the paragraph.
        int anchorStartInFull = fullTextNormalized.indexOf(lineAnchor);
        if (anchorStartInFull < 0) {

            return 0;
        }
        int anchorEndInFull = anchorStartInFull + lineAnchor.length();

        long offset = 0;
        int removed = 0;

        // The offset carries across runs, so it stays aligned with the concatenated text in
        // fullTextNormalized. The loop stops once expectedCount breaks are gone.
        for (int ri = 0; ri < runs.size() && removed < expectedCount; ri++) {
            XWPFRun r = runs.get(ri);
            org.apache.xmlbeans.XmlTokenSource token = (org.apache.xmlbeans.XmlTokenSource) r.getCTR();
            if (token == null)
                continue;

            XmlCursor cur = token.newCursor();
            try {
                if (!cur.toFirstChild())
                    continue;

                do {
                    XmlObject obj = cur.getObject();

                    if (obj instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText) {
                        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText t = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText) obj;
                        String content = t.getStringValue();
                        if (content != null) {
                            offset += content.length();
                        }

                    } else if (obj instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr) {
                        // Breaks directly after the anchor line are removed, up to the expected count
                        boolean shouldDelete = (offset >= anchorEndInFull
                                && offset < (anchorEndInFull + expectedCount));

                        if (shouldDelete) {

                            // After removeXml the cursor sits on the next sibling, so the loop
                            // continues without advancing. A deleted break adds nothing to the
                            // offset, which lets the next break land on the same offset and still
                            // qualify.
                            cur.removeXml();
                            removed++;
                            // In a do-while, continue still evaluates cur.toNextSibling(), so the
                            // element right after the removed break gets skipped. Consecutive
                            // breaks therefore need one pass each, or some may survive.
                            continue;
                        } else {
                            // A kept break counts as one character, matching the "\n" it
                            // contributes to the run text that anchorEndInFull was measured
                            // against.
                            offset += 1;
                        }
                    }

                } while (cur.toNextSibling());

            } finally {
                // Each run's cursor is disposed even when the run has no children, because
                // continue inside try still runs finally.
                cur.dispose();
            }
        }

        return removed;
    }

    /**
     * Finds the paragraph, within body indexes [startIdx, endIdx), whose newline-stripped text
     * contains normalizedDeletedText. It returns null when nothing matches.
     */
    private ParagraphPosition searchParagraphInRange(
            List<IBodyElement> bodyElements,
            String normalizedDeletedText,
            com.google.android.spw.system.beans.WordSaveBean bean,
            int startIdx,
            int endIdx) {

        // Rebuilds the character offset of startIdx by summing the lengths of the paragraphs
        // before it, plus one separator per paragraph. Tables add nothing to the offset.
        long currentOffset = 0L;
        for (int i = 0; i < startIdx && i < bodyElements.size(); i++) {
            IBodyElement elem = bodyElements.get(i);
            if (elem instanceof XWPFParagraph) {
                currentOffset += getParagraphTextLength((XWPFParagraph) elem) + 1;
            }
        }

        java.util.List<ParagraphPosition> candidates = new java.util.ArrayList<ParagraphPosition>();
        java.util.List<Long> candidateOffsets = new java.util.ArrayList<Long>();

        for (int i = startIdx; i < endIdx && i < bodyElements.size(); i++) {
            IBodyElement elem = bodyElements.get(i);
            if (elem == null)
                continue;

            if (elem instanceof XWPFParagraph) {
                XWPFParagraph para = (XWPFParagraph) elem;
                String paraText = getParagraphText(para);
                String normalizedParaText = paraText;

                normalizedParaText = normalizedParaText
                        .replace("\r\n", "\n")
                        .replace("\r", "")
                        .replace("\n", "");

                // The end offset uses the raw text length, while matching uses the
                // newline-stripped text, so offsets still count line breaks.
                long paraEndOffset = currentOffset + paraText.length();

                if (normalizedParaText.contains(normalizedDeletedText)) {
                    int matchPos = normalizedParaText.indexOf(normalizedDeletedText);

                    if (validateSubstringMatch(normalizedParaText, normalizedDeletedText, matchPos, i)) {
                        int matchEndPos = matchPos + normalizedDeletedText.length();
                        // When the deleted text ends the paragraph, a delete (0x4001 or 0x4000) is
                        // redirected to a following paragraph, not the anchor paragraph itself.
                        if (matchEndPos == normalizedParaText.length() && bean != null) {
                            int opType = bean.getOperationType();
                            // Only operation 0x4001 supplies deleted text to look for. For 0x4000,
                            // dt stays null and the first following paragraph is taken even when
                            // it is empty.
                            if (opType == 0x4001 || opType == 0x4000) {
                                String deletedTxtForCheck = (bean.getOperationType() == 0x4001)
                                        ? bean.getDeletedText()
                                        : null;
                                String dt = deletedTxtForCheck;
                                if (dt != null)
                                    dt = dt.replace("\r\n", "\n").replace("\r", "").replace("\n", "");

                                final boolean hasDeletedText = (dt != null && !dt.isEmpty());
                                long nextOffset2 = paraEndOffset + 1L;
                                ParagraphPosition firstNonEmpty = null;
                                ParagraphPosition next = null;
                                final int MAX_SKIP = 32;
                                int skipped = 0;
                                // At most 32 body elements past the anchor are scanned. Any table
                                // stops the scan.
                                for (int j = i + 1; j < bodyElements.size() && skipped < MAX_SKIP; j++, skipped++) {
                                    IBodyElement e2 = bodyElements.get(j);
                                    if (e2 instanceof XWPFParagraph) {
                                        XWPFParagraph p2 = (XWPFParagraph) e2;
                                        if (!hasDeletedText) {
                                            next = new ParagraphPosition(j, nextOffset2, p2);
                                            break;
                                        }
                                        String p2Text = getParagraphText(p2);
                                        String t2 = p2Text
                                                .replace("\r\n", "\n").replace("\r", "").replace("\n", "");
                                        if (!t2.isEmpty()) {
                                            if (firstNonEmpty == null) {
                                                firstNonEmpty = new ParagraphPosition(j, nextOffset2, p2);
                                            }
                                            if (t2.contains(dt)) {
                                                next = new ParagraphPosition(j, nextOffset2, p2);
                                                break;
                                            }
                                        }
                                        nextOffset2 += p2Text.length() + 1L;
                                    } else if (e2 instanceof XWPFTable) {
                                        // a table ends the search for the following paragraph
                                        break;
                                    }
                                }
                                // If no later paragraph contains the deleted text, the first
                                // non-empty one in the window is used.
                                if (next == null && firstNonEmpty != null)
                                    next = firstNonEmpty;
                                if (next != null) {
                                    candidates.add(next);
                                    // The recorded offset is the anchor paragraph's offset, not
                                    // the redirect target's.
                                    candidateOffsets.add(currentOffset);
                                    if (hasDeletedText) {
                                        LogSettingsHolder.traceOnce(TAG, "searchParagraphInRange-skipEmpties",
                                                "searchParagraphInRange: REDIRECT skip-empties → para[" + next.index
                                                        + "] (anchorPara=" + i
                                                        + ", deletedTextLen=" + dt.length() + ")");
                                    }
                                }
                            } else {

                                candidates.add(new ParagraphPosition(i, currentOffset, para));
                                candidateOffsets.add(currentOffset);
                            }
                        } else {

                            candidates.add(new ParagraphPosition(i, currentOffset, para));
                            candidateOffsets.add(currentOffset);

                        }
                    }
                }

                currentOffset = paraEndOffset + 1;
            } else if (elem instanceof XWPFTable) {
            }
        }

        if (candidates.isEmpty()) {
            return null;
        }

        if (candidates.size() == 1) {
            if (enableLog) {
            }
            return candidates.get(0);
        }

        if (enableLog) {
        }

        // With several candidates, a nonzero stored fingerprint chooses first. A zero fingerprint
        // skips this tie-break entirely.
        long templateFingerprint = (bean != null) ? bean.getParagraphFingerprint() : 0L;
        if (templateFingerprint != 0L) {
            for (int ci = 0; ci < candidates.size(); ci++) {
                ParagraphPosition pp = candidates.get(ci);
                long fp = computePOIParagraphFingerprint(bodyElements, pp.index);
                if (fp == templateFingerprint) {

                    return pp;
                }
            }

        }

        if (bean != null) {
            String afterText = bean.getAfterText();
            if (afterText != null && !afterText.trim().isEmpty()) {
                String naRaw = afterText
                        .replace("\r\n", "\n").replace("\r", "").replace("\n", "");
                for (int ci = 0; ci < candidates.size(); ci++) {
                    ParagraphPosition pp = candidates.get(ci);
                    int idx = pp.index;
                    if (idx < 0 || idx >= bodyElements.size() || !(bodyElements.get(idx) instanceof XWPFParagraph))
                        continue;
                    String texF = getParagraphText((XWPFParagraph) bodyElements.get(idx));
                    String normF = texF
                            .replace("\r\n", "\n").replace("\r", "").replace("\n", "");

                    int delPos = normF.indexOf(normalizedDeletedText);
                    int delEnd = delPos + normalizedDeletedText.length();
                    if (delPos >= 0 && delEnd <= normF.length()) {
                        String afterSlice = normF.substring(delEnd);
                        // Accepts a candidate whose text after the deleted slice agrees with the
                        // stored after-text in either direction, so one side being a prefix of the
                        // other is enough.
                        if (afterSlice.startsWith(naRaw) || naRaw.startsWith(afterSlice)) {

                            return pp;
                        }
                    }
                }

            }
        }

        if (enableLog) {
        }
        // If no tie-break decides, the earliest candidate in body order wins.
        return candidates.get(0);
    }

    /**
     * Immutable record of a body-element index, its character offset, and the paragraph.
     */
    public static final class ParagraphPosition {
        public final int index;
        public final long offset;
        public final XWPFParagraph paragraph;

        public ParagraphPosition(int index, long offset, XWPFParagraph paragraph) {
            this.index = index;
            this.offset = offset;
            this.paragraph = paragraph;
        }
    }

    private boolean validateSubstringMatch(String paraText, String normalizedDeletedText, int matchPos,
                                           int paraIndex) {
        // Matches longer than two characters are always accepted. Shorter ones must be bounded by
        // whitespace, a listed punctuation mark, or a paragraph edge, so that one or two
        // characters don't match inside a word.
        if (normalizedDeletedText.length() > 2) {
            return true;
        }

        // A match at position 0 has no left neighbour and passes this check.
        if (matchPos > 0) {
            char charBefore = paraText.charAt(matchPos - 1);
            if (!Character.isWhitespace(charBefore) &&
                    charBefore != ',' && charBefore != '。' && charBefore != '、' &&
                    charBefore != '；' && charBefore != '：') {
                return false;
            }
        }

        int matchEnd = matchPos + normalizedDeletedText.length();
        if (matchEnd < paraText.length()) {
            char charAfter = paraText.charAt(matchEnd);
            if (!Character.isWhitespace(charAfter) &&
                    charAfter != ',' && charAfter != '。' && charAfter != '、' &&
                    charAfter != '；' && charAfter != '：') {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the paragraph-mark size into both w:sz and w:szCs, which take half-points. Example:
     * 10.5 pt is written as 21.
     */
    private void writeParagraphMarkFontSize(XWPFParagraph paragraph,
                                            com.google.android.spw.system.beans.WordSaveBean bean) {
        if (bean == null || bean.getTextAttributes() == null)
            return;

        ParamReader params = ParamReader.INSTANCE;
        float fontSize = params.getLineHeight(null, bean.getTextAttributes());
        // A non-positive size leaves the paragraph untouched.
        if (fontSize <= 0)
            return;

        try {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr pPr;
            if (paragraph.getCTP().isSetPPr()) {
                pPr = paragraph.getCTP().getPPr();
            } else {
                pPr = paragraph.getCTP().addNewPPr();
            }

            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr rPr;
            if (pPr.isSetRPr()) {
                rPr = pPr.getRPr();
            } else {
                rPr = pPr.addNewRPr();
            }

            // 写入 w:sz（标准段落标记字号）
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure sz;
            if (rPr.isSetSz()) {
                sz = rPr.getSz();
            } else {
                sz = rPr.addNewSz();
            }
            sz.setVal(java.math.BigInteger.valueOf(Math.round(fontSize * 2)));

            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure szCs;
            if (rPr.isSetSzCs()) {
                szCs = rPr.getSzCs();
            } else {
                szCs = rPr.addNewSzCs();
            }
            szCs.setVal(java.math.BigInteger.valueOf(Math.round(fontSize * 2)));


        } catch (Throwable t) {
        }
    }

    /**
     * Shifts every paragraph index that is already non-negative by delta, and clamps the result at
     * 0. Negative indices mean unset and are left as they are.
     */
    public void applyParagraphIndexDelta(com.google.android.spw.system.beans.WordSaveBean bean, int delta) {
        if (bean == null || delta == 0)
            return;
        if (enableLog) {
            int opT = bean.getOperationType();
            int sPoi = bean.getStartParagraphIndexForPoi();
            int ePoi = bean.getEndParagraphIndexForPoi();
            int pPoi = bean.getParagraphIndexForPoi();
        }
        if (bean.getStartParagraphIndexForPoi() >= 0) {
            bean.setStartParagraphIndexForPoi(Math.max(0, bean.getStartParagraphIndexForPoi() + delta));
        }
        if (bean.getEndParagraphIndexForPoi() >= 0) {
            bean.setEndParagraphIndexForPoi(Math.max(0, bean.getEndParagraphIndexForPoi() + delta));
        }
        if (bean.getParagraphIndexForPoi() >= 0) {
            bean.setParagraphIndexForPoi(Math.max(0, bean.getParagraphIndexForPoi() + delta));
        }
        if (enableLog) {
            bean.getStartParagraphIndexForPoi(); bean.getEndParagraphIndexForPoi();
            bean.getParagraphIndexForPoi();
        }
    }

    private void setRunTextPreservingBreaks(XWPFRun run, String text) {

        if (run == null) return;

        org.apache.xmlbeans.XmlTokenSource token = (org.apache.xmlbeans.XmlTokenSource)run.getCTR();
        // A run without breaks takes the plain setText path. Otherwise every text and break child
        // is cleared, and the text is rebuilt line by line.
        if (token == null || countBrElements(run) == 0) {
            run.setText(text, 0);
            return;
        }

        java.util.ArrayList<org.apache.xmlbeans.XmlObject> toRemove =
            new java.util.ArrayList<org.apache.xmlbeans.XmlObject>();

        XmlCursor cur = token.newCursor();
        try {
            if (cur.toFirstChild()) {
                do {
                    org.apache.xmlbeans.XmlObject obj = cur.getObject();
                    if (obj
                            instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText)
                    {
                        toRemove.add(obj);
                    } else if (obj
                            instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr)
                    {
                        toRemove.add(obj);
                    }
                } while (cur.toNextSibling());
            }
        } finally {
            cur.dispose();
        }

        // Removal happens after the scan, so the sibling walk is not disrupted by deleting nodes
        // under the cursor.
        for (org.apache.xmlbeans.XmlObject obj : toRemove) {
            XmlCursor c = obj.newCursor();
            c.removeXml();
            c.dispose();
        }

        // The limit -1 keeps trailing empty strings, so "a\n" gives a text, a break, and an empty
        // text, preserving the final break.
        String[] lines = text.split("\n", -1);
        for (int li = 0; li < lines.length; li++) {
            run.setText(lines[li], li);
            if (li < lines.length - 1) {
                run.addBreak();
            }
        }

    }

    private static String stripLineBreaks(String s) {
        // Null becomes "". A string with no marker is returned as the same instance without
        // copying.
        if (s == null || s.isEmpty()) return s == null ? "" : s;
        boolean hit = false;
        for (int i = 0; i < s.length(); i++) {
            if (isSkippableAnchorMarker(s.charAt(i))) { hit = true; break; }
        }
        if (!hit) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!isSkippableAnchorMarker(c)) sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Maps an index into effective runs onto the paragraph's direct runs by CTR identity. When the
     * index is out of range or no identical CTR is found, the same index comes back unchanged.
     */
    private int toDirectRunIndex(XWPFParagraph paragraph, List<XWPFRun> effectiveRuns, int effectiveIdx) {
        if (effectiveIdx < 0 || effectiveIdx >= effectiveRuns.size()) {
            return effectiveIdx;
        }
        try {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR targetCtr =
                    effectiveRuns.get(effectiveIdx).getCTR();
            if (targetCtr == null) {
                return effectiveIdx;
            }
            List<XWPFRun> directRuns = paragraph.getRuns();
            for (int di = 0; di < directRuns.size(); di++) {
                XWPFRun run = directRuns.get(di);

                if (run != null && run.getCTR() == targetCtr) {
                    return di;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return effectiveIdx;
    }

    private String toPoiHexColor(int rgb) {
        // Masks off the alpha byte and pads to six uppercase hex digits. Example: 0xFF00FF80
        // becomes "00FF80".
        return String.format("%06X", rgb & 0xFFFFFF);
    }

    private boolean tryProcessDeleteByAnchor(XWPFParagraph paragraph,
                                             com.google.android.spw.system.beans.WordSaveBean bean) {
        final XWPFDocument doc = paragraph != null ? paragraph.getDocument() : null;
        if (doc == null)
            return false;

        String rawBefore = bean.getInsertAnchorBeforeText();
        String rawAfter = bean.getInsertAnchorAfterText();
        String rawDeleted = bean.getDeletedText();
        if (rawDeleted == null || rawDeleted.isEmpty())
            return false;

        if (rawBefore == null)
            rawBefore = "";
        if (rawAfter == null)
            rawAfter = "";

        boolean beforeEmpty = rawBefore.isEmpty();
        boolean afterEmpty = rawAfter.isEmpty();

        final String anchorBefore = beforeEmpty ? "" : normalizeText(rawBefore);
        final String anchorAfter = afterEmpty ? "" : normalizeText(rawAfter);
        final String deletedTxt = normalizeText(rawDeleted);

        final String expected = PathUtils.joinAnchored(anchorBefore, deletedTxt, anchorAfter);

        try {
            final int hintParaFromDelC = bean.getHintParaIndexInMain();

            int delOffsetInOwnPara = -1;
            XWPFParagraph targetPara = null;
            List<XWPFParagraph> allParas = doc.getParagraphs();

            // The hinted paragraph is tried first and must match exactly, with the same rule per
            // anchor case as the full scans below.
            if (hintParaFromDelC >= 0 && hintParaFromDelC < allParas.size()) {
                XWPFParagraph hinted = allParas.get(hintParaFromDelC);
                String hText = hinted.getText();
                if (hText != null && !hText.isEmpty()) {
                    String hNorm = normalizeText(hText);
                    if (beforeEmpty) {

                        String suffix = deletedTxt + anchorAfter;
                        if (hNorm.equals(suffix)) {
                            targetPara = hinted;
                            delOffsetInOwnPara = 0;
                        }
                    } else if (afterEmpty) {

                        String prefix = anchorBefore + deletedTxt;
                        if (hNorm.equals(prefix)) {
                            targetPara = hinted;
                            // With only a before-anchor, the deletion is taken to end the
                            // paragraph. Its offset is the raw length minus the raw deleted
                            // length.
                            delOffsetInOwnPara = hText.length() - rawDeleted.length();
                        }
                    } else {

                        if (hNorm.equals(expected)) {
                            targetPara = hinted;
                            delOffsetInOwnPara = anchorBefore.length();
                        }
                    }
                }
            }

            if (targetPara == null) {
                java.util.List<XWPFParagraph> exactMatches = new java.util.ArrayList<XWPFParagraph>();
                java.util.List<Integer> exactBodyIdxes = new java.util.ArrayList<Integer>();
                java.util.List<Integer> exactOffsets = new java.util.ArrayList<Integer>();
                // The counter covers body-level paragraphs only, as a hint compared by
                // pickBestByHint.
                int bodyParaCounter = -1;
                for (IBodyElement elem : doc.getBodyElements()) {
                    if (!(elem instanceof XWPFParagraph))
                        continue;
                    XWPFParagraph p = (XWPFParagraph) elem;
                    bodyParaCounter++;
                    String ptxt = p.getText();
                    if (ptxt == null || ptxt.isEmpty())
                        continue;
                    String p2 = normalizeText(ptxt);

                    boolean matched = false;
                    int offsetInPara = -1;

                    if (beforeEmpty) {

                        String suffix = deletedTxt + anchorAfter;
                        if (p2.equals(suffix)) {
                            matched = true;
                            offsetInPara = 0;
                        }
                    } else if (afterEmpty) {

                        String prefix = anchorBefore + deletedTxt;
                        if (p2.equals(prefix)) {
                            matched = true;
                            offsetInPara = ptxt.length() - rawDeleted.length();
                        }
                    } else {

                        if (p2.equals(expected)) {
                            matched = true;
                            offsetInPara = anchorBefore.length();
                        }
                    }

                    if (matched) {
                        exactMatches.add(p);
                        exactBodyIdxes.add(bodyParaCounter);
                        exactOffsets.add(offsetInPara);
                    }
                }

                int pickIdx = pickBestByHint(exactBodyIdxes, hintParaFromDelC);
                if (pickIdx >= 0) {
                    targetPara = exactMatches.get(pickIdx);
                    delOffsetInOwnPara = exactOffsets.get(pickIdx);
                    if (enableLog) {
                        int totalExact = exactMatches.size();
                        Integer pickedIdx = exactBodyIdxes.get(pickIdx);
                    }
                }
            }

            // Fallback to containment matches: a substring for both anchors, startsWith with no
            // before-anchor, and endsWith with no after-anchor.
            if (targetPara == null) {
                java.util.List<XWPFParagraph> containsMatches = new java.util.ArrayList<XWPFParagraph>();
                java.util.List<Integer> containsBodyIdxes = new java.util.ArrayList<Integer>();
                java.util.List<Integer> containsOffsets = new java.util.ArrayList<Integer>();
                int bodyParaCounter2 = -1;
                for (IBodyElement elem : doc.getBodyElements()) {
                    if (!(elem instanceof XWPFParagraph))
                        continue;
                    XWPFParagraph p = (XWPFParagraph) elem;
                    bodyParaCounter2++;
                    String ptxt = p.getText();
                    if (ptxt == null || ptxt.isEmpty())
                        continue;
                    String p2 = normalizeText(ptxt);

                    int offsetInPara2 = -1;

                    if (!beforeEmpty && !afterEmpty) {

                        offsetInPara2 = p2.indexOf(expected);
                        if (offsetInPara2 >= 0) {
                            // The index found is in normalized text but is used as a raw offset.
                            // This holds only when normalizeText keeps lengths.
                            offsetInPara2 += anchorBefore.length();
                        }
                    } else if (beforeEmpty) {

                        String suffix = deletedTxt + anchorAfter;
                        if (p2.startsWith(suffix)) {
                            offsetInPara2 = 0;
                        }
                    } else if (afterEmpty) {

                        String prefix = anchorBefore + deletedTxt;
                        if (p2.endsWith(prefix)) {
                            offsetInPara2 = ptxt.length() - rawDeleted.length();
                        }
                    }

                    if (offsetInPara2 >= 0) {
                        containsMatches.add(p);
                        containsBodyIdxes.add(bodyParaCounter2);
                        containsOffsets.add(offsetInPara2);
                    }
                }

                int pickIdx2 = pickBestByHint(containsBodyIdxes, hintParaFromDelC);
                if (pickIdx2 >= 0) {
                    targetPara = containsMatches.get(pickIdx2);
                    delOffsetInOwnPara = containsOffsets.get(pickIdx2);
                    if (enableLog) {
                        int totalCont = containsMatches.size();
                        Integer pickedIdx = containsBodyIdxes.get(pickIdx2);
                    }
                }
            }

            if (targetPara == null) {
                if (enableLog) {
                    String brShow = rawBefore.replace("\n", "\\n");
                    String delShow = rawDeleted.replace("\n", "\\n");
                    String afShow = rawAfter.replace("\n", "\\n");
                }
                return false;
            }

            long origParaStart = bean.getParagraphStartOffset();
            long origSelStart = bean.getSelectStartOffset();
            long origSelEnd = bean.getSelectEndOffset();
            // The bean's offsets are temporarily rewritten to be paragraph-relative for
            // processDeleteText, then always restored in finally, even on exceptions.
            try {
                bean.setParagraphStartOffset(0L);
                bean.setSelectStartOffset(delOffsetInOwnPara);
                bean.setSelectEndOffset(delOffsetInOwnPara + rawDeleted.length());
                java.util.List<XWPFRun> targetRuns = getEffectiveRuns(targetPara);
                processDeleteText(targetPara, targetRuns, bean);
            } finally {
                bean.setParagraphStartOffset(origParaStart);
                bean.setSelectStartOffset(origSelStart);
                bean.setSelectEndOffset(origSelEnd);
            }

            return true;
        } catch (Throwable t) {
            // Any failure, including errors thrown during deletion, reports false to the caller.
            return false;
        }

    }

}
