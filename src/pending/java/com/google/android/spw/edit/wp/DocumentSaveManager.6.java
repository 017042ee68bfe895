package com.google.android.spw.edit.wp;

import app.core2.CrashLogger;

import android.text.TextUtils;

import com.google.android.spw.system.beans.WordSaveBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlTokenSource;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

public class DocumentSaveManager {
    private final boolean enableLog = CrashLogger.isInfoEnabled();

    private boolean processParagraphMergeByAnchor(XWPFParagraph para, WordSaveBean bean) {
        XWPFDocument doc = para != null ? para.getDocument() : null;
        if (doc == null) {
            return false;
        }
        String mergeBeforeText = bean.getMergeBeforeText();
        String mergeAfterText = bean.getMergeAfterText();
        // Without text for the following paragraph there is nothing to anchor the merge on. An
        // empty before-text is allowed and means the first paragraph must be empty.
        if (mergeAfterText == null || mergeAfterText.isEmpty()) {
            return false;
        }
        if (mergeBeforeText == null) {
            mergeBeforeText = "";
        }
        String beforeNorm = normalizeText(mergeBeforeText);
        String afterNorm = normalizeText(mergeAfterText);
        // This is a second form of the after-text without line breaks, tried only when it differs
        // from the normalized form and is not empty.
        String afterNoBreaks = stripLineBreaks(afterNorm);
        if (enableLog) {
            beforeNorm.replace("\u200b", "<ZWS>").replace("\n", "\\n");
            afterNorm.replace("\u200b", "<ZWS>").replace("\n", "\\n");
            afterNoBreaks.length();
        }
        try {
            List<IBodyElement> bodyElements = doc.getBodyElements();

            // 查找相邻的两个段落：前段以合并前文本结尾，后段以合并后文本开头
            int matchIndex = -1;
            // Only pairs of adjacent body paragraphs are checked, so a table between them blocks a
            // match. The first matching pair wins.
            for (int i = 0; i + 1 < bodyElements.size(); i++) {
                IBodyElement first = bodyElements.get(i);
                if (!(first instanceof XWPFParagraph)) {
                    continue;
                }
                IBodyElement second = bodyElements.get(i + 1);
                if (!(second instanceof XWPFParagraph)) {
                    continue;
                }
                String firstRaw = getParagraphRunText((XWPFParagraph) first);
                String secondRaw = getParagraphRunText((XWPFParagraph) second);
                String firstText = normalizeText(firstRaw);
                String secondText = normalizeText(secondRaw);
                boolean beforeMatches = beforeNorm.isEmpty()
                        ? firstText.isEmpty() : firstText.endsWith(beforeNorm);
                boolean afterMatches = secondText.startsWith(afterNorm)
                        || (!afterNoBreaks.isEmpty() && !afterNoBreaks.equals(afterNorm)
                                && secondText.startsWith(afterNoBreaks));
                if (enableLog && i < 8) {
                    firstText.replace("\u200b", "<ZWS>");
                    secondText.replace("\u200b", "<ZWS>");
                }
                if (beforeMatches && afterMatches) {
                    matchIndex = i;
                    break;
                }
            }

            if (matchIndex < 0) {
                if (enableLog) {
                    mergeBeforeText.replace("\n", "\\n");
                    mergeAfterText.replace("\n", "\\n");
                }
                return false;
            }

            // 把后段的 runs 追加到前段，再删除后段
            XWPFParagraph targetPara = (XWPFParagraph) bodyElements.get(matchIndex);
            int nextIndex = matchIndex + 1;
            // Runs are rebuilt from attributes and text only, so non-text child elements of the
            // second paragraph are not carried over.
            List<XWPFRun> nextRuns = ((XWPFParagraph) bodyElements.get(nextIndex)).getRuns();
            if (nextRuns != null) {
                for (XWPFRun src : nextRuns) {
                    XWPFRun copy = targetPara.createRun();
                    copyRunAttributes(src, copy);
                    String t = src.text();
                    if (t != null && !t.isEmpty()) {
                        copy.setText(t, 0);
                    }
                }
            }
            // The second paragraph is removed only after its runs have been appended to the first.
            doc.removeBodyElement(nextIndex);
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    private void processParagraphSplit(XWPFParagraph para,
                                        List<XWPFRun> runs,
                                        WordSaveBean bean,
                                        Integer modifiedIndex) {
        XWPFDocument doc = para.getDocument();
        if (doc == null) {
            processNewlineInsert(para, runs, bean, modifiedIndex);
            return;
        }

        String beforeText = bean.getSplitSegmentBeforeText();
        String afterText = bean.getSplitSegmentAfterText();

        // 优先用前后文锚定目标段落，失败时再退回 hint 段落。
        ParagraphLocation location = null;
        // The anchor search runs only when some context text exists. Otherwise, or when it fails,
        // the hint-based search is tried, and after that the code falls back to a newline insert.
        if ((beforeText != null && !beforeText.isEmpty())
                || (afterText != null && !afterText.isEmpty())) {
            location = locateParagraphByAnchor(doc, beforeText, afterText,
                    bean.getHintParaIndexInMain());
        }
        if (location == null) {
            if (enableLog) {
                String beforeLog = beforeText == null ? "" : beforeText.replace("\n", "\\n");
                String afterLog = afterText == null ? "" : afterText.replace("\n", "\\n");
            }
            location = locateParagraphByHint(doc, bean, beforeText, afterText,
                    modifiedIndex);
            if (location == null) {
                if (enableLog) {
                    bean.getHintParaIndexInMain();
                }
                processNewlineInsert(para, runs, bean, modifiedIndex);
                return;
            }
        }

        if (enableLog) {
            String beforeLog = beforeText == null ? "" : beforeText.replace("\n", "\\n");
            String afterLog = afterText == null ? "" : afterText.replace("\n", "\\n");
        }

        XWPFParagraph targetPara = location.paragraph;
        // When the target is the caller's paragraph, the caller's run list is used so offsets
        // match what the caller measured.
        List<XWPFRun> targetRuns = (targetPara == para) ? runs : targetPara.getRuns();
        int splitOffset = location.charOffset;
        // A negative offset means the locator found no split point, so the code falls back to a
        // plain newline insert.
        if (splitOffset < 0) {
            processNewlineInsert(para, runs, bean, modifiedIndex);
            return;
        }

        // 在目标段落前或后新建一个段落，再把 run 拆开；任何失败都退回普通换行插入。
        XmlCursor cursor = null;
        try {
            cursor = targetPara.getCTP().newCursor();

            // 锚定在段首时新段落插在目标段落之前，否则插在其后。
            boolean splitAtStart = location.anchoredAtStart;
            // When not anchored at the start, the new paragraph goes right after the target; if
            // the target has no next sibling, the cursor steps past its end token so the insert
            // lands after it rather than inside it.
            if (!splitAtStart && !cursor.toNextSibling()) {
                cursor.toEndToken();
                cursor.toNextToken();
            }
            XWPFParagraph newPara = doc.insertNewParagraph(cursor);
            if (newPara == null) {
                processNewlineInsert(para, runs, bean, modifiedIndex);
                return;
            }

            int newRunsBefore = newPara.getRuns().size();

            // 复制所有段落级属性 — 确保新段落继承源段的编号、缩进、对齐等
            try {
                // The whole pPr is copied so the new paragraph keeps numbering, indent and
                // alignment. With no pPr, single spacing (240 twentieths of a point, AUTO) and
                // zero before/after are set explicitly.
                if (targetPara.getCTP().isSetPPr()) {
                    newPara.getCTP().setPPr((CTPPr) targetPara.getCTP().getPPr().copy());
                } else {
                    // 源段落无自定义 pPr -- 显式设置单倍行距，段前段后为 0
                    CTPPr pPr = newPara.getCTP().addNewPPr();
                    CTSpacing sp = pPr.addNewSpacing();
                    sp.setLine(BigInteger.valueOf(240));
                    sp.setLineRule(STLineSpacingRule.AUTO);
                    sp.setBefore(BigInteger.ZERO);
                    sp.setAfter(BigInteger.ZERO);
                }
            } catch (Throwable ignored) {
            }

            int newRunsAfterSetPara = newPara.getRuns().size();

            if (splitAtStart) {
                // 新段落位于目标段落之前，只写入段落标记字号，不动既有 runs。
                writeParagraphMarkFontSize(newPara, bean);
                if (enableLog) {
                    targetPara.getText().length();
                }
            } else {
                String afterNorm = bean.getSplitSegmentAfterText();
                if (afterNorm != null && !afterNorm.isEmpty()) {
                    // 按字符偏移找到拆分所在的 run 及 run 内位置
                    int splitRunIndex = -1;
                    int splitPos = 0;
                    long acc = 0L;
                    for (int ai = 0; ai < targetRuns.size(); ai++) {
                        String t = targetRuns.get(ai).text();
                        int tl = t == null ? 0 : t.length();
                        long next = acc + tl;
                        // Uses >= so an offset that falls exactly on a run boundary picks the
                        // earlier run with splitPos equal to its length. Example: runs "ab","cd"
                        // and offset 2 give run 0, pos 2, and the whole of run 1 moves.
                        if (next >= splitOffset) {
                            splitRunIndex = ai;
                            // Safe to narrow: splitOffset - acc is at most the current run's
                            // length here.
                            splitPos = (int) (splitOffset - acc);
                            break;
                        }
                        acc = next;
                    }

                    if (splitRunIndex >= 0) {
                        List<XWPFRun> flags = new ArrayList<>();
                        XWPFRun splitVictim = targetRuns.get(splitRunIndex);
                        String vt = splitVictim.text();
                        if (vt == null) vt = "";

                        boolean runOnlyNewlines;
                        // Only a cut strictly inside the run splits its text. Position 0 moves the
                        // whole run, and a position at the run's end moves only the following
                        // runs.
                        if (splitPos > 0 && splitPos < vt.length()) {
                            String preCut = vt.substring(0, splitPos);
                            String postCut = vt.substring(splitPos);
                            // Starts true only for a non-empty tail, then turns false on the first
                            // character that is not CR or LF.
                            runOnlyNewlines = !postCut.isEmpty();
                            for (int ci = 0; ci < postCut.length(); ci++) {
                                char ch = postCut.charAt(ci);
                                if (ch != '\n' && ch != '\r') { runOnlyNewlines = false; break; }
                            }
                            boolean prenoNewlines = true;
                            for (int ci = 0; ci < preCut.length(); ci++) {
                                char ch = preCut.charAt(ci);
                                if (ch == '\n' || ch == '\r') { prenoNewlines = false; break; }
                            }
                            // The head stays in place; splitVictim is not added to flags, so the
                            // removal pass below leaves it in the target paragraph.
                            splitVictim.setText(preCut, 0);
                            // If the tail holds nothing but line breaks and the head has none, the
                            // break text is dropped along with the run's w:br elements, so no
                            // blank run is carried into the new paragraph.
                            if (runOnlyNewlines && prenoNewlines) {
                                int removedBr = countBrElements(splitVictim);
                                removeAllBrElements(splitVictim);
                                if (enableLog) {
                                    String splitCutLog = preCut.replace("\n", "\\n");
                                }
                            } else {
                                XWPFRun afterRun = newPara.createRun();
                                copyRunAttributes(splitVictim, afterRun);
                                afterRun.setText(postCut, 0);
                            }
                            for (int ai = splitRunIndex + 1; ai < targetRuns.size(); ai++) {
                                flags.add(targetRuns.get(ai));
                            }
                        } else if (splitPos <= 0) {
                            runOnlyNewlines = false;
                            for (int ai = splitRunIndex; ai < targetRuns.size(); ai++) {
                                flags.add(targetRuns.get(ai));
                            }
                        } else {
                            runOnlyNewlines = false;
                            for (int ai = splitRunIndex + 1; ai < targetRuns.size(); ai++) {
                                flags.add(targetRuns.get(ai));
                            }
                        }

                        // 复制后半段 runs 到新段落；整体复制失败时退化为只复制属性和文本
                        int crNode = 0;
                        for (XWPFRun srcPiece : flags) {
                            XmlObject crO = srcPiece.getCTR();
                            if (crO == null) continue;
                            try {
                                XWPFRun copy = newPara.createRun();
                                // Copies the whole run XML so breaks, tabs and other child
                                // elements survive. If that fails, the fallback keeps only
                                // attributes and plain text.
                                copy.getCTR().set(crO.copy());
                            } catch (Throwable cpErr) {
                                crNode++;
                                try {
                                    XWPFRun fallback = newPara.createRun();
                                    copyRunAttributes(srcPiece, fallback);
                                    String sv = srcPiece.text();
                                    if (sv != null && !sv.isEmpty()) {
                                        fallback.setText(sv, 0);
                                    }
                                } catch (Throwable ignored2) {
                                }
                            }
                        }
                        if (enableLog) {
                            flags.size();
                            if (crNode > 0) {
                                String boxTag = ", DEGRADED=" + crNode + " run(s) text-only";
                            }
                        }

                        // 从目标段落中删除已移到新段落的 runs
                        List<XWPFRun> anchorPostList = targetPara.getRuns();
                        IdentityHashMap<XWPFRun, Boolean> victimSet = new IdentityHashMap<>();
                        for (XWPFRun v : flags) victimSet.put(v, Boolean.TRUE);
                        List<Integer> doomedIdx = new ArrayList<>();
                        for (int ai = 0; ai < anchorPostList.size(); ai++) {
                            if (victimSet.containsKey(anchorPostList.get(ai))) doomedIdx.add(ai);
                        }
                        for (int di = doomedIdx.size() - 1; di >= 0; di--) {
                            try {
                                targetPara.removeRun(doomedIdx.get(di));
                            } catch (Throwable rmErr) {
                            }
                        }

                        int expectedRuns = flags.size();
                        // The expected count adds one for the afterRun built from a split tail. It
                        // must follow the same condition as the branch that creates it, or
                        // purgeExtraRuns trims the wrong number.
                        if (splitPos > 0 && splitPos < vt.length() && !runOnlyNewlines) {
                            expectedRuns += 1;
                        }
                        newPara.getRuns().size();
                        // The new paragraph may already hold runs from insertNewParagraph or the
                        // pPr copy; purgeExtraRuns trims it to the count of runs placed on
                        // purpose.
                        int afterPurge = purgeExtraRuns(newPara, expectedRuns);

                        String parText;
                        try {
                            int finalParRunCount = newPara.getRuns().size();
                            parText = newPara.getText();
                            if (parText == null) parText = "";
                        } catch (Throwable t) {
                            parText = "";
                        }
                        if (enableLog) {
                            flags.size();
                            parText.replace("\n", "\\n");
                            try {
                                if (para.getDocument() != null) {
                                    para.getDocument().getParagraphs().size();
                                }
                                bean.getHintParaIndexInMain();
                            } catch (Throwable ignored3) {
                            }
                        }
                    }
                } else {
                    writeParagraphMarkFontSize(newPara, bean);
                    if (enableLog) {
                        targetRuns.size();
                    }
                }
            }
        } catch (Throwable splitErr) {
            processNewlineInsert(para, runs, bean, modifiedIndex);
        } finally {
            // The cursor is disposed on every path, including the early returns inside the try
            // block.
            if (cursor != null) {
                try { cursor.dispose(); } catch (Throwable t) {}
            }
        }
    }

    /**
     * This is the result of locating a paragraph. charOffset is the split position in the
     * paragraph's run text, and anchoredAtStart means the new paragraph goes before the target.
     */
    public static final class ParagraphLocation {
        public final XWPFParagraph paragraph;
        public final int charOffset;
        public final boolean anchoredAtStart;

        public ParagraphLocation(XWPFParagraph paragraph, int charOffset, boolean anchoredAtStart) {
            this.paragraph = paragraph;
            this.charOffset = charOffset;
            this.anchoredAtStart = anchoredAtStart;
        }
    }

    private void processSoftBreakDelete(XWPFParagraph para,
                                        List<XWPFRun> runs,
                                        WordSaveBean bean) {
        if (enableLog) {
            bean.getSelectStartOffset();
            bean.getSelectEndOffset();
            bean.getDeletedText().length();
            bean.getParagraphStartOffset();
            if (para.getText() != null) {
                para.getText().length();
            }
        }
        int delLen = bean.getDeletedText().length();
        // Subtracting as long avoids int overflow. Offsets that do not fit in an int abort the
        // delete.
        long relStart = (long) bean.getSelectStartOffset() - bean.getParagraphStartOffset();
        if (relStart < Integer.MIN_VALUE || relStart > Integer.MAX_VALUE) {
            return;
        }
        int delStart = (int) relStart;
        if (enableLog) {
            runs.size();
        }

        // 逐个 run 扫描子元素累计偏移，删除落在删除区间内的 w:br
        long pos = 0L;
        int removedBr = 0;
        // Scanning stops once as many breaks as deleted characters have been removed.
        for (int ri = 0; ri < runs.size() && removedBr < delLen; ri++) {
            XmlTokenSource ctr = runs.get(ri).getCTR();
            if (ctr == null) {
                continue;
            }
            XmlCursor cursor = ctr.newCursor();
            try {
                if (cursor.toFirstChild()) {
                    do {
                        XmlObject object = cursor.getObject();
                        // Offsets are counted like run text: text nodes add their length, each
                        // w:br outside the range adds 1, one-char inline elements add 1, and other
                        // children add nothing.
                        if (object instanceof CTText) {
                            String value = ((CTText) object).getStringValue();
                            if (value != null) {
                                pos += (long) value.length();
                            }
                        } else if (object instanceof CTBr) {
                            // A removed break does not advance pos, so the next break in the range
                            // is tested at the same offset.
                            if (pos >= delStart && pos < delStart + delLen) {
                                cursor.removeXml();
                                removedBr++;
                            } else {
                                pos += 1L;
                            }
                        } else {
                            QName name = cursor.getName();
                            if (name != null && isOneCharInlineElement(name.getLocalPart())) {
                                pos += 1L;
                                if (enableLog) {
                                    name.getLocalPart();
                                }
                            }
                        }
                    } while (cursor.toNextSibling());
                }
            } finally {
                cursor.dispose();
            }
        }

        // 按偏移删不全时再按前后文锚定删除；一个都没删掉则按普通文本删除处理
        int totalRemoved = removedBr < delLen
                ? removedBr + removeSoftBreaksByAnchor(para, runs, bean, delLen - removedBr)
                : removedBr;
        if (totalRemoved == 0) {
            processDeleteText(para, runs, bean);
        }
    }

    // 删除选区完整覆盖的表格段落（跨单元格、跨段落的删除）
    private void processTableCrossParagraphDelete(XWPFTable table,
                                                   WordSaveBean bean,
                                                   int startParaIdx,
                                                   int endParaIdx) {
        if (table == null || bean == null) return;
        String deletedText = bean.getDeletedText();
        if (deletedText == null || deletedText.isEmpty()) return;

        // The table text is flattened cell by cell, and each paragraph ends with '\n'. The four
        // parallel lists record each paragraph's [start,end) span in that text, its cell and its
        // index within the cell.
        StringBuilder tableText = new StringBuilder();
        List<Integer> paraStarts = new ArrayList<>();
        List<Integer> paraEnds = new ArrayList<>();
        List<XWPFTableCell> paraOwnerCells = new ArrayList<>();
        List<Integer> paraIndexesInCell = new ArrayList<>();

        int tableParaIdx = 0;
        for (XWPFTableRow row : table.getRows()) {
            if (row == null) continue;
            for (XWPFTableCell cell : row.getTableCells()) {
                if (cell == null) continue;
                List<XWPFParagraph> parasInCell = cell.getParagraphs();
                if (parasInCell == null) continue;
                for (int p = 0; p < parasInCell.size(); p++) {
                    XWPFParagraph para = parasInCell.get(p);
                    int start = tableText.length();
                    paraStarts.add(start);

                    List<XWPFRun> runs = para.getRuns();
                    if (runs != null) {
                        for (XWPFRun run : runs) {
                            String t = run == null ? null : run.text();
                            if (t != null) tableText.append(t);
                        }
                    }
                    tableText.append('\n');
                    paraEnds.add(tableText.length());
                    paraOwnerCells.add(cell);
                    paraIndexesInCell.add(p);

                    if (enableLog && tableParaIdx >= startParaIdx && tableParaIdx <= endParaIdx) {
                        String segment = tableText.substring(paraStarts.get(paraStarts.size() - 1),
                                paraEnds.get(paraEnds.size() - 1));
                        if (segment.length() > 40) segment = segment.substring(0, 40) + "...";
                        String safe = segment.replace("\n", "\\n");
                    }
                    tableParaIdx++;
                }
            }
        }

        // Both sides are normalized the same way with CRLF and CR mapped to LF. The offsets are
        // then used against the raw-length spans, so normalizeText must not change lengths for
        // those spans to line up.
        String fullText = normalizeText(tableText.toString())
                .replace("\r\n", "\n").replace("\r", "\n");
        String deleteText = normalizeText(deletedText)
                .replace("\r\n", "\n").replace("\r", "\n");
        if (enableLog) {
            int deleteLen = deleteText.length();
            int windowLen = fullText.length();
        }

        int fullIdx = fullText.indexOf(deleteText);
        int matchStart;
        int matchEnd;
        if (fullIdx >= 0) {
            matchStart = fullIdx;
            matchEnd = fullIdx + deleteText.length();
        } else {
            String beforeText = bean.getBeforeText();
            String afterText = bean.getAfterText();
            if (enableLog) {
                String beforeSafe = beforeText == null ? "" : beforeText.replace("\n", "\\n");
                String afterSafe = afterText == null ? "" : afterText.replace("\n", "\\n");
            }
            // This fallback applies only when the selection starts at table paragraph 0 with no
            // text before it. The match then runs from 0 up to where the after-text is found.
            if (startParaIdx == 0 && (beforeText == null || beforeText.trim().isEmpty())
                    && !TextUtils.isEmpty(afterText)) {
                String normalizedAfter = normalizeText(afterText)
                        .replace("\r\n", "\n").replace("\r", "\n");
                int afterIdx = fullText.indexOf(normalizedAfter);
                if (afterIdx >= 0) {
                    matchStart = 0;
                    matchEnd = afterIdx;
                } else {
                    matchStart = -1;
                    matchEnd = -1;
                }
            } else {
                matchStart = -1;
                matchEnd = -1;
            }
            if (matchStart < 0 || matchEnd <= matchStart) {
                if (enableLog) {
                    String deleteSafe = deleteText.replace("\n", "\\n");
                }
                return;
            }
        }

        if (paraStarts.size() != paraEnds.size()
                || paraStarts.size() != paraOwnerCells.size()
                || paraStarts.size() != paraIndexesInCell.size()) {
            if (enableLog) {
                paraStarts.size();
                paraEnds.size();
                paraOwnerCells.size();
                paraIndexesInCell.size();
            }
            return;
        }

        int firstRemove = -1;
        int lastRemove = -1;
        for (int i = 0; i < paraStarts.size(); i++) {
            int pStart = paraStarts.get(i);
            int pEnd = paraEnds.get(i);
            // firstRemove is the first paragraph ending after matchStart, and lastRemove is the
            // last one starting before matchEnd.
            if (firstRemove == -1 && pEnd > matchStart) firstRemove = i;
            if (pStart < matchEnd) lastRemove = i;
        }

        if (firstRemove < 0 || lastRemove < 0 || firstRemove > lastRemove) {
            return;
        }

        int firstParaStart = paraStarts.get(firstRemove);
        int lastParaEnd = paraEnds.get(lastRemove);
        // Paragraphs are deleted only when the match covers all of them, where the last trailing
        // '\n' is optional. Example: spans [0,4) and [4,9) with a match of [0,8) delete both.
        boolean matchFullyCoversRemovedParagraphs =
                matchStart <= firstParaStart
                        && matchEnd >= (lastParaEnd > 0 ? lastParaEnd - 1 : lastParaEnd);
        if (!matchFullyCoversRemovedParagraphs) {
            return;
        }

        // Paragraphs are removed in reverse so the stored in-cell indices of earlier paragraphs in
        // the same cell stay valid.
        for (int i = lastRemove; i >= firstRemove; i--) {
            XWPFTableCell cell = paraOwnerCells.get(i);
            int paraIndex = paraIndexesInCell.get(i);
            if (cell == null) continue;
            try {
                List<XWPFParagraph> paras = cell.getParagraphs();
                if (paras == null || paraIndex < 0 || paraIndex >= paras.size()) {
                    if (enableLog) {
                        int paraCount = paras == null ? 0 : paras.size();
                    }
                    continue;
                }
                cell.removeParagraph(paraIndex);
                // A cell left with no paragraph gets an empty one, since a table cell in the
                // document needs at least one paragraph.
                if (cell.getParagraphs() == null || cell.getParagraphs().isEmpty()) {
                    cell.addParagraph().createRun().setText("");
                }
            } catch (Exception ex) {
            }
        }

    }

}
