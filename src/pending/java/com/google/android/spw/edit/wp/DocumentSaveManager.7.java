package com.google.android.spw.edit.wp;

import com.google.android.spw.edit.wp.LogSettingsHolder;

import com.google.android.spw.system.beans.WordSaveBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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

public class DocumentSaveManager {

    private final boolean enableLog = LogSettingsHolder.isInfoEnabled();

    /**
     * 段落级文本编辑处理。
     */
    private void processTextEditInParagraph(XWPFParagraph paragraph, WordSaveBean bean) {
        // 带插入锚点且非拆段的 INSERT：先用 before/after 锚文本在全文段落中定位真正的目标段落，
        // 定位失败或出现异常时仍使用传入的段落。
        XWPFParagraph resolved = paragraph;
        if (bean.getOperationType() == 16384
                && bean.hasInsertAnchor() && !bean.isParagraphSplit()) {
            try {
                XWPFDocument doc0 = paragraph.getDocument();
                if (doc0 != null) {
                    String before0 = bean.getInsertAnchorBeforeText();
                    String after0 = bean.getInsertAnchorAfterText();
                    boolean beforeEmpty0 = (before0 == null || before0.isEmpty());
                    boolean afterEmpty0  = (after0 == null || after0.isEmpty());
                    // before 以换行符结尾时，目标段落是 before 所在段落的下一个段落
                    boolean hasTailBreak = !beforeEmpty0
                            && before0.endsWith("\n");
                    String strippedBefore = hasTailBreak
                            ? before0.substring(0, before0.length() - 1) : "";
                    String bBefore0 = hasTailBreak ? normalizeText(strippedBefore) : "";
                    String bBefore = beforeEmpty0 ? "" : normalizeText(before0);
                    String bAfter  = afterEmpty0 ? "" : normalizeText(after0);
                    // 比对时忽略所有换行符
                    if (!beforeEmpty0) bBefore = stripLineBreaks(bBefore);
                    if (!afterEmpty0) bAfter = stripLineBreaks(bAfter);
                    if (hasTailBreak) bBefore0 = stripLineBreaks(bBefore0);

                    XWPFParagraph anchorHint = null;
                    int hintOffInString = -1;

                    if (hasTailBreak) {
                        // 找到文本以 before 结尾的非空段落，取其后紧跟的段落
                        List<IBodyElement> bes = doc0.getBodyElements();
                        for (int i = 0; i + 1 < bes.size(); i++) {
                            IBodyElement be = bes.get(i);
                            if (!(be instanceof XWPFParagraph)) continue;
                            String pt0 = ((XWPFParagraph) be).getText(); if (pt0 == null) pt0 = "";
                            if (!pt0.isEmpty()
                                    && stripLineBreaks(normalizeText(pt0)).endsWith(bBefore0)
                                    && bes.get(i + 1) instanceof XWPFParagraph) {
                                anchorHint = (XWPFParagraph) bes.get(i + 1);
                                break;
                            }
                        }
                        if (anchorHint != null) {
                            try {
                                String anchorText = anchorHint.getText();
                                anchorHint.getRuns().size();
                                if (enableLog && anchorText != null) {
                                    if (anchorText.length() > 30) {
                                        new StringBuilder().append(anchorText.substring(0, 30).replace("\n", "\\n"))
                                                .append("...");
                                    } else {
                                        anchorText.replace("\n", "\\n");
                                    }
                                }
                            } catch (Throwable ignored) {}
                            hintOffInString = 0;
                        }
                    } else {
                        // 先检查 hint 指向的段落是否与锚文本完全一致
                        int hintIndex = bean.getHintParaIndexInMain();
                        List<XWPFParagraph> paras0 = doc0.getParagraphs();
                        if (hintIndex >= 0 && hintIndex < paras0.size()) {
                            XWPFParagraph hp = paras0.get(hintIndex);
                            String hpText = hp.getText(); if (hpText == null) hpText = "";
                            String hpNorm = stripLineBreaks(normalizeText(hpText));
                            boolean matchExact;
                            if (!beforeEmpty0 && !afterEmpty0) {
                                matchExact = hpNorm.equals(bBefore + bAfter);
                                if (matchExact) {
                                    hintOffInString = mapStrippedIndexToOriginal(normalizeText(hpText), bBefore.length());
                                }
                            } else if (beforeEmpty0) {
                                matchExact = !hpNorm.isEmpty() && hpNorm.equals(bAfter)
                                        || hpNorm.isEmpty() && bAfter.isEmpty();
                                if (matchExact) {
                                    hintOffInString = 0;
                                }
                            } else {
                                matchExact = !hpNorm.isEmpty() && hpNorm.equals(bBefore);
                                if (matchExact) {
                                    hintOffInString = hpText.length();
                                }
                            }
                            if (matchExact) {
                                anchorHint = hp;
                            }
                        }

                        // 全文等值比对，多个候选时取离 hint 最近者
                        if (anchorHint == null) {
                            List<XWPFParagraph> cands = new ArrayList<>();
                            List<Integer> scored = new ArrayList<>();
                            List<Integer> offsetsInString = new ArrayList<>();
                            int idx = -1;
                            for (IBodyElement be : doc0.getBodyElements()) {
                                if (!(be instanceof XWPFParagraph)) continue;
                                XWPFParagraph p = (XWPFParagraph) be;
                                idx = idx + 1;
                                String pt0 = p.getText(); if (pt0 == null) pt0 = "";
                                String ptStripped = stripLineBreaks(normalizeText(pt0));
                                if (!beforeEmpty0 && !afterEmpty0) {
                                    if (ptStripped.equals(bBefore + bAfter)) {
                                        cands.add(p); scored.add(idx);
                                        offsetsInString.add(mapStrippedIndexToOriginal(normalizeText(pt0),
                                                bBefore.length()));
                                    }
                                } else if (beforeEmpty0) {
                                    if (!ptStripped.isEmpty() && ptStripped.equals(bAfter)) {
                                        cands.add(p); scored.add(idx); offsetsInString.add(0);
                                    }
                                } else if (!ptStripped.isEmpty() && ptStripped.equals(bBefore)) {
                                    cands.add(p); scored.add(idx); offsetsInString.add(pt0.length());
                                }
                            }
                            int pick = pickBestByHint(scored, hintIndex);
                            if (pick >= 0) {
                                anchorHint = cands.get(pick);
                                hintOffInString = offsetsInString.get(pick);
                                if (enableLog) {
                                    cands.size();
                                    Objects.toString(scored.get(pick));
                                }
                            }
                        }

                        // 降级：包含 / 前缀 / 后缀匹配，多个候选时取离 hint 最近者
                        if (anchorHint == null && (!beforeEmpty0 || !afterEmpty0)) {
                            List<XWPFParagraph> cands = new ArrayList<>();
                            List<Integer> scored = new ArrayList<>();
                            List<Integer> offsetsInString = new ArrayList<>();
                            int idx = -1;
                            for (IBodyElement be : doc0.getBodyElements()) {
                                if (!(be instanceof XWPFParagraph)) continue;
                                XWPFParagraph p = (XWPFParagraph) be;
                                idx = idx + 1;
                                String pt0 = p.getText(); if (pt0 == null) pt0 = "";
                                String ptNorm = normalizeText(pt0);
                                String ptStripped = stripLineBreaks(ptNorm);
                                if (!beforeEmpty0 && !afterEmpty0) {
                                    int needle = ptStripped.indexOf(bBefore + bAfter);
                                    if (needle >= 0) {
                                        cands.add(p); scored.add(idx);
                                        offsetsInString.add(mapStrippedIndexToOriginal(ptNorm,
                                                needle + bBefore.length()));
                                    }
                                } else if (beforeEmpty0) {
                                    if (!ptStripped.isEmpty() && ptStripped.startsWith(bAfter)) {
                                        cands.add(p); scored.add(idx); offsetsInString.add(0);
                                    }
                                } else if (!ptStripped.isEmpty() && ptStripped.endsWith(bBefore)) {
                                    cands.add(p); scored.add(idx); offsetsInString.add(pt0.length());
                                }
                            }
                            int pick = pickBestByHint(scored, hintIndex);
                            if (pick >= 0) {
                                anchorHint = cands.get(pick);
                                hintOffInString = offsetsInString.get(pick);
                                if (enableLog) {
                                    cands.size();
                                    Objects.toString(scored.get(pick));
                                }
                            }
                        }
                    }

                    if (anchorHint != null) {
                        if (bean.getDeletedText() != null && !bean.getDeletedText().isEmpty()) {
                            // 还需先删除文本：交给下面的常规流程处理定位到的段落
                            resolved = anchorHint;
                        } else {
                            processInsertText(anchorHint, getEffectiveRuns(anchorHint), bean, hintOffInString);
                            return;
                        }
                    } else if (enableLog) {
                        if (before0 != null) {
                            before0.replace("\n", "\\n");
                        }
                        if (after0 != null) {
                            after0.replace("\n", "\\n");
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }
        paragraph = resolved;

        List<XWPFRun> allRuns = getEffectiveRuns(paragraph);

        if (enableLog) {
            bean.getOperationType();
            bean.getParagraphEndOffset();
            bean.getSelectEndOffset();
        }

        // 根据bean类型进行处理
        switch (bean.getOperationType()) {
            case 16384:
                // 先删除需要替换掉的文本
                if (bean.getDeletedText() != null && !bean.getDeletedText().isEmpty()) {
                    allRuns = deleteTextBeforeInsert(paragraph, bean, allRuns);
                }

                // 处理文本插入
                String insertText = bean.getInsertText();
                String cleanedText = (insertText != null) ? insertText.replace(" ", "").replace("\t", "") : "";

                if ("\n".equals(cleanedText) || "\r\n".equals(cleanedText) || "\r".equals(cleanedText)) {
                    int insertLocalOffset = (int) (bean.getSelectStartOffset() - bean.getParagraphStartOffset());
                    if (insertLocalOffset < 0) insertLocalOffset = 0;

                    if (enableLog) {
                        bean.getSelectStartOffset();
                        bean.getParagraphStartOffset();
                    }

                    if (bean.isParagraphSplit()) {
                        processParagraphSplit(paragraph, allRuns, bean, insertLocalOffset);
                    } else {
                        processNewlineInsert(paragraph, allRuns, bean, insertLocalOffset);
                    }
                } else {
                    int insertIndex = findInsertPositionByAnchor(paragraph, allRuns, bean);
                    // Integer.MAX_VALUE：把输入接到上一段末尾；上一段末 run 以换行符结尾时插在换行符之前
                    if (insertIndex == Integer.MAX_VALUE) {
                        XWPFDocument docLocal = paragraph.getDocument();
                        if (docLocal != null) {
                            List<IBodyElement> bes = docLocal.getBodyElements();
                            int pIdx = -1;
                            for (int i = 0; i < bes.size(); i++) {
                                if (bes.get(i) == paragraph) { pIdx = i; break; }
                            }
                            if (pIdx > 0) {
                                IBodyElement prev = bes.get(pIdx - 1);
                                if (prev instanceof XWPFParagraph) {
                                    XWPFParagraph prevPara = (XWPFParagraph) prev;
                                    List<XWPFRun> prevRuns = prevPara.getRuns();
                                    if (!prevRuns.isEmpty()) {
                                        XWPFRun lastRun = prevRuns.get(prevRuns.size() - 1);
                                        String runText = lastRun.text();
                                        if (runText != null && !runText.isEmpty()) {
                                            char lastChar = runText.charAt(runText.length() - 1);
                                            if (lastChar == '\n' || lastChar == '\r' || lastChar == '\u000b') {
                                                // 截掉上一段末 run 的尾随换行符，接输入
                                                lastRun.setText(runText.substring(0, runText.length() - 1), 0);
                                                XWPFRun newRun = prevPara.createRun();
                                                newRun.setText(bean.getInsertText(), 0);
                                                if (bean.getTextAttributes() != null && bean.isPreserveAttributes()) {
                                                    applyTextAttributes(newRun, bean.getTextAttributes());
                                                } else {
                                                    copyRunAttributes(lastRun, newRun);
                                                }
                                                // 末尾换行符写入新 run，沿用原末 run 的属性
                                                XWPFRun trailRun = prevPara.createRun();
                                                trailRun.setText(String.valueOf(lastChar), 0);
                                                copyRunAttributes(lastRun, trailRun);
                                                return;
                                            }
                                        }
                                    }
                                    XWPFRun newRun = prevPara.createRun();
                                    newRun.setText(bean.getInsertText(), 0);
                                    if (bean.getTextAttributes() != null && bean.isPreserveAttributes()) {
                                        applyTextAttributes(newRun, bean.getTextAttributes());
                                    } else if (!prevRuns.isEmpty()) {
                                        applyPreferredAttributes(prevRuns.get(prevRuns.size() - 1), newRun, bean);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    if (insertIndex != Integer.MAX_VALUE) {
                        processInsertText(paragraph, allRuns, bean, insertIndex);
                    }
                }
                break;

            case 16385:
                if (bean.isParagraphMerge() && processParagraphMergeByAnchor(paragraph, bean)) {
                    // 锚点合并处理成功
                } else if (bean.hasInsertAnchor() && !bean.isParagraphMerge()
                        && bean.getDeletedText() != null && !bean.getDeletedText().isEmpty()
                        && !isParagraphBreakDeletion(paragraph, bean)
                        && !isSoftBreakDeletion(bean)
                        && tryProcessDeleteByAnchor(paragraph, bean)) {
                    // 按锚点删除处理成功
                } else {
                    // 普通删除处理
                    if (isParagraphBreakDeletion(paragraph, bean)) {
                        processParagraphBreakDelete(paragraph, bean);
                    } else if (isSoftBreakDeletion(bean)) {
                        processSoftBreakDelete(paragraph, allRuns, bean);
                    } else {
                        processDeleteText(paragraph, allRuns, bean);
                    }
                }
                break;
        }
    }

    /**
     * 处理表格中的文本编辑保存
     * 表格中的 paragraphIndex 是按照表格内所有段落的顺序统计的（按行遍历段落）
     */
    private void processTextEditInTable(XWPFTable table, WordSaveBean bean) {
        int paragraphIndex = bean.getParagraphIndexForTable();

        if (enableLog) {
            bean.getDeletedText();
        }

        String leftAnchor0 = null;
        // 规范化换行，双端比较
        String found0;
        if (bean.getOperationType() == 16385
                && bean.getDeletedText() != null && !bean.getDeletedText().isEmpty()) {
            found0 = normalizeText(bean.getDeletedText()).replace("\r\n", "\n").replace("\r", "\n");
        } else {
            found0 = null;
        }
        Integer listNumber = extractListNumberFromBeforeText(bean.getBeforeText());
        String anchorBefore = bean.getInsertAnchorBeforeText();
        String anchorBeforeNorm;
        if (anchorBefore != null && !anchorBefore.isEmpty()) {
            anchorBeforeNorm = normalizeText(anchorBefore).replace("\r\n", "\n").replace("\r", "\n");
        } else {
            anchorBeforeNorm = null;
        }
        // 取插入锚点前文的末尾（至多 10 个字符）作为左侧锚
        if (anchorBeforeNorm != null && !anchorBeforeNorm.isEmpty()) {
            int min = Math.min(10, anchorBeforeNorm.length());
            leftAnchor0 = anchorBeforeNorm.substring(anchorBeforeNorm.length() - min);
        }

        // DELETE 操作：用 deletedText 跨段搜索实际包含该文本的段落作为修改段，
        // 优先左侧锚匹配，其次列表编号匹配（取离 paragraphIndex 最近者），最后取离 paragraphIndex 最近的段落
        if (found0 != null && !found0.isEmpty()) {
            int bestDist = Integer.MAX_VALUE;
            int hint0 = -1;
            int listInfoHit = -1;
            int holeHit = -1;
            int idx0 = 0;
            int listInfoDist = Integer.MAX_VALUE;
            for (XWPFTableRow r0 : table.getRows()) {
                for (XWPFTableCell c0 : r0.getTableCells()) {
                    for (IBodyElement b0 : c0.getBodyElements()) {
                        if (!(b0 instanceof XWPFParagraph)) continue;
                        XWPFParagraph sp = (XWPFParagraph) b0;
                        // 按 run 拼接段落文本，图片/绘图 run 以 \ufffc 占位
                        StringBuilder pSb = new StringBuilder();
                        List<XWPFRun> spRuns = sp.getRuns();
                        if (spRuns != null) {
                            for (XWPFRun rr : spRuns) {
                                if (rr == null) continue;
                                if (isDrawingOrPictureRun(rr)) { pSb.append('\ufffc'); continue; }
                                String s = rr.text();
                                if (s != null) pSb.append(s);
                            }
                        }
                        String pTextRaw0 = pSb.toString();
                        String pText0 = normalizeText(pTextRaw0).replace("\r\n", "\n").replace("\r", "\n");
                        if (pText0.contains(found0)) {
                            if (leftAnchor0 != null && hint0 < 0) {
                                int pos = pText0.indexOf(found0);
                                if (pos >= 0 && pText0.substring(0, pos).endsWith(leftAnchor0)) {
                                    hint0 = idx0;
                                }
                            }
                            int dist = Math.abs(idx0 - paragraphIndex);
                            if (listNumber != null) {
                                Integer paraNumber = extractListNumberFromParagraphHead(pTextRaw0);
                                if (paraNumber != null && paraNumber.equals(listNumber) && dist < listInfoDist) {
                                    listInfoDist = dist;
                                    listInfoHit = idx0;
                                }
                            }
                            if (dist < bestDist) {
                                bestDist = dist;
                                holeHit = idx0;
                            }
                        }
                        idx0++;
                    }
                }
            }
            if (hint0 < 0) hint0 = listInfoHit >= 0 ? listInfoHit : holeHit;
            if (hint0 >= 0 && hint0 != paragraphIndex) {
                paragraphIndex = hint0;
            }
        }

        // 按表格内段落顺序查找目标段落
        int currentIndex = 0;
        for (XWPFTableRow row : table.getRows()) {
            for (XWPFTableCell cell : row.getTableCells()) {
                for (IBodyElement element : cell.getBodyElements()) {
                    if (element instanceof XWPFParagraph) {
                        XWPFParagraph para = (XWPFParagraph) element;
                        if (currentIndex == paragraphIndex) {
                            // 找到目标段落，使用标准的processTextEditInParagraph处理
                            if (enableLog) {
                                StringBuilder runTexts = new StringBuilder();
                                for (XWPFRun r : para.getRuns()) {
                                    if (r != null && r.text() != null) {
                                        runTexts.append(r.text());
                                    }
                                }
                                para.getRuns().size();
                            }
                            processTextEditInParagraph(para, bean);
                            return;
                        }
                        currentIndex++;
                    }
                }
            }
        }
    }

    /**
     * 清理多余 run：run 数超过 expectedMinRuns 时，先从后往前删除空 run（或只含换行符的 run），
     * 仍超出时再从段首删除。返回删除的 run 数。
     */
    private int purgeExtraRuns(XWPFParagraph paragraph, int expectedMinRuns) {
        if (paragraph == null || expectedMinRuns < 0) return 0;
        try {
            paragraph.getText();
        } catch (Throwable ignore) { }

        int runs = paragraph.getRuns().size();
        if (runs > expectedMinRuns) {
            int diff = runs - expectedMinRuns;
            int removed = 0;
            // 从后往前删除
            for (int i = paragraph.getRuns().size() - 1; i >= 0 && removed < diff; i--) {
                try {
                    XWPFRun r = paragraph.getRuns().get(i);
                    String t = r.text();
                    if (t == null || t.isEmpty() || "\n".equals(t)) {
                        paragraph.removeRun(i);
                        removed++;
                    }
                } catch (Throwable ignore) { }
            }

            int finalSize = paragraph.getRuns().size();
            int remainingToRemove = finalSize - expectedMinRuns;
            if (remainingToRemove > 0) {
                if (enableLog) {
                    StringBuilder runTexts = new StringBuilder();
                    try {
                        int checkCount = Math.min(remainingToRemove, 5);
                        for (int i = 0; i < checkCount; i++) {
                            XWPFRun ri = paragraph.getRuns().get(i);
                            String t = ri.text();
                            runTexts.append("[").append(i).append("]='").append(t == null ? "null" : t.replace("\n", "\\n")).append("' ");
                        }
                    } catch (Throwable ignored) { }
                    paragraph.getRuns().size();
                }
                for (int i = 0; i < remainingToRemove; i++) {
                    try {
                        paragraph.removeRun(0);
                        removed++;
                    } catch (Throwable ignore) { }
                }
            }
            return removed;
        }
        return 0;
    }

    /**
     * 删除 CTR 直接子级中的所有 w:br 元素（移除换行符）。
     */
    private void removeAllBrElements(XWPFRun run) {
        XmlTokenSource ctr = run.getCTR();
        if (ctr == null) return;

        // 使用临时列表收集要删除的元素，避免遍历时修改的问题
        List<CTBr> toRemove = new ArrayList<>();
        XmlCursor cursor = ctr.newCursor();
        try {
            if (cursor.toFirstChild()) {
                do {
                    XmlObject child = cursor.getObject();
                    if (child instanceof CTBr) {
                        toRemove.add((CTBr) child);
                    }
                } while (cursor.toNextSibling());
            }
        } finally {
            cursor.dispose();
        }

        // 删除所有收集到的 br 元素
        for (CTBr br : toRemove) {
            XmlCursor brCur = br.newCursor();
            brCur.removeXml();
            brCur.dispose();
        }
    }
}
