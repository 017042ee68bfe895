package com.google.android.spw.edit.wp;

import com.google.android.spw.system.beans.WordSaveBean;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

// Checks whether a saved Word document reflects an insert or delete operation, and holds small
// nested value holders.
// Members used here, declared elsewhere in the class:
//   public DocumentSaveManager(int mode)
//   private String getParagraphText(XWPFParagraph paragraph)
//   private String normalizeText(String s)
public class DocumentSaveManager {
    /**
     * Read once per instance, so the extra matching pass below follows the setting at
     * construction, not later changes.
     */
    private final boolean enableLog = CrashLogger.Settings.isInfoEnabled();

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

    /**
     * The single shared instance is created through the int constructor; the no-argument
     * constructor stays private.
     */
    public static final class InstanceHolder {
        public static final DocumentSaveManager INSTANCE = new DocumentSaveManager(0);
    }

    public static final class ParagraphLocation {
        public final XWPFParagraph paragraph; public final int charOffset; public final boolean anchoredAtStart;

        public ParagraphLocation(XWPFParagraph p, int offset, boolean start) {
            this.paragraph = p; this.charOffset = offset; this.anchoredAtStart = start;
        }
    }

    public static final class ParagraphPosition {
        public final int index; public final long offset; public final XWPFParagraph paragraph;
        public ParagraphPosition(int index, long offset, XWPFParagraph paragraph) {
            this.index = index; this.offset = offset; this.paragraph = paragraph;
        }
    }
}
