package com.google.android.spw.edit.wp;

import app.core2.CrashLogger;

import com.google.android.spw.system.beans.WordSaveBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;

/**
 * 文档保存管理器：将编辑内容保存回 Word 文档。
 * <p>
 * 本部分包含插入位置的定位逻辑（基于 {@link WordSaveBean} 的 beforeText/afterText、
 * 段落偏移及全局偏移）以及 Word 高亮颜色的映射。
 */
public class DocumentSaveManager {

    /**
     * Read once per instance; since the single instance is created when the holder class loads,
     * changes to the log level afterwards are not seen.
     */
    private final boolean enableLog = CrashLogger.isInfoEnabled();

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and class loading makes
     * that thread-safe without locking.
     */
    public static final class InstanceHolder {
        public static final DocumentSaveManager INSTANCE = new DocumentSaveManager(0);
    }

    public static DocumentSaveManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 段落位置信息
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

    /**
     * 使用afterText匹配查找插入位置（逐步减少匹配长度）
     */
    private int findBestMatchEndPosition(String text, String afterText, long textOffset) {
        // Empty or null input means there is nothing to anchor on, so the caller must use another
        // strategy.
        if (text == null || afterText == null || afterText.isEmpty()) {
            return -1;
        }

        // 添加调试日志
        if (enableLog) {
            String afterTextDebug = afterText.replace("\n", "\\n");
            String textDebug = text.replace("\n", "\\n");
        }

        if (enableLog) {
            boolean startsWithAfterText = text.startsWith(afterText);
            if (!startsWithAfterText && text.length() >= afterText.length()) {
                // 找出第一个不匹配的位置
                int minLen = Math.min(afterText.length(), text.length());
                for (int i = 0; i < minLen; i++) {
                    if (text.charAt(i) != afterText.charAt(i)) {
                        break;
                    }
                }
            }
        }

        // 策略1：完全匹配afterText（这是最准确的位置）
        if (text.startsWith(afterText)) {
            // 完全匹配，应该在afterText之后立即插入
            int insertPos = afterText.length();
            if (enableLog) {
            }
            // An exact prefix match returns afterText.length(). For text "hello world" and
            // afterText "hello", the result is 5.
            return insertPos;
        }

        // ⚠️ 策略2：使用afterText末尾最多10个字符匹配
        int matchLength = Math.min(10, afterText.length());
        String searchPattern = afterText.substring(afterText.length() - matchLength);

        if (enableLog) {
            searchPattern.replace("\n", "\\n");
        }

        int offset = 0;
        ArrayList<Integer> candidatePositions = new ArrayList<>();

        // Advancing by one rather than by the pattern length finds overlapping matches too. For
        // pattern "aa" in "aaa", the end positions are 2 and 3.
        while ((offset = text.indexOf(searchPattern, offset)) >= 0) {
            int insertPos = offset + searchPattern.length();
            candidatePositions.add(insertPos);
            offset++;
        }

        // The candidate nearest to textOffset wins. The comparison is strict, so on equal distance
        // the earliest match is kept.
        if (!candidatePositions.isEmpty()) {
            // 找到最接近有效文本偏移的候选位置
            int bestPos = candidatePositions.get(0);
            long bestDistance = Math.abs(bestPos - textOffset);

            for (int pos : candidatePositions) {
                long distance = Math.abs(pos - textOffset);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestPos = pos;
                }
            }

            if (enableLog) {
            }
            return bestPos;
        }

