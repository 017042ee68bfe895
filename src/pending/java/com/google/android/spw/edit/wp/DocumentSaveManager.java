package com.google.android.spw.edit.wp;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.google.android.spw.system.beans.WordSaveBean;

import text.FontManager;

import app.params.ParamReader;
import app.params.TextAttributes;
import app.core2.CrashLogger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;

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
}
