package com.google.android.spw.edit.wp;

import com.google.android.spw.system.beans.WordSaveBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.core2.CrashLogger;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlTokenSource;

public class DocumentSaveManager {
    private static final Map<Character, Character> NORM_MAP;
    private final boolean enableLog = CrashLogger.isInfoEnabled();

    /**
     * Maps each character through NORM_MAP and turns "\r\n" into "\n". The builder is created only
     * at the first mapped character, so input with nothing to map comes back as the same string.
     * Null and empty input are returned unchanged.
     */
    private String normalizeText(String input) {
        if (input == null || input.isEmpty()) return input;

        // 统一换行
        if (input.contains("\r\n")) {
            input = input.replace("\r\n", "\n");
        }

        StringBuilder sb = null;
        for (int i = 0, n = input.length(); i < n; i++) {
            char c = input.charAt(i);
            Character repl = NORM_MAP.get(c);
            if (repl == null) {
                if (sb != null) {
                    sb.append(c);
                }
            } else {
                if (sb == null) {
                    sb = new StringBuilder(input.length());
                    sb.append(input, 0, i);
                }
                sb.append(repl.charValue());
            }
        }

        return sb != null ? sb.toString() : input;
    }

    /**
     * Returns a position in the list, not a candidate value. It returns -1 for a null or empty
     * list and the last position when the hint is negative. On equal distance the earlier
     * candidate wins.
     */
    private static int pickBestByHint(List<Integer> candidates, int hintIndex) {
        int size = candidates == null ? 0 : candidates.size();
        if (size == 0) return -1;
        if (hintIndex < 0) return size - 1;
        int bestIndex = 0;
        int bestDistance = Math.abs(candidates.get(0) - hintIndex);
        for (int i = 1; i < size; i++) {
            int dist = Math.abs(candidates.get(i) - hintIndex);
            if (dist < bestDistance) {
                bestDistance = dist;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    /**
     * Builds a short key of at most 15 characters with no line breaks. Leading breaks are dropped
     * first; if fewer than 3 characters remain, it falls back to the whole text with breaks
     * removed. For example, "\n\nhello world, this is long" gives "d, this is long".
     */
    private String prepareSearchText(String text) {
        // 移除开头的换行符
        int startIndex = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch != '\n' && ch != '\r') {
                startIndex = i;
                break;
            }
        }
        
        String cleaned = startIndex > 0 ? text.substring(startIndex) : text;
        
        // 取后15位
        if (cleaned.length() > 15) {
            cleaned = cleaned.substring(cleaned.length() - 15);
        }
        
        // 如果太短，改用去掉所有换行符后的原文本
        if (cleaned.length() < 3 && text.length() >= 3) {
            cleaned = text.replace("\n", "").replace("\r", "");
            if (cleaned.length() > 15) {
                cleaned = cleaned.substring(cleaned.length() - 15);
            }
        }
        
        String result = cleaned.replace("\r\n", "\n").replace("\r", "").replace("\n", "");

        return result;
    }

    /**
     * Deletes the selected range from the paragraph's runs. The range comes from the bean's
     * offsets but is corrected by searching the run text for the deleted text and its surrounding
     * before/after text. It returns without change when no run has text or a picture.
     */
    private void processDeleteText(XWPFParagraph paragraph, List<XWPFRun> runs, WordSaveBean bean) {
        if (enableLog) {
            bean.getSelectStartOffset();
            bean.getSelectEndOffset();
            if (bean.getDeletedText() != null) {
                bean.getDeletedText().length();
            }
            bean.getParagraphStartOffset();
        }
        
        // 计算段落内的相对偏移
        long relativeStart = bean.getSelectStartOffset() - bean.getParagraphStartOffset();
        long relativeEnd = bean.getSelectEndOffset() - bean.getParagraphStartOffset();
        if (relativeStart < Integer.MIN_VALUE || relativeStart > Integer.MAX_VALUE
                || relativeEnd < Integer.MIN_VALUE || relativeEnd > Integer.MAX_VALUE) {
            return;
        }
        int startIndex = (int) relativeStart;
        int endIndex = (int) relativeEnd;

        // 段落中至少要有一个带文本或图片的Run
        boolean hasContentRun = false;
        if (runs != null && !runs.isEmpty()) {
            for (XWPFRun r : runs) {
                if (r != null) {
                    String t = r.text();
                    if (t != null && !t.isEmpty() || isDrawingOrPictureRun(r)) {
                        hasContentRun = true;
                        break;
                    }
                }
            }
        }
        if (!hasContentRun) {
            if (enableLog) {
                if (runs != null) {
                    runs.size();
                }
                bean.getParagraphStartOffset();
                bean.getSelectStartOffset();
                bean.getSelectEndOffset();
            }
            return;
        }

        if (enableLog) {
            runs.size();
        }

        String deletedText = bean.getDeletedText();
        if (deletedText != null && !deletedText.isEmpty()) {
            // 拼接所有Run的文本，图片Run以占位符表示
            StringBuilder allRunsTextBuilder = new StringBuilder();
            for (XWPFRun r : runs) {
                if (isDrawingOrPictureRun(r)) {
                    // A picture or drawing run counts as one U+FFFC character. The length count at
                    // 381 and the removal loop at 415 also count such a run as 1, so offsets found
                    // in this text line up with run positions.
                    allRunsTextBuilder.append('\ufffc');
                    continue;
                }
                String t = r.text();
                if (t != null) {
                    allRunsTextBuilder.append(t);
                }
            }
            // The run text, the deleted text and the context strings all go through the same
            // normalization before comparison. Collapsing "\r\n" to "\n" shortens the text by one
            // per pair, so positions found here are in normalized characters.
            String allRunsText = normalizeText(allRunsTextBuilder.toString())
                    .replace("\r\n", "\n")
                    .replace("\r", "\n");
            String deletedTextNormalizedForSearch = normalizeText(deletedText)
                    .replace("\r\n", "\n")
                    .replace("\r", "\n");
            if (enableLog) {
                allRunsText.length();
                allRunsText.replace("\n", "\\n");
                deletedTextNormalizedForSearch.length();
                deletedTextNormalizedForSearch.replace("\n", "\\n");
            }

            String beforeText = bean.getBeforeText();
            String afterText = bean.getAfterText();
            int newStartIndex = startIndex;
            boolean found = false;
            if (beforeText != null && !beforeText.isEmpty() && afterText != null && !afterText.isEmpty()) {
                String beforeNormalized = normalizeText(beforeText)
                    .replace("\r\n", "\n")
                    .replace("\r", "\n");
                String afterNormalized = normalizeText(afterText)
                    .replace("\r\n", "\n")
                    .replace("\r", "\n");
                
                // 取前后文本的最后/开头10个字符用于定位
                int beforeLen = Math.min(10, beforeNormalized.length());
                int afterLen = Math.min(10, afterNormalized.length());
                String beforePattern = beforeNormalized.substring(Math.max(0, beforeNormalized.length() - beforeLen));
                String afterPattern = afterNormalized.substring(0, Math.min(afterLen, afterNormalized.length()));
                
                // 在allRunsText中查找beforeText最后10个字符出现的位置
                int beforeIdx = indexOfNearHint(allRunsText, beforePattern, Math.max(0, startIndex - beforePattern.length()));
                if (beforeIdx >= 0) {
                    int beforeEnd = beforePattern.length() + beforeIdx;
                    // 在beforeEnd之后查找afterText开头字符出现的位置，确定删除位置
                    int afterIdx = allRunsText.indexOf(afterPattern, beforeEnd);
                    // The after-pattern must start at or beyond the end of the before-pattern.
                    // Otherwise the two anchors do not enclose a range.
                    if (afterIdx >= beforeEnd) {
                        String textAtBeforeEnd = null;
                        int expectedEnd = deletedTextNormalizedForSearch.length() + beforeEnd;
                        // When the deleted text would run past the end of the paragraph text,
                        // textAtBeforeEnd stays null and the anchor range is accepted unchecked.
                        if (!deletedTextNormalizedForSearch.isEmpty() && expectedEnd <= allRunsText.length()) {
                            textAtBeforeEnd = allRunsText.substring(beforeEnd, expectedEnd);
                        }
                        // The anchors are trusted only if the text right after the before-pattern
                        // equals the deleted text. On a mismatch only endIndex changes, and the
                        // search goes on to the later fallbacks.
                        if (textAtBeforeEnd != null && !textAtBeforeEnd.equals(deletedTextNormalizedForSearch)) {
                            // 前后文定位处的文本与删除文本不符，退回按偏移计算
                            if (enableLog) {
                                textAtBeforeEnd.replace("\n", "\\n");
                                deletedTextNormalizedForSearch.replace("\n", "\\n");
                            }
                            endIndex = deletedTextNormalizedForSearch.length() + startIndex;
                        } else {
                            newStartIndex = beforeEnd;
                            endIndex = afterIdx;
                            found = true;
                        }
                        if (enableLog) {
                            beforePattern.replace("\n", "\\n");
                            afterPattern.replace("\n", "\\n");
                            allRunsText.substring(newStartIndex, Math.min(endIndex, allRunsText.length()))
                                    .replace("\n", "\\n");
                        }
                    }
                }
            }
            
            // 如果 afterText 为空或以换行符开头，且 beforeText + deletedText 在 allRunsText 的末尾，
            // 则 deletedText 位于末尾
            if (!found) {
                String afterTextForPattern = bean.getAfterText();
                if (afterTextForPattern == null || afterTextForPattern.isEmpty()
                        || afterTextForPattern.charAt(0) == '\n' || afterTextForPattern.charAt(0) == '\r') {
                    String beforeTextForPattern = bean.getBeforeText();
                    if (beforeTextForPattern != null && !beforeTextForPattern.isEmpty()) {
                        String beforeNormalized = normalizeText(beforeTextForPattern)
                            .replace("\r", "\n");
                        int patternLength = Math.min(10, beforeNormalized.length());
                        String beforePatternTest = beforeNormalized.substring(beforeNormalized.length() - patternLength);
                        if (allRunsText.endsWith(beforePatternTest + deletedTextNormalizedForSearch)) {
                            newStartIndex = allRunsText.length() - deletedTextNormalizedForSearch.length();
                            endIndex = allRunsText.length();
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                // Direct search for the whole deleted text, preferring the occurrence nearest the
                // requested start.
                int foundIndex = indexOfNearHint(allRunsText, deletedTextNormalizedForSearch, Math.max(0, startIndex));
                if (foundIndex >= 0) {
                    endIndex = deletedTextNormalizedForSearch.length() + foundIndex;
                    newStartIndex = foundIndex;
                    found = true;
                } else {
                    // 按删除文本的开头和结尾片段定位
                    int firstLen = Math.min(20, deletedTextNormalizedForSearch.length());
                    int lastLen = Math.min(20, deletedTextNormalizedForSearch.length());
                    if (firstLen + lastLen <= deletedTextNormalizedForSearch.length()) {
                        String firstPart = deletedTextNormalizedForSearch.substring(0, firstLen);
                        String lastPart = deletedTextNormalizedForSearch.substring(deletedTextNormalizedForSearch.length() - lastLen);
                        int firstIndex = indexOfNearHint(allRunsText, firstPart, Math.max(0, startIndex));
                        // The tail search is capped near the expected end (start + length + 10),
                        // so a later repeat of the tail is not picked. Without that cap it falls
                        // back to the last occurrence in the whole text.
                        int lastIndex = allRunsText.lastIndexOf(lastPart, Math.min(allRunsText.length(),
                            deletedTextNormalizedForSearch.length() + startIndex + 10));
                        if (lastIndex < 0) {
                            lastIndex = allRunsText.lastIndexOf(lastPart);
                        }
                        if (firstIndex >= 0 && lastIndex >= firstIndex) {
                            int matchEnd = lastIndex + lastLen;
                            if (matchEnd <= allRunsText.length()) {
                                // Start and end are taken from the fragments even if the length
                                // check below fails. In that case found stays false and the
                                // fallbacks that follow may still overwrite them.
                                double actualLength = matchEnd - firstIndex;
                                endIndex = matchEnd;
                                newStartIndex = firstIndex;
                                // The span must be within ±20% of the deleted length; for 50
                                // characters, a span of 40 to 60 is accepted.
                                if (actualLength >= deletedTextNormalizedForSearch.length() * 0.8
                                        && actualLength <= deletedTextNormalizedForSearch.length() * 1.2) {
                                    if (enableLog) {
                                        firstPart.replace("\n", "\\n");
                                        lastPart.replace("\n", "\\n");
                                    }
                                    found = true;
                                }
                            }
                        }
                    }
                }
            }
            if (!found) {
                if (enableLog && allRunsText.length() >= deletedTextNormalizedForSearch.length()
                        && allRunsText.contains(deletedTextNormalizedForSearch.substring(0,
                                Math.min(5, deletedTextNormalizedForSearch.length())))) {
                    for (int i = 0; i < deletedTextNormalizedForSearch.length() && i < 20; i++) {
                        if (i < allRunsText.length() && allRunsText.charAt(i) != deletedTextNormalizedForSearch.charAt(i)) {
                            allRunsText.charAt(i);
                            deletedTextNormalizedForSearch.charAt(i);
                            break;
                        }
                    }
                }
                String beforeTextForFallback = bean.getBeforeText();
                String afterTextForFallback = bean.getAfterText();
                if (beforeTextForFallback != null && !beforeTextForFallback.isEmpty()
                        && afterTextForFallback != null && !afterTextForFallback.isEmpty()) {
                    String beforeNormalized = normalizeText(beforeTextForFallback)
                        .replace("\r\n", "\n")
                        .replace("\r", "\n");
                    String afterNormalized = normalizeText(afterTextForFallback)
                        .replace("\r\n", "\n")
                        .replace("\r", "\n");
                    
                    int beforeLen = Math.min(10, beforeNormalized.length());
                    int afterLen = Math.min(10, afterNormalized.length());
                    String beforePattern = beforeNormalized.substring(Math.max(0, beforeNormalized.length() - beforeLen));
                    String afterPattern = afterNormalized.substring(0, Math.min(afterLen, afterNormalized.length()));
                    
                    // 在allRunsText中查找beforeText最后10个字符出现的位置（靠近startIndex）
                    int beforeIdx = indexOfNearHint(allRunsText, beforePattern, Math.max(0, startIndex - beforePattern.length()));
                    if (beforeIdx >= 0) {
                        // Second pass with before/after anchors but without the deleted-text
                        // check. The range between the anchors is taken as is.
                        int beforeEnd = beforePattern.length() + beforeIdx;
                        int afterIdx = allRunsText.indexOf(afterPattern, beforeEnd);
                        if (afterIdx >= beforeEnd) {
                            if (enableLog) {
                                beforePattern.replace("\n", "\\n");
                                afterPattern.replace("\n", "\\n");
                                if (afterIdx > beforeEnd && afterIdx <= allRunsText.length()) {
                                    allRunsText.substring(beforeEnd, afterIdx).replace("\n", "\\n");
                                }
                            }
                            endIndex = afterIdx;
                            newStartIndex = beforeEnd;
                            found = true;
                        }
                    }
                }
                // Last resort: locate the after-text and treat the deleted length just before it
                // as the range. The start is clamped at 0, for example after-text at 3 with 5
                // deleted characters gives range 0..3.
                if (!found && afterTextForFallback != null && !afterTextForFallback.isEmpty()) {
                    // 以afterText的位置倒推删除范围
                    String afterNormalized = normalizeText(afterTextForFallback)
                        .replace("\r\n", "\n")
                        .replace("\r", "\n");
                    int afterIndex = indexOfNearHint(allRunsText, afterNormalized, Math.max(0, startIndex));
                    if (afterIndex >= 0) {
                        newStartIndex = Math.max(0, afterIndex - deletedTextNormalizedForSearch.length());
                        if (enableLog) {
                            afterNormalized.replace("\n", "\\n");
                        }
                        endIndex = afterIndex;
                    }
                }
            }
            // From here startIndex is in the same units as the run offsets computed below.
            startIndex = newStartIndex;

            // 验证最终选中的文本
            if (enableLog && startIndex >= 0 && endIndex > startIndex && endIndex <= allRunsText.length()) {
                String finalSelectedText = allRunsText.substring(startIndex, endIndex);
                if (!finalSelectedText.equals(deletedTextNormalizedForSearch)) {
                    finalSelectedText.replace("\n", "\\n");
                    deletedTextNormalizedForSearch.length();
                    deletedTextNormalizedForSearch.replace("\n", "\\n");
                    if (Math.abs(finalSelectedText.length() - deletedTextNormalizedForSearch.length()) <= 5) {
                        int expectedEnd = deletedTextNormalizedForSearch.length() + startIndex;
                        if (expectedEnd <= allRunsText.length()) {
                            endIndex = expectedEnd;
                        }
                    }
                }
            }
        }

        if (enableLog) {
            runs.size();
        }
        
        if (startIndex < 0) {
            startIndex = 0;
        }

        // An empty or reversed range, including one left unresolved by the search, deletes
        // nothing.
        if (startIndex >= endIndex) {
            return;
        }
        
        if (runs.isEmpty()) {
            return;
        }

        // 计算Run文本总长度，图片Run长度计为1
        long totalLength = 0;
        boolean hasContent = false;
        for (XWPFRun r : runs) {
            if (isDrawingOrPictureRun(r)) {
                totalLength += 1;
                if (enableLog) {
                    isFloatingDrawingRun(r);
                }
            } else {
                String text = r.text();
                if (text == null || text.isEmpty()) {
                    continue;
                }
                totalLength += text.length();
            }
            hasContent = true;
        }
        
        if (!hasContent) {
            return;
        }
        
        // 检查偏移量是否有效（必须在段落内）
        if (startIndex >= totalLength) {
            return;
        }

        // The end is clamped to the paragraph length, while a start at or past the end was
        // rejected above.
        if (endIndex > totalLength) {
            endIndex = (int) totalLength;
        }

        // 收集所有需要删除的Run索引
        List<Integer> runsToRemove = new ArrayList<>();
        long currentOffset = 0;
        boolean deleted = false;

        // Walks the runs with a running offset. Each run is either fully removed later, trimmed in
        // place now, or skipped when it lies outside [startIndex, endIndex).
        for (int runIndex = 0; runIndex < runs.size(); runIndex++) {
            XWPFRun run = runs.get(runIndex);
            if (isDrawingOrPictureRun(run)) {
                long runEndOffset = currentOffset + 1;
                if (enableLog) {
                    isFloatingDrawingRun(run);
                }
                // A picture run is removed whole if its single position lies in the range. It is
                // never split.
                if (runEndOffset <= startIndex) {
                    currentOffset = runEndOffset;
                } else {
                    if (currentOffset >= endIndex) {
                        break;
                    }
                    runsToRemove.add(runIndex);
                    currentOffset = runEndOffset;
                    deleted = true;
                }
            } else {
                String currentText = run.text();
                if (currentText == null) {
                    currentText = "";
                }
                if (currentText.isEmpty()) {
                    continue;  // 跳过空Run
                }

                long runEndOffset = currentText.length() + currentOffset;
                boolean debugInThisRun = enableLog;

                if (runEndOffset <= startIndex) {
                    currentOffset += currentText.length();
                    continue;
                }

                if (currentOffset >= endIndex) {
                    break;
                }

                if (currentOffset >= startIndex && runEndOffset <= endIndex) {
                    // 完全删除
                    runsToRemove.add(runIndex);
                    deleted = true;
                } else if (currentOffset < startIndex && runEndOffset > endIndex) {
                    // 删除范围位于Run内部
                    int deleteFrom = (int) (startIndex - currentOffset);
                    int deleteTo = (int) (endIndex - currentOffset);
                    try {
                        String newText = currentText.substring(0, deleteFrom) + currentText.substring(deleteTo);
                        setRunTextPreservingBreaks(run, newText);
                        deleted = true;
                    } catch (Exception ex) {
                    }
                } else if (currentOffset < startIndex && runEndOffset <= endIndex) {
                    // 保留Run开头部分
                    int keepCount = (int) (startIndex - currentOffset);
                    try {
                        setRunTextPreservingBreaks(run, currentText.substring(0, keepCount));
                        deleted = true;
                    } catch (Exception ex) {
                    }
                } else if (currentOffset >= startIndex && runEndOffset > endIndex) {
                    // 保留Run结尾部分
                    if (debugInThisRun) {
                        currentText.replace("\n", "\\n");
                    }
                    // The range starts before this run and ends inside it, so only the text after
                    // endIndex is kept.
                    int newStartOffset = (int) (endIndex - currentOffset);
                    try {
                        String newText = currentText.substring(newStartOffset);
                        setRunTextPreservingBreaks(run, newText);
                        if (enableLog) {
                            currentText.replace("\n", "\\n");
                            newText.replace("\n", "\\n");
                        }
                        deleted = true;
                    } catch (Exception ex) {
                    }
                }

                // The offset advances by the original text length, not the trimmed one, because
                // later runs are positioned against the text before this delete.
                currentOffset += currentText.length();
            }
        }
        
        // 批量删除Run
        if (!runsToRemove.isEmpty()) {
            if (enableLog) {
                runsToRemove.size();
            }
            // 从后往前删除
            for (int i = runsToRemove.size() - 1; i >= 0; i--) {
                int idx = runsToRemove.get(i);
                try {
                    XWPFRun runToRemove = (idx >= 0 && idx < runs.size()) ? runs.get(idx) : null;
                    // Runs inside content controls are removed directly from the XML through a
                    // cursor. The other branch only removes runs that paragraph.getRuns() lists,
                    // looked up by identity rather than by the stored index.
                    if (SdtRunUtil.isInSdtContent(runToRemove)) {
                        XmlTokenSource ctr = runToRemove.getCTR();
                        if (ctr != null) {
                            XmlCursor rCur = ctr.newCursor();
                            try {
                                rCur.removeXml();
                            } finally {
                                rCur.dispose();
                            }
                        }
                    } else {
                        int effectiveIdx = paragraph.getRuns().indexOf(runToRemove);
                        if (effectiveIdx >= 0) {
                            paragraph.removeRun(effectiveIdx);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // 段落没有有效Run时添加空文本Run
        if (getEffectiveRuns(paragraph).isEmpty()) {
            paragraph.createRun().setText("", 0);
        }

        if ((deleted || !runsToRemove.isEmpty()) && enableLog) {
            runsToRemove.size();
        }
    }
    
}
