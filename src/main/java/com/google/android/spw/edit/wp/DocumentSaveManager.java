package com.google.android.spw.edit.wp;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import app.core2.CrashLogger;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.text.FontManager;
import app.util.ExceptionMessages;
import com.google.android.spw.system.beans.WordSaveBean;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.xml.namespace.QName;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;
import text.TextFormatter;
import textutil.PathUtils;

/**
 * Word 文档保存管理器
 * 整合文本插入、软换行删除、格式调整等功能
 * 处理复杂的Word文档保存场景和格式保持
 */
public class DocumentSaveManager {


    private static final String TAG = "DocumentSaveManager";
    private final boolean enableLog = CrashLogger.isInfoEnabled();

    // 段首空段搜索限制
    private static final int REDIRECT_EMPTY_PARA_SCAN_LIMIT = 32;

    // 委托给无参构造，参数未使用
    public DocumentSaveManager(int ignored) {
        this();
    }

    /**
     * 计算段落在文档中的累计起始偏移
     */
    private long calculateParagraphStartOffset(@Nullable XWPFDocument doc, int paragraphIndex) {
        if (doc == null || paragraphIndex < 0) return 0L;
        try {
            List<IBodyElement> body = doc.getBodyElements();
            if (body == null || paragraphIndex >= body.size()) return 0L;
            long offset = 0L;
            for (int i = 0; i < paragraphIndex; i++) {
                IBodyElement el = body.get(i);
                if (el instanceof XWPFParagraph) {
                    XWPFParagraph p = (XWPFParagraph) el;
                    int lenWithBreak = 0;
                    List<XWPFRun> runs = p.getRuns();
                    if (runs != null) {
                        for (XWPFRun r : runs) {
                            if (r != null && r.text() != null) lenWithBreak += r.text().length();
                        }
                    }
                    offset += (lenWithBreak + 1); // 段落分隔符
                }
            }
            return offset;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 计算段落指纹：本段文本哈希，混入上一段末尾 10 个字符与下一段开头 10 个字符的哈希
     */
    private long computePOIParagraphFingerprint(List<IBodyElement> body, int index) {
        long fingerprint = 0L;
        if (body != null && index >= 0 && index < body.size()) {
            IBodyElement el = body.get(index);
            if (el instanceof XWPFParagraph) {
                fingerprint = getParagraphText((XWPFParagraph) el).hashCode();
                if (index > 0) {
                    IBodyElement prevEl = body.get(index - 1);
                    if (prevEl instanceof XWPFParagraph) {
                        String prevText = getParagraphText((XWPFParagraph) prevEl);
                        if (prevText != null && !prevText.isEmpty()) {
                            String tail = prevText.length() > 10
                                    ? prevText.substring(prevText.length() - 10) : prevText;
                            fingerprint ^= (long) tail.hashCode() << 16;
                        }
                    }
                }
                int nextIndex = index + 1;
                if (nextIndex < body.size()) {
                    IBodyElement nextEl = body.get(nextIndex);
                    if (nextEl instanceof XWPFParagraph) {
                        String nextText = getParagraphText((XWPFParagraph) nextEl);
                        if (nextText != null && !nextText.isEmpty()) {
                            String head = nextText.length() > 10 ? nextText.substring(0, 10) : nextText;
                            fingerprint ^= (long) head.hashCode() << 32;
                        }
                    }
                }
            }
        }
        return fingerprint;
    }

    // 全角/特殊字符到半角字符的归一化映射
    private static final Map<Character, Character> NORM_MAP;
    
    static {
        NORM_MAP = Collections.unmodifiableMap(new HashMap<Character, Character>() {{
            put('\r', '\n');
            put('\u000B', '\n');
            put('\u0009', ' ');
            put('\u2014', '-');
            put('\u2013', '-');
            put('\u2010', '-');
            put('\uFF0D', '-');
            put('\uFF08', '(');
            put('\uFF09', ')');
            put('\u3010', '[');
            put('\u3011', ']');
            put('\u300A', '<');
            put('\u300B', '>');
            put('\uFF0C', ',');
            put('\u3002', '.');
            put('\uFF1B', ';');
            put('\uFF1A', ':');
            put('\uFF1F', '?');
            put('\uFF01', '!');
            put('\u201C', '"');
            put('\u201D', '"');
            put('\u2018', '\'');
            put('\u2019', '\'');
            put('\u300C', '"');
            put('\u300D', '"');
            put('\u300E', '"');
            put('\u300F', '"');
            put('\u30FB', '\u00B7');
        }});
    }

    /**
     * 设置默认字号 12，再应用 bean 中的文本属性
     */
    private void applyDefaultAttributes(XWPFRun run, WordSaveBean bean) {
        if (run == null) return;
        run.setFontSize(12);
        if (bean != null && bean.getTextAttributes() != null) {
            try {
                TextAttributes textAttributes = bean.getTextAttributes();
                ParamReader.INSTANCE.getLineHeight(null, textAttributes);
                ParamReader.INSTANCE.isEnabled(null, textAttributes);
                ParamReader.INSTANCE.getRowCount(null, textAttributes);
                if (enableLog) {
                    if (bean.getInsertText() != null) {
                        bean.getInsertText().replace("\n", "\\n");
                    }
                    bean.isPreserveAttributes();
                }
            } catch (Throwable e) {
            }
            applyTextAttributes(run, bean.getTextAttributes());
        }
    }

    private void applyTextAttributes(XWPFRun run, TextAttributes textAttributes) {
        if (run == null || textAttributes == null) return;
        if (enableLog) {
            Objects.toString(textAttributes);
        }
        try {
            // 1) line height -> font size
            float heightF = ParamReader.INSTANCE.getLineHeight(null, textAttributes);
            if (heightF > 0f) {
                run.setFontSize((int) heightF);
            }
            // 2) resource id -> font family
            int resId = ParamReader.INSTANCE.getRowCount(null, textAttributes);
            if (resId >= 0) {
                FontManager fm = FontManager.getInstance();
                String family = fm.getFontName(resId);
                if (family != null && !family.isEmpty()) {
                    run.setFontFamily(family);
                }
            }
            // 3) color (POI expects hex without '#')
            int colorInt = ParamReader.INSTANCE.getColor(null, textAttributes);
            String hex = toPoiHexColor(colorInt);
            if (hex != null) {
                run.setColor(hex);
            }
            // 4) bold
            boolean bold = ParamReader.INSTANCE.isEnabled(null, textAttributes);
            run.setBold(bold);
            // 5) italic
            boolean italic = ParamReader.INSTANCE.isItalic(null, textAttributes);
            run.setItalic(italic);
            // 6) strikethrough
            boolean strike = ParamReader.INSTANCE.isBlink(null, textAttributes);
            run.setStrikeThrough(strike);
            // 7) underline
            int underlineLevel = ParamReader.INSTANCE.getBorderWidth(null, textAttributes);
            run.setUnderline(mapUnderline(underlineLevel));

            // 8) region color -> background highlight
            int bgColor = ParamReader.INSTANCE.getRegionId(null, textAttributes);
            if (bgColor != -1 && bgColor != 0) {
                applyHighlightColor(run, bgColor);
                if (enableLog) {
                    Integer.toHexString(bgColor);
                }
            } else {
                removeHighlightColor(run);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @SuppressLint("RestrictedApi")
    private void applyHighlightColor(XWPFRun run, int clr) {
        if (run == null) return;
        try {
            if (run.getCTR() == null) return;
            CTRPr rpr = run.getCTR().getRPr();
            if (rpr == null) {
                rpr = run.getCTR().addNewRPr();
            }
            CTHighlight hl = rpr.isSetHighlight() ? rpr.getHighlight() : rpr.addNewHighlight();
            STHighlightColor.Enum hlColor = mapColorToSTHighlightColor(clr);
            hl.setVal(hlColor);
            // 清除 w:shd 底纹
            if (rpr.isSetShd()) rpr.unsetShd();
            if (enableLog) {
                String hex = Integer.toHexString(clr);
                Objects.toString(hlColor);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将源 run 的属性复制到目标 run，并在需要保留属性时应用 bean 中的文本属性。
     */
    private void applyPreferredAttributes(XWPFRun existingRun, XWPFRun tmpl, WordSaveBean bean) {
        if (enableLog) {
            Objects.toString(existingRun);
            Objects.toString(tmpl);
            Objects.toString(bean);
        }
        if (tmpl == null) return;
        if (existingRun != null) copyRunAttributes(existingRun, tmpl);
        if (bean == null) return;
        if (enableLog) {
            Objects.toString(bean.getTextAttributes());
            boolean v = bean.isPreserveAttributes();
        }
        if (bean.getTextAttributes() != null && bean.isPreserveAttributes()) {
            applyTextAttributes(tmpl, bean.getTextAttributes());
        }
    }

    /**
     * 统计 Run 中 <w:br/> 的数量
     */
    private int countBrElements(XWPFRun run) {
        int cnt = 0;
        org.apache.xmlbeans.XmlTokenSource ctr = run.getCTR();
        if (ctr == null) return 0;
        org.apache.xmlbeans.XmlCursor cursor = ctr.newCursor();
        try {
            if (cursor.toFirstChild()) {
                do {
                    Object obj = cursor.getObject();
                    if (obj instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr) {
                        cnt++;
                    }
                } while (cursor.toNextSibling());
            }
        } finally {
            cursor.dispose();
        }
        return cnt;
    }

    /**
     * 复制段落的属性到目标段落
     */
    @SuppressLint("RestrictedApi")
    private void copyParagraphProperties(XWPFParagraph source, XWPFParagraph target) {
        if (source == null || target == null) return;

        try {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP sourceCTP = source.getCTP();
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP targetCTP = target.getCTP();

            if (sourceCTP == null || targetCTP == null) return;

            // 检查并复制段落属性
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase sourcePPr = sourceCTP.getPPr();
            if (sourcePPr == null) return;

            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase targetPPr = targetCTP.getPPr();
            if (targetPPr == null) {
                targetPPr = targetCTP.addNewPPr();
            }

            // 复制段落间距（行距等）
            if (sourcePPr.isSetSpacing()) {
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing sourceSpacing = sourcePPr.getSpacing();
                if (sourceSpacing != null) {
                    org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing targetSpacing;
                    if (targetPPr.isSetSpacing()) {
                        targetSpacing = targetPPr.getSpacing();
                    } else {
                        targetSpacing = targetPPr.addNewSpacing();
                    }

                    if (sourceSpacing.isSetAfter()) {
                        targetSpacing.setAfter(sourceSpacing.getAfter());
                    }
                    if (sourceSpacing.isSetBefore()) {
                        targetSpacing.setBefore(sourceSpacing.getBefore());
                    }
                    if (sourceSpacing.isSetAfterLines()) {
                        targetSpacing.setAfterLines(sourceSpacing.getAfterLines());
                    }
                    if (sourceSpacing.isSetBeforeLines()) {
                        targetSpacing.setBeforeLines(sourceSpacing.getBeforeLines());
                    }
                    if (sourceSpacing.isSetLine()) {
                        targetSpacing.setLine(sourceSpacing.getLine());
                    }
                    if (sourceSpacing.isSetLineRule()) {
                        targetSpacing.setLineRule(sourceSpacing.getLineRule());
                    }
                    if (enableLog) {
                        Object lineVal = sourceSpacing.isSetLine() ? sourceSpacing.getLine() : "null";
                        Object afterVal = sourceSpacing.isSetAfter() ? sourceSpacing.getAfter() : "null";
                        Object beforeVal = sourceSpacing.isSetBefore() ? sourceSpacing.getBefore() : "null";
                        Objects.toString(lineVal);
                        Objects.toString(afterVal);
                        Objects.toString(beforeVal);
                    }
                }
            }

            // 复制段落对齐方式
            if (sourcePPr.isSetJc()) {
                targetPPr.setJc(sourcePPr.getJc());
            }

            // 复制缩进设置
            if (sourcePPr.isSetInd()) {
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd sourceInd = sourcePPr.getInd();
                if (sourceInd == null) return;

                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd targetInd;
                if (targetPPr.isSetInd()) {
                    targetInd = targetPPr.getInd();
                } else {
                    targetInd = targetPPr.addNewInd();
                }

                if (sourceInd.isSetLeft()) {
                    targetInd.setLeft(sourceInd.getLeft());
                }
                if (sourceInd.isSetRight()) {
                    targetInd.setRight(sourceInd.getRight());
                }
                if (sourceInd.isSetFirstLine()) {
                    targetInd.setFirstLine(sourceInd.getFirstLine());
                }
                if (sourceInd.isSetHanging()) {
                    targetInd.setHanging(sourceInd.getHanging());
                }
            }

        } catch (Exception e) {
        }
    }

    private void copyRunAttributes(XWPFRun sourceRun, XWPFRun targetRun) {
        if (sourceRun == null || targetRun == null) return;

        // 复制所有属性（通过CTRPr）
        if (sourceRun.getCTR() != null && sourceRun.getCTR().getRPr() != null) {
            targetRun.getCTR().setRPr(sourceRun.getCTR().getRPr());
        }
    }

    /**
     * 逐项复制 Run 的字体、字号、粗斜体、删除线、下划线与颜色
     */
    private void copyRunStyle(XWPFRun sourceRun, XWPFRun targetRun) {
        try {
            if (sourceRun.getFontFamily() != null) {
                targetRun.setFontFamily(sourceRun.getFontFamily());
            }
            if (sourceRun.getFontSize() > 0) {
                targetRun.setFontSize(sourceRun.getFontSize());
            }
            targetRun.setBold(sourceRun.isBold());
            targetRun.setItalic(sourceRun.isItalic());
            targetRun.setStrikeThrough(sourceRun.isStrikeThrough());
            targetRun.setUnderline(sourceRun.getUnderline());
            String color = sourceRun.getColor();
            if (color != null && !color.isEmpty()) {
                targetRun.setColor(color);
            }
        } catch (Exception e) {
        }
    }

    private List<XWPFRun> deleteTextBeforeInsert(XWPFParagraph paragraph, WordSaveBean bean,
                                                 List<XWPFRun> runs) {

        int deleteLen = bean.getDeletedText().length();
        long originalSelectEndOffset = bean.getSelectEndOffset();
        long newSelectEndOffset = bean.getSelectStartOffset() + deleteLen;
        bean.setSelectEndOffset(newSelectEndOffset);
        if (isSoftBreakDeletion(bean)) {
            processSoftBreakDelete(paragraph, runs, bean);
        } else {
            processDeleteText(paragraph, runs, bean);
        }

        bean.setSelectEndOffset(originalSelectEndOffset);

        return paragraph.getRuns();
    }

    /**
     * 删除段落中从指定偏移起到末尾的内容（图片 run 按 1 个字符计）
     */
    private void deleteTextFromEnd(XWPFParagraph paragraph, long startOffset) {
        try {
            List<XWPFRun> runs = paragraph.getRuns();
            if (runs.isEmpty()) return;

            long currentPos = 0;
            List<Integer> toRemove = new ArrayList<>();

            for (int i = 0; i < runs.size(); i++) {
                XWPFRun r = runs.get(i);
                long runLength;

                if (isDrawingOrPictureRun(r)) {
                    // 图片位于删除范围内时整体删除
                    if (currentPos >= startOffset) {
                        toRemove.add(i);
                    }
                    runLength = 1;
                } else {
                    String t = r.text();
                    if (t == null) t = "";

                    long runEnd = currentPos + t.length();

                    if (currentPos >= startOffset) {
                        // 当前 run 在删除范围内，完全删除
                        toRemove.add(i);
                    } else if (runEnd > startOffset) {
                        // 当前 run 部分在删除范围内，保留前半部分
                        int charsToKeep = (int) (startOffset - currentPos);
                        r.setText(t.substring(0, charsToKeep), 0);
                    }
                    runLength = t.length();
                }

                currentPos += runLength;
            }

            // 从后向前删除需要删除的 run
            for (int i = toRemove.size() - 1; i >= 0; i--) {
                paragraph.removeRun(toRemove.get(i));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 从文本末尾提取列表编号（如"1."、"2."等）
     * @param beforeText 文本
     * @return 列表编号，如果没有找到则返回null
     */
    private Integer extractListNumberFromBeforeText(String beforeText) {
        if (beforeText == null || beforeText.isEmpty()) {
            return null;
        }

        try {
            // 从后向前扫描，寻找编号模式
            int pos = beforeText.length() - 1;
            
            // 先跳过尾部空白
            while (pos >= 0 && Character.isWhitespace(beforeText.charAt(pos))) {
                pos--;
            }
            
            if (pos < 0) return null;
            
            char c = beforeText.charAt(pos);
            
            // 必须以句点或顿号结尾
            if (c != '.' && c != '、' && c != '．') {
                return null;
            }
            
            int symbolPos = pos;
            pos--;
            
            // 向前找所有数字
            int digitStart = pos + 1;
            while (pos >= 0) {
                c = beforeText.charAt(pos);
                if (Character.isDigit(c)) {
                    digitStart = pos;
                    pos--;
                } else {
                    break;
                }
            }
            
            // 如果找到了数字
            if (digitStart < symbolPos) {
                String numberStr = beforeText.substring(digitStart, symbolPos); // 排除句点/顿号
                try {
                    return Integer.parseInt(numberStr);
                } catch (NumberFormatException e) {
                    // 不是有效的整数
                }
            }
            
        } catch (Exception e) {
        }
        
        return null;
    }

    /**
     * 从段落开头提取列表编号（如"1."、"2."等）。
     * 返回格式：Integer 表示编号；若为null表示没有有效的列表编号。
     */
    private Integer extractListNumberFromParagraphHead(String paragraphText) {
        if (paragraphText == null || paragraphText.isEmpty()) return null;
        try {
            int len = paragraphText.length();
            int pos = 0;
            // 跳过前导空白字符
            while (pos < len && Character.isWhitespace(paragraphText.charAt(pos))) {
                pos++;
            }
            // 提取开头的数字
            int numStart = pos;
            while (pos < len && Character.isDigit(paragraphText.charAt(pos))) {
                pos++;
            }
            int numEnd = pos;
            if (numEnd <= numStart || numEnd >= len) {
                return null; // 没有数字或数字后越界
            }
            // 检查数字后的符号（句点、顿号等）
            char symbol = paragraphText.charAt(pos);
            if (symbol == '.' || symbol == '、' || symbol == '．') {
                String numberStr = paragraphText.substring(numStart, numEnd);
                try {
                    return Integer.parseInt(numberStr);
                } catch (NumberFormatException e) {
                    return null; // 不是有效的整数
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    private List<Integer> findAllMatches(String fullText, String keyword) {
        List<Integer> indices = new ArrayList<>();

        if (fullText == null || keyword == null || keyword.isEmpty()) {
            return indices;
        }

        int startIndex = 0;

        while (true) {
            int index = fullText.indexOf(keyword, startIndex);

            if (index == -1) {
                break;
            }

            indices.add(index);
            startIndex = index + 1;
        }

        return indices;
    }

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
        // 返回特殊标记 Integer.MAX_VALUE 时，交给调用方插入到上一段落末尾
        if (prevParaResult == Integer.MAX_VALUE) {
            if (enableLog) {
            }
            // The marker means the match fell at the end of the previous paragraph. It is passed
            // on so the caller inserts there.
            return Integer.MAX_VALUE;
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
                        long selectStartOffset = bean.getSelectStartOffset() - bean.getParagraphStartOffset();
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

    private static String getParagraphRunText(XWPFParagraph paragraph) {
        if (paragraph == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (XWPFRun run : paragraph.getRuns()) {
                String text = (run == null) ? null : run.text();
                if (text != null) {
                    sb.append(text);
                }
            }
        } catch (Throwable ignored) {}
        return sb.toString();
    }

    private String getParagraphText(XWPFParagraph paragraph) {
        StringBuilder sb = new StringBuilder();
        List<XWPFRun> effectiveRuns = getEffectiveRuns(paragraph);
        if (effectiveRuns != null) {
            for (XWPFRun run : effectiveRuns) {
                if (run != null) {
                    String text = run.text();
                    if (text != null) {
                        sb.append(text);
                    }
                }
            }
        }
        return sb.toString();
    }

    private int getParagraphTextLength(XWPFParagraph paragraph) {
        List<XWPFRun> effectiveRuns = getEffectiveRuns(paragraph);
        int length = 0;
        if (effectiveRuns != null) {
            for (XWPFRun run : effectiveRuns) {
                if (run != null) {
                    String text = run.text();
                    if (text != null) {
                        length += text.length();
                    }
                }
            }
        }
        return length;
    }

    /**
     * Searches for the needle starting a little before the hint, falling back to a search of the whole text.
     */
    private int indexOfNearHint(String text, String needle, int hint) {
        if (text != null && needle != null && !needle.isEmpty()) {
            int index = text.indexOf(needle, Math.max(0, hint - 10));
            if (index >= 0) {
                return index;
            }
            return text.indexOf(needle);
        }
        return -1;
    }

    private boolean isDrawingOrPictureRun(XWPFRun run) {
        if (run == null) {
            return false;
        }
        try {
            XmlTokenSource ctr = run.getCTR();
            if (ctr != null) {
                String xml = ctr.xmlText();
                if (xml != null) {
                    if (xml.contains("w:drawing")
                        || xml.contains("w:pict")
                        || xml.contains("mc:AlternateContent")
                        || xml.contains("wp:inline")
                        || xml.contains("wp:anchor")) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {}
        try {
            if (run.getEmbeddedPictures() != null && !run.getEmbeddedPictures().isEmpty()) {
                String text = run.text();
                if (text == null || text.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private boolean isFloatingDrawingRun(XWPFRun run) {
        if (run == null) {
            return false;
        }
        try {
            XmlTokenSource ctr = run.getCTR();
            if (ctr != null) {
                String xml = ctr.xmlText();
                if (xml != null) {
                    return xml.contains("wp:anchor");
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private static boolean isOneCharInlineElement(String localName) {
        if (localName == null) {
            return false;
        }
        return "tab".equals(localName)
            || "cr".equals(localName)
            || "noBreakHyphen".equals(localName)
            || "softHyphen".equals(localName)
            || "sym".equals(localName);
    }

    private boolean isParagraphBreakDeletion(XWPFParagraph paragraph, WordSaveBean bean) {
        String deletedText = bean.getDeletedText();
        if (enableLog) {
            long selectStart = bean.getSelectStartOffset();
            long selectEnd = bean.getSelectEndOffset();
            String delEsc = (deletedText == null) ? "null" : deletedText.replace("\n", "\\n").replace("\r", "\\r");
            long pEnd = bean.getParagraphEndOffset();
            long startParPEnd = bean.getStartParagraphEndOffset();
            int startParaIdx = bean.getStartParagraphIndexForPoi();
            int endParaIdx = bean.getEndParagraphIndexForPoi();
        }
        if (deletedText == null || deletedText.isEmpty()) {
            return false;
        }
        char last = util.TextFormatter.charAtFromEnd(1, deletedText);
        if (last != '\n' && last != '\r') {
            if (enableLog) {
                Integer.toHexString(last);
            }
            return false;
        }
        long selEnd = bean.getSelectEndOffset();
        long pEnd = bean.getParagraphEndOffset();
        if (pEnd <= 0L) {
            pEnd = bean.getStartParagraphEndOffset();
        }
        if (pEnd <= 0L) {
            return false;
        }
        if (selEnd < pEnd) {
            return false;
        }
        int startParaIdx = bean.getStartParagraphIndexForPoi();
        int endParaIdx = bean.getEndParagraphIndexForPoi();
        if (startParaIdx >= 0 && endParaIdx >= 0 && startParaIdx != endParaIdx) {
            return false;
        }
        return true;
    }

    private boolean isSdtRun(XWPFRun run) {
        return SdtRunUtil.isInSdtContent(run);
    }

    private static boolean isSkippableAnchorMarker(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\uFFFC' || ch == '\u200B' || ch == '\uFEFF';
    }

    private boolean isSoftBreakDeletion(WordSaveBean bean) {
        String deletedText = bean.getDeletedText();
        if (deletedText == null || deletedText.isEmpty()) {
            return false;
        }
        for (int i = 0; i < deletedText.length(); i++) {
            char ch = deletedText.charAt(i);
            if (ch != '\u000B' && ch != '\n') {
                if (enableLog) {
                    String.format("%04X", (int) ch);
                }
                return false;
            }
        }
        return true;
    }

    private ParagraphLocation locateParagraphByAnchor(XWPFDocument document, String anchorPrefix, String anchorSuffix, int mainParaIndexHint) {
        if (document == null) {
            return null;
        }
        boolean noAnchor = (anchorPrefix == null || anchorPrefix.isEmpty())
            && (anchorSuffix == null || anchorSuffix.isEmpty());
        if (noAnchor) {
            return null;
        }
        boolean emptyPrefix = anchorPrefix == null || anchorPrefix.isEmpty();
        boolean emptySuffix = anchorSuffix == null || anchorSuffix.isEmpty();
        String prefixRaw = emptyPrefix ? "" : anchorPrefix;
        String suffixRaw = emptySuffix ? "" : anchorSuffix;
        String prefixNorm = emptyPrefix ? prefixRaw : normalizeText(prefixRaw);
        String suffixNorm = emptySuffix ? suffixRaw : normalizeText(suffixRaw);
        String prefixCompare = emptyPrefix ? "" : stripLineBreaks(prefixNorm);
        String suffixCompare = emptySuffix ? "" : stripLineBreaks(suffixNorm);
        try {
            List<XWPFParagraph> paragraphsList = document.getParagraphs();
            if (mainParaIndexHint >= 0 && mainParaIndexHint < paragraphsList.size()) {
                XWPFParagraph p = paragraphsList.get(mainParaIndexHint);
                String fullText = p.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(suffixCompare)) {
                            return new ParagraphLocation(p, 0, true);
                        }
                        if (fullTextCompare.isEmpty() && suffixCompare.isEmpty()) {
                            return new ParagraphLocation(p, 0, true);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(prefixCompare)) {
                            return new ParagraphLocation(p, fullText.length(), false);
                        }
                    }
                } else {
                    String combined = prefixCompare + suffixCompare;
                    if (fullTextCompare.equals(combined)) {
                        int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, prefixCompare.length());
                        return new ParagraphLocation(p, charOffsetInFullText, false);
                    }
                }
            }
            List<ParagraphLocation> candidates = new ArrayList<ParagraphLocation>();
            List<Integer> candidateIndices = new ArrayList<Integer>();
            int paraIndex = -1;
            for (IBodyElement element : document.getBodyElements()) {
                if (!(element instanceof XWPFParagraph)) {
                    continue;
                }
                XWPFParagraph paragraph = (XWPFParagraph) element;
                paraIndex++;
                String fullText = paragraph.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(suffixCompare)) {
                            candidates.add(new ParagraphLocation(paragraph, 0, true));
                            candidateIndices.add(paraIndex);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(prefixCompare)) {
                            candidates.add(new ParagraphLocation(paragraph, fullText.length(), false));
                            candidateIndices.add(paraIndex);
                        }
                    }
                    continue;
                }
                String combined = prefixCompare + suffixCompare;
                if (fullTextCompare.equals(combined)) {
                    int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, prefixCompare.length());
                    candidates.add(new ParagraphLocation(paragraph, charOffsetInFullText, false));
                    candidateIndices.add(paraIndex);
                }
            }
            int bestStrict = pickBestByHint(candidateIndices, mainParaIndexHint);
            if (bestStrict >= 0) {
                if (enableLog) {
                    candidates.size();
                    Objects.toString(candidateIndices.get(bestStrict));
                }
                return candidates.get(bestStrict);
            }
            List<ParagraphLocation> looseCandidates = new ArrayList<ParagraphLocation>();
            List<Integer> looseIndices = new ArrayList<Integer>();
            paraIndex = -1;
            for (IBodyElement element : document.getBodyElements()) {
                if (!(element instanceof XWPFParagraph)) {
                    continue;
                }
                XWPFParagraph paragraph = (XWPFParagraph) element;
                paraIndex++;
                String fullText = paragraph.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.startsWith(suffixCompare)) {
                            looseCandidates.add(new ParagraphLocation(paragraph, 0, true));
                            looseIndices.add(paraIndex);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.endsWith(prefixCompare)) {
                            looseCandidates.add(new ParagraphLocation(paragraph, fullText.length(), false));
                            looseIndices.add(paraIndex);
                        }
                        // Near miss: only the last seven characters of the prefix match the paragraph end
                        if (fullTextCompare.length() >= 7 && prefixCompare.length() >= 7
                            && fullTextCompare.endsWith(prefixCompare.substring(prefixCompare.length() - 7))
                            && !fullTextCompare.endsWith(prefixCompare) && enableLog) {
                            String textTail = fullTextCompare.substring(Math.max(0, fullTextCompare.length() - 20)).replace("\n", "\\n");
                            String prefixTail = prefixCompare.substring(Math.max(0, prefixCompare.length() - 20)).replace("\n", "\\n");
                        }
                    }
                    continue;
                }
                String combined = prefixCompare + suffixCompare;
                int foundIndex = fullTextCompare.indexOf(combined);
                if (foundIndex >= 0) {
                    int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, foundIndex + prefixCompare.length());
                    looseCandidates.add(new ParagraphLocation(paragraph, charOffsetInFullText, false));
                    looseIndices.add(paraIndex);
                }
                if (enableLog && foundIndex < 0) {
                    boolean prefixFound = fullTextCompare.indexOf(prefixCompare) >= 0;
                    boolean suffixFound = fullTextCompare.indexOf(suffixCompare) >= 0;
                    if (prefixFound || suffixFound) {
                        String previewText = fullTextCompare.substring(0, Math.min(fullTextCompare.length(), 30)).replace("\n", "\\n");
                        String expectedPrefix = prefixCompare.replace("\n", "\\n");
                        String expectedSuffix = suffixCompare.replace("\n", "\\n");
                    }
                }
            }
            int bestLoose = pickBestByHint(looseIndices, mainParaIndexHint);
            if (bestLoose >= 0) {
                if (enableLog) {
                    looseCandidates.size();
                    Objects.toString(looseIndices.get(bestLoose));
                }
                return looseCandidates.get(bestLoose);
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    private ParagraphLocation locateParagraphByHint(XWPFDocument document, WordSaveBean bean, String anchorPrefix, String anchorSuffix, Integer richOffsetHint) {
        if (document == null || bean == null) {
            return null;
        }
        int hintParaIndexInMain = bean.getHintParaIndexInMain();
        if (hintParaIndexInMain < 0) {
            return null;
        }
        try {
            List<XWPFParagraph> paragraphsList = document.getParagraphs();
            if (hintParaIndexInMain >= paragraphsList.size()) {
                return null;
            }
            XWPFParagraph hintParagraph = paragraphsList.get(hintParaIndexInMain);
            String paragraphTextFromRuns = getParagraphRunText(hintParagraph);
            int textLength = paragraphTextFromRuns.length();
            int offset = -1;
            if (richOffsetHint != null && richOffsetHint >= 0 && richOffsetHint <= textLength) {
                offset = richOffsetHint;
            } else if (anchorPrefix != null && anchorPrefix.length() <= textLength) {
                offset = anchorPrefix.length();
            }
            if (offset < 0) {
                if (enableLog && hintParagraph.getText() != null) {
                    hintParagraph.getText().length();
                }
                return null;
            }
            String matchText = normalizeText(paragraphTextFromRuns);
            String textStripped = stripLineBreaks(matchText);
            String prefixStripped = "";
            String suffixStripped = "";
            if (anchorPrefix != null) {
                String norm = normalizeText(anchorPrefix);
                prefixStripped = stripLineBreaks(norm);
            }
            if (anchorSuffix != null) {
                String norm = normalizeText(anchorSuffix);
                suffixStripped = stripLineBreaks(norm);
            }
            boolean prefixMatched = !prefixStripped.isEmpty() && (textStripped.endsWith(prefixStripped) || textStripped.contains(prefixStripped));
            boolean suffixMatched = !suffixStripped.isEmpty() && (textStripped.startsWith(suffixStripped) || textStripped.contains(suffixStripped));
            if (prefixMatched || suffixMatched || (prefixStripped.isEmpty() && suffixStripped.isEmpty() && richOffsetHint != null)) {
                boolean anchoredAtStart = (offset == 0)
                    && (anchorPrefix == null || anchorPrefix.isEmpty())
                    && (anchorSuffix != null && !anchorSuffix.isEmpty());
                return new ParagraphLocation(hintParagraph, offset, anchoredAtStart);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private STHighlightColor.Enum mapColorToSTHighlightColor(int color) {
        if (color == 0) {
            return STHighlightColor.NONE;
        }
        int rgb = color & 0xFFFFFF;
        switch (rgb) {
            case 0x000000: return STHighlightColor.BLACK;
            case 0x0000FF: return STHighlightColor.BLUE;
            case 0x00FF00: return STHighlightColor.GREEN;
            case 0x00FFFF: return STHighlightColor.CYAN;
            case 0xFF0000: return STHighlightColor.RED;
            case 0xFF00FF: return STHighlightColor.MAGENTA;
            case 0xFFFF00: return STHighlightColor.YELLOW;
            case 0x000080: return STHighlightColor.DARK_BLUE;
            case 0x008080: return STHighlightColor.DARK_CYAN;
            case 0x008000: return STHighlightColor.DARK_GREEN;
            case 0x800080: return STHighlightColor.DARK_MAGENTA;
            case 0x800000: return STHighlightColor.DARK_RED;
            case 0x808000: return STHighlightColor.DARK_YELLOW;
            case 0x808080: return STHighlightColor.DARK_GRAY;
            case 0xC0C0C0: return STHighlightColor.LIGHT_GRAY;
            default:
                Integer.toHexString(rgb);
                return findClosestHighlightColor(rgb);
        }
    }

    private static int mapStrippedIndexToOriginal(String fullText, int strippedIndex) {
        if (fullText == null) {
            return 0;
        }
        int stripped = 0;
        int i = 0;
        for (; i < fullText.length() && stripped < strippedIndex; i++) {
            if (!isSkippableAnchorMarker(fullText.charAt(i))) {
                stripped++;
            }
        }
        return i;
    }

    private UnderlinePatterns mapUnderline(int wordValue) {
        if (wordValue <= 0) {
            return UnderlinePatterns.NONE;
        }
        if (wordValue == 2) {
            return UnderlinePatterns.DOUBLE;
        }
        return UnderlinePatterns.SINGLE;
    }

    private void mergeRemainingRuns(XWPFParagraph leftReusedPara, XWPFParagraph mergedAdoptedPara, long leftLen) {
        try {
            List<XWPFRun> runs = mergedAdoptedPara.getRuns();
            if (runs.isEmpty()) {
                return;
            }
            if (enableLog) {
                StringBuilder sb = new StringBuilder();
                for (XWPFRun r : runs) {
                    String t = r.text();
                    if (t != null) {
                        sb.append(t);
                    }
                }
                String mergedText = sb.toString();
                String escaped = mergedText.replace("\n", "\\n");
            }
            long consumed = 0L;
            boolean mergedNonEmpty = false;
            for (int i = 0; i < runs.size(); i++) {
                XWPFRun run = runs.get(i);
                if (isDrawingOrPictureRun(run)) {
                    // Drawings count as one character; only those past the split point are carried over
                    boolean afterSplit = consumed + 1 > leftLen && consumed >= leftLen;
                    if (afterSplit) {
                        boolean copied = false;
                        try {
                            XmlObject ctr = run.getCTR();
                            if (ctr != null) {
                                XmlObject newTrCTR = leftReusedPara.createRun().getCTR();
                                if (newTrCTR != null) {
                                    XmlObject copy = ctr.copy();
                                    newTrCTR.set(copy);
                                    copied = true;
                                    mergedNonEmpty = true;
                                }
                            }
                        } catch (Exception ignored) {}
                        if (!copied) {
                            try {
                                XWPFRun placeholder = leftReusedPara.createRun();
                                placeholder.setText("[image]", 0);
                                mergedNonEmpty = true;
                            } catch (Exception ignored) {}
                        }
                    }
                    consumed++;
                    continue;
                }
                String runText = run.text();
                runText = (runText == null) ? "" : runText;
                long runStart = consumed;
                long runEnd = consumed + runText.length();
                if (enableLog) {
                    String runEscaped = runText.replace("\n", "\\n");
                }
                if (runEnd <= leftLen) {
                    consumed += runText.length();
                    continue;
                }
                if (runStart < leftLen && runEnd > leftLen) {
                    int startChar = (int) (leftLen - runStart);
                    if (startChar < 0 || startChar > runText.length()) {
                        continue;
                    }
                    String remainder = runText.substring(startChar);
                    if (enableLog) {
                        String remainderEscaped = remainder.replace("\n", "\\n");
                    }
                    if (!mergedNonEmpty) {
                        String originalRemainder = remainder;
                        remainder = remainder.replaceAll("^[\\s\\n]+", "");
                        if (enableLog) {
                            originalRemainder.equals(remainder);
                        }
                    }
                    if (!remainder.isEmpty()) {
                        XWPFRun leftRun = leftReusedPara.createRun();
                        if (remainder.contains("\n")) {
                            String[] parts = remainder.split("\n", -1);
                            boolean first = true;
                            for (int p = 0; p < parts.length; p++) {
                                String part = parts[p];
                                if (!first) {
                                    leftRun.addBreak();
                                }
                                if (!part.isEmpty()) {
                                    if (first) {
                                        leftRun.setText(part, 0);
                                        first = false;
                                    } else {
                                        leftRun.setText(part);
                                    }
                                }
                                if (first) {
                                    first = false;
                                }
                            }
                        } else {
                            leftRun.setText(remainder, 0);
                        }
                        copyRunStyle(run, leftRun);
                        mergedNonEmpty = true;
                    }
                    consumed += runText.length();
                    continue;
                }
                if (runStart >= leftLen) {
                    XWPFRun newRun = leftReusedPara.createRun();
                    if (!runText.contains("\n")) {
                        newRun.setText(runText, 0);
                    } else {
                        String[] parts = runText.split("\n", -1);
                        boolean first = true;
                        for (int p = 0; p < parts.length; p++) {
                            String part = parts[p];
                            if (!first) {
                                newRun.addBreak();
                            }
                            if (!part.isEmpty()) {
                                if (first) {
                                    newRun.setText(part, 0);
                                    first = false;
                                } else {
                                    newRun.setText(part);
                                }
                            }
                            if (first) {
                                first = false;
                            }
                        }
                    }
                    copyRunStyle(run, newRun);
                    mergedNonEmpty = true;
                }
                consumed += runText.length();
            }
        } catch (Exception e) {
        }
    }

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
    
    /**
     * 插入文本：定位插入位置后拆分run并写入新文本；纯换行内容交给段落拆分或换行插入处理
     */
    private void processInsertText(XWPFParagraph paragraph, 
                                    List<XWPFRun> runs, WordSaveBean bean,
                                    Integer precomputed) {
        String insertText = bean.getInsertText();
        if (TextUtils.isEmpty(insertText)) return;
        
        // 检查是否是换行插入
        String normalized = insertText.replace(" ", "").replace("\t", "");
        if ("\n".equals(normalized) || "\r\n".equals(normalized) || "\r".equals(normalized)) {
            if (enableLog) {
                normalized.length();
            }
            if (bean.isParagraphSplit()) {
                processParagraphSplit(paragraph, runs, bean, precomputed);
            } else {
                // 普通换行插入：不创建新段落，仅添加换行符
                processNewlineInsert(paragraph, runs, bean, precomputed);
            }
            return;
        }
        
        // 计算插入位置
        int insertPosition = precomputed != null ? precomputed : findInsertPositionByAnchor(paragraph, runs, bean);
        
        if (enableLog) {
            runs.size();
            try {
                if (paragraph.getDocument() != null) {
                    paragraph.getDocument().getParagraphs().size();
                }
                insertText.substring(0, Math.min(8, insertText.length())).replace("\n", "\\n");
                bean.getHintParaIndexInMain();
                bean.getParagraphIndexForPoi();
            } catch (Throwable ignore) {}
        }
        
        if (insertPosition < 0) {
            if (enableLog) {
                bean.getParagraphIndexForPoi();
                if (insertText.length() > 30) {
                    new StringBuilder().append(insertText.substring(0, 30)).append("...");
                }
                if (bean.getBeforeText() != null) {
                    if (bean.getBeforeText().length() > 20) {
                        new StringBuilder().append(bean.getBeforeText().substring(0, 20)).append("...");
                    } else {
                        bean.getBeforeText();
                    }
                }
                if (bean.getAfterText() != null) {
                    if (bean.getAfterText().length() > 20) {
                        new StringBuilder().append(bean.getAfterText().substring(0, 20)).append("...");
                    } else {
                        bean.getAfterText();
                    }
                }
            }
            throw new SaveLocateSkipException("INSERT cannot locate position in POI paragraph (insertPosition=" + insertPosition + ")");
        }
        
        // 如果段落没有run，直接创建
        if (runs.isEmpty()) {
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            applyDefaultAttributes(newRun, bean);
            return;
        }
        
        // 计算总长度（包括Drawing字符）
        long totalLength = 0;
        boolean allEmptyRuns = true;
        for (XWPFRun run : runs) {
            if (isDrawingOrPictureRun(run)) {
                totalLength += 1; // Drawing计为1个字符
                allEmptyRuns = false; // 包含Drawing，不是空段落
            } else {
                String text = run.text();
                if (text != null && !text.isEmpty()) {
                    totalLength += text.length();
                    allEmptyRuns = false;
                }
            }
        }
        
        // 如果段落完全为空（只有空run），特殊处理
        if (allEmptyRuns) {
            // 空段落：直接写入第一个空run
            XWPFRun firstRun = runs.get(0);
            firstRun.setText(insertText, 0);
            applyDefaultAttributes(firstRun, bean);
            return;
        }
        
        if (insertPosition >= totalLength) {
            // 插入到段落末尾
            
            // 检查最后一个run是否以换行符结尾
            if (!runs.isEmpty()) {
                XWPFRun targetRun = (XWPFRun) util.TextFormatter.elementFromEnd(runs, 1);
                String text = targetRun.text();
                if (text != null && !text.isEmpty()) {
                    char lastChar = util.TextFormatter.charAtFromEnd(1, text);
                    if (lastChar == '\n' || lastChar == '\r' || lastChar == '\u000B') {
                        // 如果段落以换行符结尾，需要在换行符之前插入
                        String withoutLastChar = text.substring(0, text.length() - 1);
                        // 先设置最后一个run的文本为去掉换行符的文本
                        targetRun.setText(withoutLastChar, 0);
                        // 然后创建一个新的run来插入文本（确保在换行符之前）
                        XWPFRun newRun = paragraph.createRun();
                        newRun.setText(insertText, 0);
                        // 应用属性到新run
                        applyPreferredAttributes(targetRun, newRun, bean);
                        // 最后创建一个新的run来添加换行符（确保在文本之后）
                        XWPFRun brRun = paragraph.createRun();
                        brRun.setText(String.valueOf(lastChar), 0);
                        // 换行符run沿用原最后一个run的属性
                        copyRunAttributes(targetRun, brRun);
                        return;
                    }
                }
            }
            // 段落末尾直接追加
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            // 优先应用传递过来的属性
            if (bean.getTextAttributes() != null && bean.isPreserveAttributes()) {
                applyTextAttributes(newRun, bean.getTextAttributes());
            } else {
                applyPreferredAttributes((XWPFRun) util.TextFormatter.elementFromEnd(runs, 1), newRun, bean);
            }
        } else {
            // 插入到段落中间
            long currentPos = 0;
            for (int i = 0; i < runs.size(); i++) {
                XWPFRun run = runs.get(i);
                
                if (isDrawingOrPictureRun(run)) {
                    currentPos += 1;
                    if (currentPos > insertPosition) {
                        // 在Drawing所在位置插入新run
                        XWPFRun targetRun = paragraph.insertNewRun(toDirectRunIndex(paragraph, runs, i));
                        targetRun.setText(insertText, 0);
                        // 使用左侧run的属性
                        XWPFRun leftStyleRun = (i > 0) ? runs.get(i - 1) : null;
                        if (leftStyleRun != null) {
                            applyPreferredAttributes(leftStyleRun, targetRun, bean);
                        } else {
                            applyDefaultAttributes(targetRun, bean);
                        }
                        return;
                    }
                } else {
                    String text = run.text();
                    if (text == null) text = "";
                    long runLength = text.length();
                    
                    if (currentPos + runLength > insertPosition) {
                        // 在当前run中插入
                        int offsetInRun = (int)(insertPosition - currentPos);
                        
                        // 当前run属于SDT（Structured Document Tag）时，不拆分run，直接改写其文本
                        if (isSdtRun(runs.get(i))) {
                            XWPFRun sdtRun = runs.get(i);
                            String sdtText = sdtRun.text();
                            if (sdtText == null) sdtText = "";
                            
                            // 确保offsetInRun不超过文本长度
                            offsetInRun = Math.max(0, Math.min(offsetInRun, sdtText.length()));
                            
                            // 在指定位置拼入插入文本
                            String newText = util.TextFormatter.appendSubstring(offsetInRun, sdtText,
                                new StringBuilder().append(sdtText.substring(0, offsetInRun)).append(insertText));
                            
                            // 保留run中的换行元素
                            setRunTextPreservingBreaks(sdtRun, newText);
                            CrashLogger.debugOnce("BugTrace", "processInsertText-sdt", TextFormatter.format("processInsertText: SDT in-place insert at run[", i, "] pos=", offsetInRun, " insert='").append(insertText).append("'").toString());
                            return;
                        }
                        
                        // runs中的索引换算为段落直接子run的索引
                        int targetIndex = toDirectRunIndex(paragraph, runs, i);
                        
                        // 根据offsetInRun选择不同的插入方式
                        if (offsetInRun == 0 && i == 0) {
                            // 第一个run的开头：插入到索引0
                            XWPFRun targetRun = paragraph.insertNewRun(0);
                            targetRun.setText(insertText, 0);
                            // 使用当前run的属性
                            applyPreferredAttributes(runs.get(0), targetRun, bean);
                        } else if (offsetInRun == 0) {
                            // 在当前run之前插入新run，样式优先取左侧run
                            XWPFRun targetRun = paragraph.insertNewRun(targetIndex);
                            targetRun.setText(insertText, 0);
                            XWPFRun leftStyleRun = findLeftStyleRun(runs, i - 1);
                            XWPFRun styleSource = (leftStyleRun != null) ? leftStyleRun : runs.get(i);
                            applyPreferredAttributes(styleSource, targetRun, bean);
                        } else if (offsetInRun >= runLength) {
                            // 在当前run末尾插入
                            XWPFRun newRun = paragraph.insertNewRun(targetIndex + 1);
                            newRun.setText(insertText, 0);
                            applyPreferredAttributes(runs.get(i), newRun, bean);
                        } else {
                            // 在当前run中间插入
                            // 检查offsetInRun位置的字符是否是换行符
                            boolean hasBreakAtOffset = false;
                            if (offsetInRun < runLength) {
                                char charAtOffset = text.charAt(offsetInRun);
                                hasBreakAtOffset = (charAtOffset == '\n' || charAtOffset == '\r');
                            }
                            
                            // 检查beforeText是否以换行符结尾
                            String beforeText = bean.getBeforeText();
                            boolean beforeHasBreak = false;
                            if (beforeText != null && !beforeText.isEmpty()) {
                                char lastChar = util.TextFormatter.charAtFromEnd(1, beforeText);
                                beforeHasBreak = (lastChar == '\n' || lastChar == '\r');
                            }
                            
                            // 如果offsetInRun位置是换行符，且beforeText不以换行符结尾，
                            // 说明插入点在换行符之前
                            if (hasBreakAtOffset && !beforeHasBreak) {
                                if (enableLog) {
                                    text.charAt(offsetInRun);
                                }
                                
                                if (i > 0) {
                                    // 在当前run之前插入新run，样式取前一个run
                                    XWPFRun prevRun = runs.get(i-1);
                                    XWPFRun targetRun = paragraph.insertNewRun(targetIndex);
                                    targetRun.setText(insertText, 0);
                                    applyPreferredAttributes(prevRun, targetRun, bean);
                                } else {
                                    // 第一个run：拆成 前半段 + 插入文本 + 后半段 三个run
                                    String headText = text.substring(0, offsetInRun);
                                    String tailText = text.substring(offsetInRun);
                                    
                                    // 检查headText末尾是否有换行符，如果有则将其移到tailText开头
                                    int breakIndex = headText.length() - 1;
                                    while (breakIndex >= 0 && (headText.charAt(breakIndex) == '\n' || headText.charAt(breakIndex) == '\r')) {
                                        breakIndex--;
                                    }
                                    // breakIndex现在指向最后一个非换行符字符，换行符在breakIndex+1到末尾
                                    if (breakIndex < headText.length() - 1) {
                                        // 有换行符需要移动
                                        String breakChars = headText.substring(breakIndex + 1);
                                        headText = headText.substring(0, breakIndex + 1);
                                        tailText = breakChars + tailText;
                                        if (enableLog) {
                                            breakChars.length();
                                            headText.replace("\n", "\\n");
                                            tailText.replace("\n", "\\n");
                                        }
                                    }
                                    
                                    // 1. 先填充当前run（保留headText）
                                    XWPFRun currentRun = runs.get(i);
                                    currentRun.setText(headText, 0);
                                    
                                    // 2. 在run之后立即创建新run插入内容
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1); // 在当前run和后续run之间
                                    insertRun.setText(insertText, 0);
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 然后创建tailText run
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    afterRun.setText(tailText, 0);
                                    copyRunAttributes(runs.get(i), afterRun);
                                }
                            } else {
                                // 检查当前run是否包含br元素，如果有，需要特殊处理
                                boolean hasBrElements = false;
                                int brCount = countBrElements(runs.get(i));
                                if (brCount > 0) {
                                    hasBrElements = true;
                                }
                                
                                if (hasBrElements) {
                                    // 当前run包含br元素：
                                    // 1. 将当前run分割为headText和tailText，headText中的br保持原位
                                    // 2. 在headText之后插入一个新的run用于插入文本
                                    // 3. 在新的run之后创建一个run用于tailText，tailText中的换行写为br
                                    
                                    String currentRunText = text;
                                    if (currentRunText == null) currentRunText = "";
                                    int splitPos = Math.min(offsetInRun, currentRunText.length());
                                    
                                    String headText = currentRunText.substring(0, splitPos);
                                    String tailText = currentRunText.substring(splitPos);
                                    
                                    if (enableLog) {
                                        currentRunText.replace("\n", "\\n");
                                    }
                                    
                                    // 1. 先填充当前run，按headText重建其中的文本和br元素
                                    XWPFRun currentRun = runs.get(i);
                                    setRunTextPreservingBreaks(currentRun, headText);
                                    
                                    // 2. 在当前run之后立即创建新run插入内容（不包含换行符）
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1); // 在当前run和后续run之间
                                    insertRun.setText(insertText, 0); // 不添加换行符
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 然后创建tailText run，tailText中的换行写为br元素
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    setTextWithBreaks(afterRun, tailText);
                                    copyRunAttributes(runs.get(i), afterRun);
                                } else {
                                    // 当前run没有br元素：按位置拆分为前后两段，中间插入新run
                                    String headText = text.substring(0, offsetInRun);
                                    String tailText = text.substring(offsetInRun);
                                    
                                    // 1. 先填充当前run（保留headText）
                                    XWPFRun currentRun = runs.get(i);
                                    currentRun.setText(headText, 0);
                                    
                                    // 2. 在当前run之后创建新的run插入内容
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1);
                                    insertRun.setText(insertText, 0);
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 创建新的run用于tailText（复制原run的属性）
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    afterRun.setText(tailText, 0);
                                    copyRunAttributes(runs.get(i), afterRun);
                                }
                            }
                        }
                        return;
                    }
                    
                    currentPos += runLength;
                }
            }
            
            // 如果没找到合适位置，追加到末尾
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            applyDefaultAttributes(newRun, bean);
        }
    }
    
    /**
     * 处理普通换行插入：在段落内插入换行符，不创建新段落
     */
    private void processNewlineInsert(XWPFParagraph paragraph, List<XWPFRun> runs, WordSaveBean bean, Integer precomputed) {
        
        int insertPosition = precomputed != null ? precomputed : findInsertPositionByAnchor(paragraph, runs, bean);
        if (enableLog) {
            runs.size();
        }
        
        if (insertPosition < 0) {
            return;
        }
        
        // 如果段落没有run，直接添加换行符
        if (runs.isEmpty()) {
            XWPFRun newRun = paragraph.createRun();
            newRun.addBreak();
            if (enableLog) {
                try {
                    if (paragraph.getDocument() != null) {
                        paragraph.getDocument().getParagraphs().size();
                    }
                    bean.getHintParaIndexInMain();
                } catch (Throwable ignore) {}
            }
            return;
        }
        
        // 计算当前总长度
        long currentPos = 0;
        long totalLen = 0;
        for (XWPFRun run : runs) {
            String t = run.text();
            if (t != null) {
                totalLen += t.length();
            }
        }
        
        // 如果插入位置在段落末尾，直接追加换行符
        if (insertPosition >= totalLen) {
            XWPFRun targetRun = (XWPFRun) util.TextFormatter.elementFromEnd(runs, 1);
            targetRun.addBreak();
            return;
        }
        
        // 逐个run遍历，找到插入位置
        for (int i = 0; i < runs.size(); i++) {
            XWPFRun run = runs.get(i);
            String text = run.text();
            if (text == null) text = "";
            
            long runLength = text.length();
            
            if (currentPos + runLength > insertPosition) {
                // 找到目标run，计算在该run中的偏移
                int pos = (int)(insertPosition - currentPos);
                
                // 如果位置在行首，在前一个run末尾添加换行符
                if (pos == 0 && i > 0) {
                    XWPFRun prevRun = runs.get(i - 1);
                    prevRun.addBreak();
                } else if (pos >= runLength) {
                    // 在当前run末尾添加换行符
                    run.addBreak();
                } else {
                    // 在当前run中间插入换行符
                    int targetIndex = toDirectRunIndex(paragraph, runs, i);
                    int brCount = countBrElements(runs.get(i));
                    
                    if (brCount > 0) {
                        // 有br元素：拆分文本，前后两部分各自保留原有br的位置
                        String currentText = text;
                        if (currentText == null) currentText = "";
                        
                        int splitPos = Math.min(pos, currentText.length());
                        String beforeText = currentText.substring(0, splitPos);
                        String afterText = currentText.substring(splitPos);
                        
                        // 按beforeText重建当前run的文本和br元素
                        setRunTextPreservingBreaks(runs.get(i), beforeText);
                        // 添加换行符
                        runs.get(i).addBreak();
                        
                        // 插入后半部分文本的 run（插入到正确位置：targetIndex+1）
                        XWPFRun afterRun = paragraph.insertNewRun(targetIndex + 1);
                        setTextWithBreaks(afterRun, afterText);
                        copyRunAttributes(runs.get(i), afterRun);
                        
                    } else {
                        // 没有br元素，直接通过切Text来插入换行符
                        String beforeText = text.substring(0, pos);
                        String afterText = text.substring(pos);
                        
                        runs.get(i).setText(beforeText, 0);
                        runs.get(i).addBreak();
                        
                        // 后半部分文本的 run（插入到正确位置：targetIndex+1）
                        XWPFRun afterRun = paragraph.insertNewRun(targetIndex + 1);
                        afterRun.setText(afterText, 0);
                        copyRunAttributes(runs.get(i), afterRun);
                    }
                }
                return;
            }
            
            currentPos += runLength;
        }
        
        // 如果还没找到位置，追加到末尾
        if (!runs.isEmpty()) {
            XWPFRun lastRun = (XWPFRun) util.TextFormatter.elementFromEnd(runs, 1);
            lastRun.addBreak();
        }
    }
    
    /**
     * 处理段落标记删除：先删除选中的普通文本，再把下一个段落的run追加到当前段落末尾并移除下一个段落
     */
    private void processParagraphBreakDelete(XWPFParagraph currentParagraph, WordSaveBean change) {
        try {
            String deletedText = change.getDeletedText();
            if (enableLog && deletedText != null) {
                deletedText.replace("\n", "\\n").replace("\r", "\\r");
            }
            
            // 去掉末尾的换行符，剩余部分按普通文本删除
            while (deletedText.length() > 0) {
                char lastChar = deletedText.charAt(deletedText.length() - 1);
                if (lastChar != '\n' && lastChar != '\r') {
                    break;
                }
                deletedText = deletedText.substring(0, deletedText.length() - 1);
            }
            if (!deletedText.isEmpty()) {
                // 临时改写选区结束位置和删除文本，删除完成后恢复
                long selectEndOffset = change.getSelectEndOffset();
                String originalDeletedText = change.getDeletedText();
                change.setSelectEndOffset(change.getSelectStartOffset() + deletedText.length());
                change.setDeletedText(deletedText);
                processDeleteText(currentParagraph, currentParagraph.getRuns(), change);
                change.setSelectEndOffset(selectEndOffset);
                change.setDeletedText(originalDeletedText);
            }
            
            org.apache.poi.xwpf.usermodel.XWPFDocument document = currentParagraph.getDocument();
            if (document == null) {
                return;
            }
            
            java.util.List<IBodyElement> bodyElements = document.getBodyElements();
            
            // 找到当前段落的索引
            int currentParaIndex = -1;
            for (int i = 0; i < bodyElements.size(); i++) {
                if (bodyElements.get(i) == currentParagraph) {
                    currentParaIndex = i;
                    break;
                }
            }
            
            if (currentParaIndex < 0) {
                return;
            }
            
            // 获取下一个段落
            if (currentParaIndex + 1 >= bodyElements.size()) {
                return; // 没有下一个段落，无法删除段落标记
            }
            
            IBodyElement nextElement = bodyElements.get(currentParaIndex + 1);
            if (!(nextElement instanceof XWPFParagraph)) {
                if (enableLog) {
                    nextElement.getClass();
                }
                return;
            }
            
            XWPFParagraph nextParagraph = (XWPFParagraph) nextElement;
            
            if (enableLog) {
                StringBuilder currentText = new StringBuilder();
                for (XWPFRun run : currentParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        currentText.append(runText);
                    }
                }
                StringBuilder nextText = new StringBuilder();
                for (XWPFRun run : nextParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        nextText.append(runText);
                    }
                }
                currentText.toString().replace("\n", "\\n");
                nextText.toString().replace("\n", "\\n");
            }
            
            // 将nextParagraph的所有run复制到currentParagraph末尾
            List<XWPFRun> allNextRuns = nextParagraph.getRuns();
            if (allNextRuns != null) {
                for (XWPFRun srcRun : allNextRuns) {
                    XWPFRun newRun = currentParagraph.createRun();
                    String text = srcRun.text();
                    // 文本中的\n转为br元素
                    if (text != null && !text.isEmpty()) {
                        if (text.contains("\n")) {
                            // 文本中有换行符，需要拆分处理
                            String[] parts = text.split("\n", -1);
                            boolean first = true;
                            for (String part : parts) {
                                if (!first) {
                                    newRun.addBreak();
                                }
                                if (!part.isEmpty()) {
                                    if (first) {
                                        newRun.setText(part, 0);
                                    } else {
                                        newRun.setText(part);
                                    }
                                }
                                first = false;
                            }
                        } else {
                            // 直接设置文本
                            newRun.setText(text, 0);
                        }
                    } else {
                        // 空文本，也设置一次以确保run存在
                        newRun.setText("", 0);
                    }
                    // 复制run的style
                    copyRunStyle(srcRun, newRun);
                }
            }
            
            // 删除nextParagraph
            document.removeBodyElement(currentParaIndex + 1);
            
            if (enableLog) {
                StringBuilder mergedText = new StringBuilder();
                for (XWPFRun run : currentParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        mergedText.append(runText);
                    }
                }
                mergedText.toString().replace("\n", "\\n");
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 处理合并段落：
     * 1. 删除第一个段落中从选区起点到段落末尾的内容
     * 2. 跳过第二个段落中被删除的部分，把剩余的run合并到第一个段落
     * 3. 移除第一个段落之后、直到第二个段落的所有元素
     */
    private void processParagraphMerge(XWPFDocument document, WordSaveBean bean, int startParaIndex, int endParaIndex) {
        try {
            if (startParaIndex < 0 || endParaIndex >= document.getBodyElements().size() || startParaIndex >= endParaIndex) {
                if (enableLog) {
                    document.getBodyElements().size();
                }
                return;
            }
            
            // 获取第一个段落
            IBodyElement startElement = document.getBodyElements().get(startParaIndex);
            if (!(startElement instanceof XWPFParagraph)) {
                return;
            }
            XWPFParagraph paragraph = (XWPFParagraph) startElement;
            
            // 选区起点相对于第一个段落开头的偏移量
            long startTextPos = bean.getSelectStartOffset() - bean.getParagraphStartOffset(); // 段落内的相对偏移
            
            // 获取第二个段落
            IBodyElement endElement = document.getBodyElements().get(endParaIndex);
            if (!(endElement instanceof XWPFParagraph)) {
                return;
            }
            XWPFParagraph endParagraph = (XWPFParagraph) endElement;
            
            // 计算第二个段落开头需要删除的长度
            long deleteLen = 0;
            String deletedText = bean.getDeletedText();
            if (deletedText != null && !deletedText.isEmpty()) {
                // 获取第二个段落的完整文本（图片计为一个占位字符）
                StringBuilder paraText = new StringBuilder();
                for (XWPFRun run : endParagraph.getRuns()) {
                    if (isDrawingOrPictureRun(run)) {
                        paraText.append('\ufffc');
                    } else {
                        String runText = run.text();
                        if (runText != null) paraText.append(runText);
                    }
                }
                
                // deletedText中属于第一个段落的字符数
                long newSubDelText = bean.getEndParagraphStartOffset() - bean.getSelectStartOffset();
                
                if (newSubDelText >= 0 && newSubDelText <= deletedText.length()) {
                    // deletedText全部属于第一个段落时，删除第二个段落的全部内容
                    if (newSubDelText == deletedText.length()) {
                        deleteLen = paraText.length();
                    } else if (newSubDelText <= deletedText.length()) {
                        // deletedText中属于第二个段落的部分
                        String deletedTextSubstring = deletedText.substring((int)newSubDelText);
                        // 统一换行符后比较
                        String normalizedParaText = paraText.toString().replace("\r\n", "\n").replace("\r", "\n");
                        String normalizedDeletedSub = deletedTextSubstring.replace("\r\n", "\n").replace("\r", "\n");
                        
                        if (enableLog) {
                            normalizedDeletedSub.length();
                            normalizedParaText.length();
                        }
                        
                        deleteLen = normalizedDeletedSub.length();
                        if (enableLog) {
                            bean.getSelectEndOffset();
                            bean.getEndParagraphStartOffset();
                        }
                        
                        // 在第二个段落中查找被删除部分的结束位置，与预估长度相差不超过5时采用
                        int matchEnd = findBestMatchEndPosition(normalizedParaText, normalizedDeletedSub, deleteLen);
                        if (matchEnd >= 0) {
                            long foundEnd = matchEnd;
                            if (Math.abs(foundEnd - deleteLen) <= 5L) {
                                deleteLen = foundEnd;
                            }
                        } else {
                            // 使用deletedText的最后几个字符在paraText中查找
                            int searchLen = Math.min(20, deletedText.length()); // 取最后20个字符
                            String searchPattern = deletedText.substring(deletedText.length() - searchLen);
                            searchPattern = searchPattern.replace("\r\n", "\n").replace("\r", "\n");
                            
                            int foundPos = normalizedParaText.indexOf(searchPattern);
                            if (foundPos >= 0) {
                                long foundEnd = foundPos + searchPattern.length();
                                if (Math.abs(foundEnd - deleteLen) <= 5L) {
                                    deleteLen = foundEnd;
                                }
                            }
                        }
                    } else {
                        deleteLen = paraText.length();
                    }
                } else {
                    deleteLen = 0;
                }
            }
            if (deleteLen < 0) {
                deleteLen = 0;
            }
            
            if (enableLog) {
                StringBuilder endParaText = new StringBuilder();
                for (XWPFRun run : endParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        endParaText.append(runText);
                    }
                }
                bean.getSelectEndOffset();
                bean.getEndParagraphStartOffset();
                endParaText.length();
                if (deletedText != null) {
                    deletedText.substring(Math.max(0, deletedText.length() - 30));
                }
            }
            
            copyParagraphProperties(endParagraph, paragraph);
            
            if (startTextPos >= 0) {
                // 删除从startTextPos到段落末尾的内容
                deleteTextFromEnd(paragraph, startTextPos);
            }
            
            // 从endParagraph复制剩余的runs到paragraph末尾
            mergeRemainingRuns(paragraph, endParagraph, deleteLen);
            
            // 从后往前删除，避免索引变化
            for (int i = endParaIndex; i > startParaIndex; i--) {
                document.removeBodyElement(i);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            List<XmlObject> brsToRemove = new ArrayList<>();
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
                                brsToRemove.add(object);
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
                for (XmlObject br : brsToRemove) {
                    XmlCursor brCur = br.newCursor();
                    brCur.removeXml();
                    brCur.dispose();
                }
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
            normalizedBefore = util.TextFormatter.substringTrimming(1, 0, normalizedBefore);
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

            List<XmlObject> brsToRemove = new ArrayList<>();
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

                            // The break is only marked here and removed after the walk, so the
                            // sibling walk is not disturbed. A deleted break adds nothing to the
                            // offset, which lets the next break land on the same offset and still
                            // qualify.
                            brsToRemove.add(obj);
                            removed++;
                            // continue moves on to the next sibling; since nothing is removed
                            // during the walk, no element is skipped.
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
                for (XmlObject br : brsToRemove) {
                    XmlCursor brCur = br.newCursor();
                    brCur.removeXml();
                    brCur.dispose();
                }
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
                                        CrashLogger.debugOnce(TAG, "searchParagraphInRange-skipEmpties",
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

    /**
     * Writes text into a run that has no text yet, turning each "\n" into a w:br.
     */
    private void setTextWithBreaks(XWPFRun run, String text) {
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

    /**
     * Matched by value against getOperationType(); every other type value falls to the default
     * branch and leaves the delta at 0.
     */
    protected static final int OPERATION_TYPE_CONTENT_MODIFIED = 0x4001;

    /**
     * Computes the delta for the paragraph index after executing the
     * current save operation.
     * <p>
     * Only operations of type {@link #OPERATION_TYPE_CONTENT_MODIFIED} whose end
     * paragraph index lies after a non-negative start paragraph index move the
     * index; the result is then the negated number of paragraphs between them.
     * Any other case, including a null bean, yields 0.
     */
    public int computeParagraphIndexDelta(final WordSaveBean saveEvent) {

        int delta = 0;

        // A null bean skips all checks and returns 0.
        if (saveEvent != null) {

            switch (saveEvent.getOperationType()) {

                case OPERATION_TYPE_CONTENT_MODIFIED:

                    final int eventStartIndex = saveEvent
                            .getStartParagraphIndexForPoi();
                    final int eventEndIndex = saveEvent
                            .getEndParagraphIndexForPoi();

                    // only update the delta if it's a genuine operation
                    if (eventStartIndex != eventEndIndex &&
                            eventStartIndex >= 0 && eventEndIndex >= 0) {

                        // nothing to do when the end does not follow the start
                        if (eventEndIndex <= eventStartIndex) {
                            // Leaves the switch with the delta still 0, so an end before the start
                            // gives no positive shift.
                            break;
                        }

                        // the index moves back by the number of paragraphs spanned
                        delta = -(eventEndIndex - eventStartIndex);
                    }

                    break;
                default:
                    break;
            }
        }

        return delta;
    }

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
            // Deliberate skip: propagate to the caller, unless text for this edit was already
            // deleted, in which case it is handled as a failure after a change
            if (!locateOk || bean.getDeletedText() == null || bean.getDeletedText().isEmpty()) {
                throw e;
            }
            locateEx = e;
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

    public boolean verifyOperationResult(XWPFDocument document, WordSaveBean bean) {
        // Missing input is treated as nothing to check, so the method reports success rather than
        // failure.
        if (document == null || bean == null) return true;

        try {
            // Only operation types 16384 and 16385 are checked; any other type falls through to
            // the final return and counts as verified.
            if (bean.getOperationType() == 16384) {
                String insertedText = bean.getInsertText();
                // Empty or pure line-break inserts leave no text to search for, so they pass
                // without a check.
                if (insertedText == null || insertedText.isEmpty() || "\n".equals(insertedText) || "\r\n".equals(insertedText)) {
                    return true;
                }
                if (bean.isParagraphSplit()) {
                    return true;
                }

                String afterText = bean.getAfterText();
                // Fewer than 3 characters of following text gives too little context for a
                // reliable match, so verification is skipped.
                if (afterText == null || afterText.length() < 3) return true;
                String trimmedAfter = afterText.trim();
                String afterPart = trimmedAfter.length() > 5 ? trimmedAfter.substring(0, 5) : trimmedAfter;

                // The pattern joins the last 5 inserted characters to the first 5 of the trimmed
                // following text, e.g. insert "hello world" and after "  again" give "worldagain".
                String insertPart = insertedText.length() > 5 ? insertedText.substring(insertedText.length() - 5) : insertedText;

                String searchPattern = insertPart + afterPart;
                String normSearch = normalizeText(searchPattern);

                for (org.apache.poi.xwpf.usermodel.IBodyElement element : document.getBodyElements()) {
                    if (element instanceof XWPFParagraph) {
                        XWPFParagraph p = (XWPFParagraph) element;
                        String pText = getParagraphText(p);
                        // A raw match or a match after normalizeText on both sides is enough; any
                        // paragraph containing it proves the insert landed.
                        if (pText.contains(searchPattern) || normalizeText(pText).contains(normSearch)) {
                            return true;
                        }
                    }
                }

                // This pass only runs when logging is on, and it returns false whether or not a
                // paragraph matches; errors inside it are swallowed so the result stays false.
                if (enableLog) {
                    try {
                        String normSearchSafe = normalizeText(searchPattern);
                        for (org.apache.poi.xwpf.usermodel.IBodyElement element : document.getBodyElements()) {
                            if (element instanceof XWPFParagraph) {
                                XWPFParagraph p = (XWPFParagraph) element;
                                String pText = getParagraphText(p);
                                if (pText != null && normalizeText(pText).contains(normSearchSafe)) {
                                    searchPattern.length();
                                    normSearchSafe.length();
                                    return false;
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                }

                return false;

            } else if (bean.getOperationType() == 16385) {
                String deletedText = bean.getDeletedText();
                // Paragraph merges and line-break deletions change structure rather than paragraph
                // text, so they are accepted without searching.
                if (bean.isParagraphMerge() || "\n".equals(deletedText) || "\r\n".equals(deletedText)) {
                    return true;
                }
                if (deletedText == null || deletedText.isEmpty()) return true;

                // 放宽验证条件，允许短文本删除
                if (deletedText.length() < 3) return true;

                String beforeText = bean.getBeforeText();
                String afterText = bean.getAfterText();

                // 如果上下文信息不足，跳过验证
                if (beforeText == null || beforeText.length() < 3 ||
                    afterText == null || afterText.length() < 3) {
                    return true;
                }

                // The expected joined text is up to 5 characters before the deletion followed by
                // up to 5 after it, e.g. "abcdefg" and "xyz123" give "cdefgxyz12".
                String beforePart = beforeText.length() > 5 ? beforeText.substring(beforeText.length() - 5) : beforeText;
                String afterPart = afterText.length() > 5 ? afterText.substring(0, 5) : afterText;
                String targetPattern = beforePart + afterPart;

                // 在验证删除时，先移除所有换行符用于匹配
                targetPattern = targetPattern.replace("\r\n", "").replace("\n", "").replace("\r", "");
                // After line breaks are removed the pattern can shrink below 4 characters, which
                // would match too loosely, so it passes.
                if (targetPattern.length() < 4) return true;

                String normTarget = normalizeText(targetPattern);

                for (org.apache.poi.xwpf.usermodel.IBodyElement element : document.getBodyElements()) {
                    if (element instanceof XWPFParagraph) {
                        XWPFParagraph p = (XWPFParagraph) element;
                        String pText = getParagraphText(p);

                        // 移除换行符后再进行匹配
                        pText = pText.replace("\r\n", "").replace("\n", "").replace("\r", "");

                        if (pText.contains(targetPattern) || normalizeText(pText).contains(normTarget)) {
                            return true;
                        }
                    }
                }

                if (enableLog) {
                    try {
                        String normTargetSafe = normalizeText(targetPattern);
                        for (org.apache.poi.xwpf.usermodel.IBodyElement element : document.getBodyElements()) {
                            if (element instanceof XWPFParagraph) {
                                XWPFParagraph p = (XWPFParagraph) element;
                                String pText = getParagraphText(p);
                                pText = pText.replace("\r\n", "").replace("\n", "").replace("\r", "");
                                if (normalizeText(pText).contains(normTargetSafe)) {
                                    normTargetSafe.length();
                                    return false;
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
    private DocumentSaveManager() {}
}