        // ⚠️ 策略3：如果匹配失败，尝试更短的匹配（最少3个字符）
        for (int len = matchLength - 1; len >= 3; len--) {
            String shortPattern = afterText.substring(afterText.length() - len);

            offset = 0;
            candidatePositions.clear();

            while ((offset = text.indexOf(shortPattern, offset)) >= 0) {
                int insertPos = offset + shortPattern.length();
                candidatePositions.add(insertPos);
                offset++;
            }

            if (!candidatePositions.isEmpty()) {
                int bestPos = candidatePositions.get(0);
                long bestDistance = Math.abs(bestPos - textOffset);

                for (int pos : candidatePositions) {
                    long distance = Math.abs(pos - textOffset);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestPos = pos;
                    }
                }

                if (enableLog) {
                }
                return bestPos;
            }
        }

        return -1;
    }
    /**
     * 根据高亮颜色查找最接近的 Word 标准颜色
     */
    private STHighlightColor.Enum findClosestHighlightColor(int colorInt) {
        int[][] wordColors = {
                {0xFFFF00, STHighlightColor.INT_YELLOW},     // 黄色
                {0x00FF00, STHighlightColor.INT_GREEN},      // 绿色
                {0x00FFFF, STHighlightColor.INT_CYAN},       // 青色
                {0xFF00FF, STHighlightColor.INT_MAGENTA},    // 洋红
                {0x0000FF, STHighlightColor.INT_BLUE},       // 蓝色
                {0xFF0000, STHighlightColor.INT_RED},        // 红色
                {0x000080, STHighlightColor.INT_DARK_BLUE},  // 深蓝
                {0x008080, STHighlightColor.INT_DARK_CYAN},  // 深青
                {0x008000, STHighlightColor.INT_DARK_GREEN}, // 深绿
                {0x800080, STHighlightColor.INT_DARK_MAGENTA}, // 紫色
                {0x800000, STHighlightColor.INT_DARK_RED},   // 暗红
                {0x808000, STHighlightColor.INT_DARK_YELLOW}, // 暗黄
                {0x808080, STHighlightColor.INT_DARK_GRAY},  // 深灰
                {0xC0C0C0, STHighlightColor.INT_LIGHT_GRAY}, // 浅灰
                {0x000000, STHighlightColor.INT_BLACK},      // 黑色
        };

        // YELLOW is only a default. The black entry is at most about 442 away from any colour, so
        // some table entry always replaces it.
        STHighlightColor.Enum closestColor = STHighlightColor.YELLOW;
        double minDistance = Double.MAX_VALUE;

        // RGB结构 [24-31]:A通道 [16-23]:R通道 [8-15]:G通道 [0-7]:B通道
        int r = (colorInt >> 16) & 0xFF;
        int g = (colorInt >> 8) & 0xFF;
        int b = colorInt & 0xFF;

        for (int[] wordColor : wordColors) {
            int wR = (wordColor[0] >> 16) & 0xFF;
            int wG = (wordColor[0] >> 8) & 0xFF;
            int wB = wordColor[0] & 0xFF;

            // Worked example: 0xFFFF80 is 128 from yellow but about 110 from light gray
            // (0xC0C0C0), so it maps to light gray.
            double distance = Math.sqrt(Math.pow(r - wR, 2) + Math.pow(g - wG, 2) + Math.pow(b - wB, 2));

            // Strict comparison: on a tie the earlier table entry wins, so table order matters.
            if (distance < minDistance) {
                minDistance = distance;
                closestColor = STHighlightColor.Enum.forInt(wordColor[1]);
            }
        }

        // 调试日志残留
        Integer.toHexString(colorInt);
        Objects.toString(closestColor);

        return closestColor;
    }
    /**
     * 查找paragraph内部插入位置（基于锚点），返回插入字符位置
     * <p>
     * 使用beforeText、afterText、paragraphOffset等在段落内部精确定位
     */
    private int findInsertPositionByAnchor(XWPFParagraph paragraph, List<XWPFRun> paragraphRuns, WordSaveBean bean) {
        // 提取段落文本（图片/绘图 run 用对象占位符代替）
        StringBuilder paragraphText = new StringBuilder();
        // Each drawing or picture run counts as exactly one U+FFFC character. Indexes then stay
        // aligned with runs whose content is an object rather than text.
        for (XWPFRun run : paragraphRuns) {
            if (isDrawingOrPictureRun(run)) {
                paragraphText.append((char) 0xFFFC);
                continue;
            }
            String text = run.text();
            if (text != null) {
                paragraphText.append(text);
            }
        }

        String fullText = paragraphText.toString();

        // 首先尝试通过beforeText和afterText在文本中查找位置
        int textBasedPosition = findInsertPositionInText(fullText, bean);
        if (textBasedPosition >= 0) {
            return textBasedPosition;
        }

        // 如果 selectStartOffset 等于 paragraphStartOffset，说明在段落开头，插入到位置0
        if (bean.getSelectStartOffset() == bean.getParagraphStartOffset()) {
            if (enableLog) {
            }
            return 0;
        }

        // 尝试结合前一个段落查询
        int prevParaResult = findInsertPositionWithPreviousParagraph(paragraph, fullText, bean);
        // Integer.MAX_VALUE is a marker, not an index. It must be tested before being used as a
        // position.
        if (prevParaResult >= 0 && prevParaResult != Integer.MAX_VALUE) {
            return prevParaResult;
        }
        // 返回特殊标记 Integer.MAX_VALUE 时，插入到段落末尾
        if (prevParaResult == Integer.MAX_VALUE) {
            if (enableLog) {
            }
            // The marker means the match fell at the end of the previous paragraph, which places
            // the insertion at this paragraph's end.
            return fullText.length();
        }

        // 最后使用段落内偏移计算
        long paragraphOffset = bean.getSelectStartOffset() - bean.getParagraphStartOffset();
        int correctedInsertPos = -1;
        if (paragraphOffset >= Integer.MIN_VALUE && paragraphOffset <= Integer.MAX_VALUE) {
            int insertPos = (int) paragraphOffset;
            String beforeText = bean.getBeforeText();
            String afterText = bean.getAfterText();

            locate:
            {
                // 验证偏移量是否在文本范围内
                if (insertPos >= 0 && insertPos <= fullText.length()) {
                    // 无法用beforeText校验（为空或段落过短）时直接采用偏移
                    if (beforeText == null || beforeText.isEmpty() || fullText.isEmpty() || fullText.length() <= 3) {
                        correctedInsertPos = insertPos;
                        break locate;
                    }
                    // 段落中包含beforeText末尾的字符，认为偏移可信
                    int tailLength = Math.min(3, beforeText.length());
                    String beforeTail = beforeText.substring(beforeText.length() - tailLength);
                    if (fullText.contains(beforeTail)) {
                        correctedInsertPos = insertPos;
                        break locate;
                    }
                    if (enableLog) {
                        try {
                            String normalizedFullText = normalizeText(fullText);
                            String normalizedBeforeTail = normalizeText(beforeTail);
                            if (normalizedFullText.contains(normalizedBeforeTail) && !fullText.contains(beforeTail)) {
                                beforeTail.length();
                                normalizedBeforeTail.length();
                            }
                        } catch (Throwable e) {
                        }
                    }
                } else if (enableLog) {
                    fullText.length();
                }

                // 偏移不可信：在偏移附近查找beforeText的末尾（从5个字符逐步缩短），插入到其之后
                if (beforeText != null && !beforeText.isEmpty() && !fullText.isEmpty()) {
                    // The same relative offset serves as the search hint even when it lies outside
                    // the paragraph. The cast does not repeat the range check, but this code is
                    // reached only after it passed.
                    int hint = (int) (bean.getSelectStartOffset() - bean.getParagraphStartOffset());
                    for (int searchLen = Math.min(5, beforeText.length()); searchLen >= 1; searchLen--) {
                        String searchText = beforeText.substring(beforeText.length() - searchLen);
                        int pos = indexOfNearHint(fullText, searchText, hint);
                        if (pos >= 0) {
                            // The insertion point is after the found tail. For tail "abc" found at
                            // 7, the result is 10.
                            int foundPos = searchText.length() + pos;
                            if (enableLog) {
                                String searchTextDebug = searchText.replace("\n", "\\n");
                            }
                            return foundPos;
                        }
                    }
                }

                // 再尝试在偏移附近查找afterText的开头，插入到其之前
                if (afterText != null && !afterText.isEmpty() && !fullText.isEmpty()) {
                    // 清理 afterText，移除开头的空白
                    String cleanedAfterText = afterText.replaceAll("^[\\s\\n]+", "");
                    if (!cleanedAfterText.isEmpty()) {
                        int hint = (int) (bean.getSelectStartOffset() - bean.getParagraphStartOffset());
                        for (int afterLen = Math.min(5, cleanedAfterText.length()); afterLen >= 1; afterLen--) {
                            String afterPrefix = cleanedAfterText.substring(0, afterLen);
                            int pos = indexOfNearHint(fullText, afterPrefix, hint);
                            if (pos >= 0) {
                                if (enableLog) {
                                    String afterPreview = afterPrefix.replace("\n", "\\n");
                                }
                                return pos;
                            }
                        }
                    }
                }

                if (enableLog) {
                    if (beforeText != null) {
                        beforeText.substring(Math.max(0, beforeText.length() - 20));
                    }
                    if (afterText != null) {
                        afterText.substring(0, Math.min(20, afterText.length()));
                    }
                }
            }

            if (enableLog) {
                bean.getSelectStartOffset();
                bean.getParagraphStartOffset();
                fullText.length();
            }
        }

        // Stays -1 when the offset was out of range or did not fit in an int, and neither text
        // search found a match.
        return correctedInsertPos;
    }

    /**
     * 基于beforeText/afterText在段落文本中查找插入位置。
     * <p>
     * 1) 先用 beforeText 最后一段 + afterText 开头双依据匹配；
     * 2) 失败则只用 beforeText 最后一段匹配，多处命中时按 afterText 与选择偏移打分选择。
     *
     * @param fullText 段落的完整文本
     * @param bean     保存请求信息（包含 beforeText/afterText 等）
     * @return 插入位置的字符索引；无法定位则返回 -1
     */
    private int findInsertPositionInText(String fullText, WordSaveBean bean) {
        String beforeText = bean.getBeforeText();
        String afterText = bean.getAfterText();

        if (enableLog) {
            if (beforeText != null) {
                String beforeDebug = beforeText.replace("\n", "\\n");
            }
            if (afterText != null) {
                String afterDebug = afterText.replace("\n", "\\n");
            }
            int fullTextLen = fullText.length();
            String fullTextDebug = fullText.replace("\n", "\\n");
        }

        // 归一化文本（处理换行符和特殊字符）
        String normalizedFullText = normalizeText(fullText);
        String normalizedBeforeText = normalizeText(beforeText);
        String normalizedAfterText = normalizeText(afterText);

        if (enableLog) {
            // 记录归一化效果，便于调试 newline 不匹配问题
            if (!fullText.equals(normalizedFullText)
                    || (beforeText != null && !beforeText.equals(normalizedBeforeText))
                    || (afterText != null && !afterText.equals(normalizedAfterText))) {
                String normalizedFullTextDebug = normalizedFullText.replace("\n", "\\n");
                String normalizedBeforeTextDebug = normalizedBeforeText != null
                        ? normalizedBeforeText.replace("\n", "\\n")
                        : null;
                String normalizedAfterTextDebug = normalizedAfterText != null
                        ? normalizedAfterText.replace("\n", "\\n")
                        : null;
            }
        }

        // 🔑 优先使用beforeText+afterText双依据定位（更准确）
        // afterText 必须非空才使用双依据方式，否则 suffixForCheck 为空字符串，
        // contains("") 永远返回 true，导致位置判断失效
        boolean canUseDualAnchor = normalizedBeforeText != null && !normalizedBeforeText.isEmpty()
                && normalizedAfterText != null && !normalizedAfterText.isEmpty();
        if (canUseDualAnchor) {
            // 处理beforeText可能包含多段的情况，找到最后一段连续文本
            String lastSegment = normalizedBeforeText;
            // 先移除末尾的所有换行符（循环移除，直到找到文本）
            while (lastSegment.length() > 0) {
                char lastChar = lastSegment.charAt(lastSegment.length() - 1);
                if (lastChar == '\n' || lastChar == '\r') {
                    lastSegment = normalizedBeforeText.substring(0, lastSegment.length() - 1);
                } else {
                    break;
                }
            }

            // 取最后一个换行符之后的内容作为最后一段
            int lastNewlinePos = lastSegment.lastIndexOf('\n');
            // The segment is taken after the last newline only when something follows it. A text
            // made only of newlines leaves lastSegment empty, and the length guards then skip
            // every search.
            if (lastNewlinePos >= 0 && lastNewlinePos < lastSegment.length() - 1) {
                lastSegment = lastSegment.substring(lastNewlinePos + 1);
                if (enableLog) {
                    String lastSegmentDebug = lastSegment.replace("\n", "\\n");
                }
            }
            // 如果末尾就是连续文本（没有换行符），直接使用整个文本作为最后一段

            if (enableLog) {
                if (!lastSegment.equals(normalizedBeforeText)) {
                    String normalizedBeforeTextDebug = normalizedBeforeText.replace("\n", "\\n");
                    String lastSegmentDebug = lastSegment.replace("\n", "\\n");
                }
            }

            // 提取afterText的前面部分作为后缀检查依据
            String suffixForCheck = normalizedAfterText;
            // 移除afterText开头的所有空白和换行符
            int insertStartIndex = 0;
            while (insertStartIndex < suffixForCheck.length()) {
                char ch = suffixForCheck.charAt(insertStartIndex);
                if (ch == '\n' || ch == '\r' || Character.isWhitespace(ch)) {
                    insertStartIndex++;
                } else {
                    break;
                }
            }
            // 提取afterText的有效文本部分
            if (insertStartIndex > 0 && insertStartIndex < suffixForCheck.length()) {
                suffixForCheck = suffixForCheck.substring(insertStartIndex);
                if (enableLog) {
                    String suffixForCheckDebug = suffixForCheck.replace("\n", "\\n");
                }
            }

            // 尝试多个长度的lastSegment进行匹配（从长到短）
            int[] prefixLengths = new int[4];
            prefixLengths[0] = Math.min(15, lastSegment.length());
            prefixLengths[1] = Math.min(10, lastSegment.length());
            prefixLengths[2] = Math.min(8, lastSegment.length());
            prefixLengths[3] = Math.min(5, lastSegment.length());

            for (int p = 0; p < 4; p++) {
                if (prefixLengths[p] <= 0) continue;

                String searchPrefix = lastSegment.substring(lastSegment.length() - prefixLengths[p]);

                // 尝试多个长度的suffixForCheck进行验证
                int[] suffixLengths = new int[4];
                suffixLengths[0] = Math.min(10, suffixForCheck.length());
                suffixLengths[1] = Math.min(8, suffixForCheck.length());
                suffixLengths[2] = Math.min(5, suffixForCheck.length());
                suffixLengths[3] = Math.min(3, suffixForCheck.length());

                for (int s = 0; s < 4; s++) {
                    if (suffixLengths[s] <= 0) continue;

                    String searchSuffix = suffixForCheck.substring(0, suffixLengths[s]);

                    // 在归一化文本中查找lastSegment
                    List<Integer> normalizedPrefixPositions = findAllMatches(normalizedFullText, searchPrefix);

                    if (enableLog && !normalizedPrefixPositions.isEmpty()) {
                        normalizedPrefixPositions.size();
                        String searchPrefixDebug = searchPrefix.replace("\n", "\\n");
                    }

                    // 对每个找到的位置，验证后续10字符是否包含suffixForCheck的前面部分
                    for (int prefixIndex : normalizedPrefixPositions) {
                        // 计算插入位置（在lastSegment之后）
                        int normalizedInsertPos = prefixIndex + searchPrefix.length();

                        // 检查后续10字符
                        int checkEnd = Math.min(normalizedInsertPos + 10, normalizedFullText.length());
                        if (checkEnd > normalizedInsertPos) {
                            String followingText = normalizedFullText.substring(normalizedInsertPos, checkEnd);

                            // 验证后续文本是否包含searchSuffix（suffixForCheck的前面部分）
                            boolean containsTargetSuffix = followingText.contains(searchSuffix);

                            if (containsTargetSuffix) {
                                if (enableLog) {
                                    String searchPrefixDebug = searchPrefix.replace("\n", "\\n");
                                    String searchSuffixDebug = searchSuffix.replace("\n", "\\n");
                                }

                                // 🔑 将归一化文本中的位置直接作为原始文本中的位置
                                int originalInsertPos = normalizedInsertPos;

                                return originalInsertPos;
                            }
                        }
                    }
                }
            }
        }

        // 如果双依据定位失败，回退到只使用beforeText
        int bestInsertPos = -1;
        if (normalizedBeforeText != null && !normalizedBeforeText.isEmpty()) {
            // 提取beforeText的最后一段连续文本（去除尾部换行符）
            String lastSegment = normalizedBeforeText;
            // 先移除末尾的所有换行符（循环移除，直到找到文本）
            while (lastSegment.length() > 0) {
                char lastChar = lastSegment.charAt(lastSegment.length() - 1);
                if (lastChar == '\n' || lastChar == '\r') {
                    lastSegment = normalizedBeforeText.substring(0, lastSegment.length() - 1);
                } else {
                    break;
                }
            }

            // 取最后一个换行符之后的内容作为最后一段
            int lastNewlinePos = lastSegment.lastIndexOf('\n');
            if (lastNewlinePos >= 0 && lastNewlinePos < lastSegment.length() - 1) {
                lastSegment = lastSegment.substring(lastNewlinePos + 1);
                if (enableLog) {
                    String normalizedBeforeTextDebug = normalizedBeforeText.replace("\n", "\\n");
                    String lastSegmentDebug = lastSegment.replace("\n", "\\n");
                }
            }
            // 如果末尾就是连续文本（没有换行符），直接使用整个文本作为最后一段

            // 尝试多个长度的匹配（从完整长度逐步缩短到3个字符）
            int[] prefixLengths = new int[6];
            prefixLengths[0] = lastSegment.length(); // 完整长度
            prefixLengths[1] = Math.min(15, lastSegment.length()); // 15字符
            prefixLengths[2] = Math.min(10, lastSegment.length()); // 10字符
            prefixLengths[3] = Math.min(8, lastSegment.length());  // 8字符
            prefixLengths[4] = Math.min(5, lastSegment.length());  // 5字符
            prefixLengths[5] = Math.min(3, lastSegment.length());  // 3字符（最小）

            for (int p = 0; p < 6; p++) {
                int prefixLen = prefixLengths[p];
                if (prefixLen <= 0 || prefixLen > lastSegment.length()) continue;

                String searchPrefix = lastSegment.substring(lastSegment.length() - prefixLen);

                // 在归一化文本中查找searchPrefix
                List<Integer> normalizedPrefixPositions = findAllMatches(normalizedFullText, searchPrefix);

                if (enableLog && !normalizedPrefixPositions.isEmpty()) {
                    normalizedPrefixPositions.size();
                    String searchPrefixDebug = searchPrefix.replace("\n", "\\n");
                }

                if (!normalizedPrefixPositions.isEmpty()) {
                    // 只找到一个位置，直接在其后插入
                    if (normalizedPrefixPositions.size() == 1) {
                        int normalizedPrefixIndex = normalizedPrefixPositions.get(0).intValue();
                        return searchPrefix.length() + normalizedPrefixIndex;
                    }

                    // 找到多个位置，需要选择最佳位置
                    // 评分：1) 后续文本包含afterText开头部分（越长分越高）
                    //       2) 距离有效文本偏移越近分越高
                    int bestScore = Integer.MIN_VALUE;

                    for (int normalizedPrefixIndex : normalizedPrefixPositions) {
                        // 将归一化文本中的位置直接作为原始文本中的位置
                        int insertPos = searchPrefix.length() + normalizedPrefixIndex;

                        // 计算匹配分数
                        int score = 0;

                        // 1) 验证插入位置后15个字符是否包含afterText的开头（10/5/3个字符）
                        if (normalizedAfterText != null && !normalizedAfterText.isEmpty()) {
                            // 跳过afterText开头的空白和换行
                            int afterStart = 0;
                            while (afterStart < normalizedAfterText.length() &&
                                    (normalizedAfterText.charAt(afterStart) == '\n' ||
                                            normalizedAfterText.charAt(afterStart) == '\r' ||
                                            Character.isWhitespace(normalizedAfterText.charAt(afterStart)))) {
                                afterStart++;
                            }
                            String suffixForCheck;
                            if (afterStart > 0 && afterStart < normalizedAfterText.length()) {
                                suffixForCheck = normalizedAfterText.substring(afterStart);
                            } else {
                                suffixForCheck = normalizedAfterText;
                            }

                            int afterEnd = Math.min(insertPos + 15, normalizedFullText.length());
                            if (afterEnd > insertPos) {
                                String followingText = normalizedFullText.substring(insertPos, afterEnd);
                                int[] suffixLengths = {Math.min(10, suffixForCheck.length()),
                                        Math.min(5, suffixForCheck.length()), Math.min(3, suffixForCheck.length())};
                                for (int suffixLen : suffixLengths) {
                                    if (suffixLen > 0 && followingText.contains(suffixForCheck.substring(0, suffixLen))) {
                                        // The score depends only on the longest afterText prefix
                                        // found within 15 characters. 10 characters give 150, 5
                                        // give 125, 3 give 115, and no match gives 0.
                                        score = suffixLen * 5 + 100;
                                        break;
                                    }
                                }
                            }
                        }

                        // 2) 距离有效文本偏移越近，分数越高
                        long selectStartOffset = bean.getSelectStartOffset();
                        // The closeness bonus is 50 minus the distance and applies only within 50
                        // characters. Distance 20 adds 30. Offsets of 0 or less give no bonus. A
                        // strict greater-than keeps the earlier match on a tie.
                        if (selectStartOffset > 0L) {
                            long distance = Math.abs(insertPos - selectStartOffset);
                            if (distance < 50L) { // 50字符内算很近
                                score += (int) (50L - distance);
                            }
                        }

                        if (score > bestScore) {
                            bestScore = score;
                            bestInsertPos = insertPos;
                        }
                    }

                    if (bestInsertPos >= 0) {
                        if (enableLog) {
                            normalizedPrefixPositions.size();
                        }
                        return bestInsertPos;
                    }

                    // 如果还是找不到，使用第一个匹配
                    int normalizedPrefixIndex = normalizedPrefixPositions.get(0).intValue();
                    return searchPrefix.length() + normalizedPrefixIndex;
                }
            }

            return -1;
        }

        return -1;
    }

    /**
     * 将前一个段落与当前段落拼接后查找插入位置。
     * <p>
     * 位置落在当前段落内时返回段落内的相对位置；落在前一段落末尾附近时返回
     * Integer.MAX_VALUE 作为特殊标记；否则返回 -1。
     */
    private int findInsertPositionWithPreviousParagraph(XWPFParagraph paragraph, String fullText, WordSaveBean bean) {
        try {
            XWPFDocument doc = paragraph.getDocument();
            if (doc == null) return -1;

            List<IBodyElement> bodyElements = doc.getBodyElements();
            int currentParaIndex = -1;

            // 找到当前paragraph在bodyElements中的位置
            for (int i = 0; i < bodyElements.size(); i++) {
                // Identity comparison, because the same paragraph object must be found, not an
                // equal one.
                if (bodyElements.get(i) == paragraph) {
                    currentParaIndex = i;
                    break;
                }
            }

            // The first body element has no predecessor.
            if (currentParaIndex <= 0) return -1;

            // The bounds mean only the element immediately before is examined. If it is a table,
            // nothing is tried.
            for (int i = currentParaIndex - 1; i >= currentParaIndex - 1 && i >= 0; i--) {
                IBodyElement element = bodyElements.get(i);
                if (!(element instanceof XWPFParagraph)) {
                    continue;
                }

                XWPFParagraph prevParagraph = (XWPFParagraph) element;
                StringBuilder prevTextBuilder = new StringBuilder();
                // Unlike the current paragraph, picture runs here add no placeholder, so this text
                // can be shorter than the run layout.
                for (XWPFRun run : prevParagraph.getRuns()) {
                    String text = run.text();
                    if (text != null) {
                        prevTextBuilder.append(text);
                    }
                }

                String prevText = prevTextBuilder.toString();
                String combinedText = prevText + "\n" + fullText;

                if (enableLog) {
                    prevText.length();
                    fullText.length();
                    combinedText.length();
                }

                int combinedInsertPos = findInsertPositionInText(combinedText, bean);

                if (combinedInsertPos >= 0) {
                    int prevParaLength = prevText.length();
                    // Mapping back, with prev length 12: a combined position of 13 or more is
                    // current-paragraph text, so 15 becomes 2.
                    if (combinedInsertPos >= prevParaLength + 1) {
                        // 插入位置在当前段落内，计算在当前段落中的相对位置
                        int relativeInsertPos = combinedInsertPos - (prevParaLength + 1);
                        return relativeInsertPos;
                    } else if (combinedInsertPos >= prevParaLength - 2 && combinedInsertPos <= prevParaLength + 1) {
                        // 插入位置在前一个段落的末尾或换行符范围内，使用 Integer.MAX_VALUE 作为特殊标记
                        return Integer.MAX_VALUE;
                    } else {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here counts as "not found", so the caller moves on to the offset-based
            // fallback.
            return -1;
        }

        return -1;
    }

    /**
     * 从 startIndex 开始向左查找第一个非空的 run（用于继承样式）
     */
    private XWPFRun findLeftStyleRun(List<XWPFRun> newRuns, int startIndex) {
        if (newRuns == null || newRuns.isEmpty()) {
            return null;
        }

        for (int i = startIndex; i >= 0; i--) {
            XWPFRun run = newRuns.get(i);
            if (run != null) {
                return run;
            }
        }

        return null;
    }

    /**
     * 通过内容匹配查找POI位置
     */
    private ParagraphPosition findPOIPositionByContent(XWPFDocument doc, WordSaveBean bean) {
        if (doc == null || bean == null) {
            return null;
        }

        String beforeText = bean.getBeforeText();
        if (beforeText == null || beforeText.isEmpty()) {
            return null;
        }

        // 如果beforeText只包含空白字符，无法匹配，直接返回null
        if (beforeText.trim().isEmpty()) {
            return null;
        }

        // 预处理beforeText得到搜索模式
        String searchPattern = prepareSearchText(beforeText);
        if (searchPattern == null || searchPattern.isEmpty()) {
            return null;
        }

        if (enableLog) {
            String searchPatternDebug = searchPattern.replace("\n", "\\n");
            String beforeTextDebug = beforeText.replace("\n", "\\n");
        }

        List<IBodyElement> bodyElements = doc.getBodyElements();
        if (bodyElements == null || bodyElements.isEmpty()) {
            return null;
        }

        // 策略1：使用paragraph索引和滑动窗口搜索
        // 使用startParagraphIndexForPoi或paragraphIndexForPoi来优化搜索
        int paragraphIndex = bean.getStartParagraphIndexForPoi();
        if (paragraphIndex < 0) {
            // 如果startParagraphIndexForPoi无效，尝试使用paragraphIndexForPoi
            paragraphIndex = bean.getParagraphIndexForPoi();
        }

        // 如果索引有效，先在窗口范围内搜索
        if (paragraphIndex >= 0 && paragraphIndex < bodyElements.size()) {
            // 使用滑动窗口：在paragraphIndex前8个、后8个段落的范围内搜索
            int windowStart = Math.max(0, paragraphIndex - 8);
            int windowEnd = Math.min(bodyElements.size(), paragraphIndex + 9); // +9 因为 endIndex 是 exclusive

            // 先在窗口范围内搜索
            ParagraphPosition windowResult = searchParagraphInRange(bodyElements, searchPattern, bean, windowStart, windowEnd);
            if (windowResult != null) {
                return windowResult;
            }

            // 如果窗口内找不到，再搜索窗口之前和之后的部分
            if (windowStart > 0) {
                ParagraphPosition earlierResult = searchParagraphInRange(bodyElements, searchPattern, bean, 0, windowStart);
                if (earlierResult != null) {
                    return earlierResult;
                }
            }
            if (windowEnd < bodyElements.size()) {
                ParagraphPosition laterResult = searchParagraphInRange(bodyElements, searchPattern, bean, windowEnd, bodyElements.size());
                if (laterResult != null) {
                    return laterResult;
                }
            }
        } else {
            // 如果没有有效的paragraphIndex，搜索整个文档
            ParagraphPosition result = searchParagraphInRange(bodyElements, searchPattern, bean, 0, bodyElements.size());
            if (result != null) {
                return result;
            }
        }

        // 输出调试日志，查看为什么beforeText匹配失败
        if (enableLog) {
            String searchPatternDebug = searchPattern.replace("\n", "\\n");
        }

        return null;
    }

    /**
     * 按全局字符偏移定位段落：累加各段落 runs 长度 + 1（段落分隔符）。
     * 遇到表格时放弃定位。
     *
     * @param document 文档
     * @param targetOffset 有效文本中的绝对偏移
     * @return 段落位置信息，如果无法定位则返回 null
     */
    private ParagraphPosition findPOIPositionByGlobalOffset(XWPFDocument document, long targetOffset) {
        if (document == null || targetOffset < 0) {
            return null;
        }

        try {
            List<IBodyElement> bodyElements = document.getBodyElements();

            if (bodyElements == null || bodyElements.isEmpty()) {
                return null;
            }

            if (enableLog) {
                bodyElements.size();
            }

            // 累加所有段落的 runs 长度 + 1（段落分隔符）
            long currentOffset = 0;

            for (int i = 0; i < bodyElements.size(); i++) {
                IBodyElement element = bodyElements.get(i);

                if (element == null) {
                    continue;
                }

                // Null elements are skipped and add nothing to the offset.
                if (element instanceof XWPFParagraph) {
                    XWPFParagraph para = (XWPFParagraph) element;
                    List<XWPFRun> runs = para.getRuns();

                    // 计算段落中所有 runs 的字符总数
                    int paraTextLength = 0;
                    if (runs != null) {
                        for (XWPFRun run : runs) {
                            if (run == null) continue;
                            String runText = run.text();
                            if (runText != null) {
                                paraTextLength += runText.length();
                            }
                        }
                    }

                    long paraEndOffset = currentOffset + paraTextLength;

                    // 空段落：偏移等于段落起点或其后一位时命中
                    if (paraTextLength == 0) {
                        // An empty paragraph also claims start + 1, which is the next paragraph's
                        // start. In the example, target 4 returns the empty paragraph, not "cde".
                        if (targetOffset == currentOffset || targetOffset == currentOffset + 1) {
                            return new ParagraphPosition(i, currentOffset, para);
                        }
                    } else {
                        // 检查目标偏移是否在当前段落内（包含段落末尾）
                        if (targetOffset >= currentOffset && targetOffset <= paraEndOffset) {
                            return new ParagraphPosition(i, currentOffset, para);
                        }
                    }

                    // 移动到下一个段落（加上段落分隔符 \n）
                    currentOffset = paraEndOffset + 1;
                } else if (element instanceof XWPFTable) {
                    // 遇到表格时无法按偏移定位
                    return null;
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过段落起始偏移查找 POI 位置
     */
    private ParagraphPosition findPOIPositionByParaStart(XWPFDocument document, long targetParaStart) {
        if (document == null || targetParaStart < 0) {
            return null;
        }

        List<IBodyElement> bodyElements = document.getBodyElements();

        if (bodyElements == null || bodyElements.isEmpty()) {
            return null;
        }

        // 遍历所有段落，逐个累加
        long currentOffset = 0;
        for (int i = 0; i < bodyElements.size(); i++) {
            IBodyElement element = bodyElements.get(i);
            if (element instanceof XWPFParagraph) {
                XWPFParagraph para = (XWPFParagraph) element;

                // 检查当前偏移是否匹配目标
                if (currentOffset == targetParaStart) {
                    return new ParagraphPosition(i, currentOffset, para);
                }

                // 累加段落长度（段落文本长度 + 1个段落分隔符）
                List<XWPFRun> runs = para.getRuns();
                int paraTextLength = 0;
                if (runs != null) {
                    for (XWPFRun run : runs) {
                        if (run != null && run.text() != null) {
                            paraTextLength += run.text().length();
                        }
                    }
                }
                currentOffset += paraTextLength + 1; // +1 for paragraph delimiter

                // 如果已经超过目标偏移，停止搜索
                if (currentOffset > targetParaStart) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * 获取段落的有效Run列表
     *
     * @see SdtRunUtil#getEffectiveRuns
     */
    private List<XWPFRun> getEffectiveRuns(XWPFParagraph para) {
        return SdtRunUtil.getEffectiveRuns(para);
    }

}
