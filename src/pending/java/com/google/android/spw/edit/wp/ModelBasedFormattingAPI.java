/*
 * Applies one character-formatting change (bold, italic, underline, strike-through, highlight,
 * size, colour or font) to the leaf elements covering an offset range of the TileIndex model taken
 * from the control's PageViewer. applyFormattingToRange validates and clamps the range, has
 * collectAndSplitLeafElements split leaves at the range edges so each collected leaf lies wholly
 * inside, then replaces each leaf's attributes with a formatted clone and records old and new
 * attributes as AttributedRange entries. Those ranges, with paragraph positions, can then be
 * packed into a WordSaveBean as encoded string records. Leaf creation, indexing, insertion,
 * attribute cloning, paragraph lookup and anchors are all delegated to the TextEditManager passed
 * in.
 */
package com.google.android.spw.edit.wp;

import app.edit.AttributedRange;
import app.edit.FormattingProvider;
import app.edit.PageViewer;
import app.edit.SaveResult;
import app.params.AttributeSet2;
import app.params.Document2;
import app.params.ElementBase;
import app.params.ParamReader;
import app.params.Paragraph;
import app.params.TextAttributes;
import app.params.TextElement;
import app.params.TextLeaf;
import app.tile.TileIndex;
import app.core2.CrashLogger;

import com.google.android.spw.system.EditControl;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.edit.FormattingType;

import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于模型操作Word文档格式的API类
 *
 * 功能特点：
 * - 直接操作文档模型中Leaf Element的attributes
 * - 范围内Leaf Element的拆分逻辑
 * - 功能支持：加粗、斜体、下划线、删除线、高亮、字号、字体颜色、字体
 */
public class ModelBasedFormattingAPI implements FormattingProvider {
    private static final String TAG = "ModelBasedFormattingAPI";

    // 日志开关
    private final boolean enableLog = CrashLogger.isInfoEnabled();

    private final EditControl control;
    /**
     * Resolved once in the constructor; null when the control's view is not a PageViewer holding a
     * TileIndex, and every apply call then fails with "Document is null".
     */
    private final TileIndex document;
    private final TextEditManager textEditManager;

    public ModelBasedFormattingAPI(EditControl control, TextEditManager textEditManager) {
        this.control = control;
        this.document = getDocumentFromControl(control);
        this.textEditManager = textEditManager;
    }

    /**
     * 应用格式到给定的属性集
     */
    private void applyFormatToAttribute(TextAttributes targetAttr, TextAttributes sourceAttr,
                                       FormattingType operationType, Object value, boolean addAttr) {
        // Mutates targetAttr in place; any exception is swallowed, so a failure partway leaves
        // earlier setter calls applied and the caller still installs these attributes.
        try {
            switch (operationType) {
                // Bold, italic and strike-through ignore value and set the flag to addAttr, so
                // removal is the same call with false.
                case BOLD:
                    ParamReader.INSTANCE.setBold(targetAttr, addAttr);
                    break;
                case ITALIC:
                    ParamReader.INSTANCE.setItalic(targetAttr, addAttr);
                    break;
                case UNDERLINE:
                    // Adding underline sets font style 1 and a colour index taken from an Integer
                    // value, else the fixed default constant; removing only resets font style to 0
                    // and leaves the colour index as it was.
                    if (addAttr) {
                        ParamReader.INSTANCE.setFontStyle(targetAttr, 1);
                        if (value instanceof Integer) {
                            ParamReader.INSTANCE.setColorIndex(targetAttr, (Integer) value);
                        } else {
                            ParamReader.INSTANCE.setColorIndex(targetAttr, 0xFF000000);
                        }
                    } else {
                        ParamReader.INSTANCE.setFontStyle(targetAttr, 0);
                    }
                    break;
                case STRIKE_THROUGH:
                    ParamReader.INSTANCE.setStrikeThrough(targetAttr, addAttr);
                    break;
                case HIGHLIGHT:
                    // Highlight uses the Integer value only when adding; removal, or a non-Integer
                    // value, writes -1.
                    if (addAttr && value instanceof Integer) {
                        ParamReader.INSTANCE.setBorderWidth(targetAttr, (Integer) value);
                    } else {
                        ParamReader.INSTANCE.setBorderWidth(targetAttr, -1);
                    }
                    break;
                case FONT_SIZE:
                    // Integer sizes are widened to float, e.g. 12 becomes 12.0f; any other value
                    // type leaves the size untouched.
                    if (value instanceof Float || value instanceof Integer) {
                        float fontSize = value instanceof Float ? (Float) value : ((Integer) value).floatValue();
                        ParamReader.INSTANCE.setFontSize(targetAttr, fontSize);
                    }
                    break;
                case FONT_COLOR:
                    // The colour and font cases act only on Integer values; anything else leaves
                    // the attributes unchanged.
                    if (value instanceof Integer) {
                        ParamReader.INSTANCE.setAlignment(targetAttr, (Integer) value);
                    }
                    break;
                case FONT_NAME:
                    if (value instanceof Integer) {
                        ParamReader.INSTANCE.setMode(targetAttr, (Integer) value);
                    }
                    break;
            }
        } catch (Exception e) {
            // 应用格式失败时忽略
        }
    }

    /**
     * 收集并拆分指定范围内的Leaf元素
     * 核心逻辑：遍历DOM树，收集指定范围内的Leaf元素，并拆分部分覆盖的元素
     */
    private List<LeafHolder> collectAndSplitLeafElements(long startOffset, long endOffset) {
        // Walks the range leaf by leaf from startOffset, splitting leaves that cross either edge
        // so every collected holder covers offsets inside [startOffset, endOffset); these splits
        // change the paragraph in place before any formatting is applied.
        List<LeafHolder> result = new ArrayList<>();
        long currentOffset = startOffset;

        // Hard cap on loop passes, since a non-text leaf advances the offset by only one per pass.
        int maxIterations = 10000;
        int iterationCount = 0;

        while (currentOffset < endOffset && iterationCount < maxIterations) {
            iterationCount++;
            try {
                TextElement element = document.find(currentOffset);
                // Stops at the first offset not inside a Paragraph, so a range reaching another
                // element kind is cut short there.
                if (!(element instanceof Paragraph)) {
                    break;
                }

                Paragraph paragraph = (Paragraph) element;
                TextElement leafElement = paragraph.getLeafAt(currentOffset);

                // Non-text leaves are stepped over one offset at a time.
                if (!(leafElement instanceof TextLeaf)) {
                    currentOffset += 1;
                    continue;
                }

                TextLeaf leaf = (TextLeaf) leafElement;
                long leafStart = leaf.start;
                long leafEnd = leaf.end;

                long intersectStart = Math.max(leafStart, startOffset);
                long intersectEnd = Math.min(leafEnd, endOffset);

                // Example: leaf [0,10) with range [3,6): the first split gives [0,3) and [3,10),
                // the lookup at 3 finds [3,10), the second split gives [3,6) and [6,10), and [3,6)
                // is collected; nothing else can be in range, so the loop ends.
                if (leafStart < startOffset && leafEnd > endOffset) {
                    // Leaf覆盖整个范围：两端各拆分一次，取中间部分
                    splitLeafAtPosition(paragraph, leaf, startOffset);
                    TextLeaf middleLeaf = (TextLeaf) paragraph.getLeafAt(startOffset);
                    if (middleLeaf != null) {
                        splitLeafAtPosition(paragraph, middleLeaf, endOffset);
                        TextLeaf rangeLeaf = (TextLeaf) paragraph.getLeafAt(startOffset);
                        if (rangeLeaf != null) {
                            result.add(new LeafHolder(rangeLeaf));
                        }
                    }
                    break;
                }

                // A leaf wholly inside the range is taken as is.
                if (leafStart >= startOffset && leafEnd <= endOffset) {
                    result.add(new LeafHolder(leaf));
                } else if (leafStart < startOffset && startOffset < leafEnd) {
                    // The leaf crosses only the start (the case where it also passes endOffset
                    // returned above), so its right part from startOffset is collected and the
                    // scan resumes at that part's end. Example: leaf [0,8) with range [5,20)
                    // yields [5,8) and next offset 8.
                    splitLeafAtPosition(paragraph, leaf, startOffset);
                    TextLeaf rightLeaf = (TextLeaf) paragraph.getLeafAt(startOffset);
                    if (rightLeaf != null) {
                        long splitEnd = Math.min(rightLeaf.end, endOffset);
                        result.add(new LeafHolder(rightLeaf));
                        currentOffset = rightLeaf.end;
                        continue;
                    }
                } else if (leafStart < endOffset && endOffset < leafEnd) {
                    // The leaf crosses only the end: after splitting, the lookup at leafStart
                    // finds the left part [leafStart, endOffset), which is the piece collected,
                    // and the range is exhausted. Example: leaf [15,25) with range [5,20) collects
                    // [15,20).
                    splitLeafAtPosition(paragraph, leaf, endOffset);
                    TextLeaf rightLeaf = (TextLeaf) paragraph.getLeafAt(leafStart);
                    if (rightLeaf != null) {
                        long splitStart = Math.max(leafStart, startOffset);
                        result.add(new LeafHolder(rightLeaf));
                    }
                    break;
                }

                // The next pass starts at this leaf's end, so adjacent leaves are visited in
                // order.
                currentOffset = leafEnd;

            } catch (Exception e) {
                // On any error the leaves collected so far are returned and splits already made
                // stay in the model.
                break;
            }
        }

        return result;
    }

    /**
     * 在指定位置拆分TextLeaf元素
     */
    private void splitLeafAtPosition(Paragraph paragraph, TextLeaf leaf, long splitOffset) {
        // Splits only when splitOffset is strictly inside the leaf; the original leaf object
        // becomes the left half and a new leaf with cloned attributes is inserted right after it.
        // Example: leaf [10,20) with text abcdefghij split at 14 keeps abcd on [10,14) and adds
        // efghij on [14,20).
        try {
            long leafStart = leaf.start;
            long leafEnd = leaf.end;

            if (splitOffset <= leafStart || splitOffset >= leafEnd) {
                return;
            }

            String fullText = leaf.getText();
            if (fullText == null || fullText.isEmpty()) {
                return;
            }

            int textSplitIndex = (int) (splitOffset - leafStart);
            // The offset delta must also fall strictly inside the text itself, because the leaf's
            // offset span and its text length are checked separately.
            if (textSplitIndex <= 0 || textSplitIndex >= fullText.length()) {
                return;
            }

            String leftText = fullText.substring(0, textSplitIndex);
            String rightText = fullText.substring(textSplitIndex);

            // Cloned before the split so the new right leaf does not share an attribute object
            // with the left half.
            TextAttributes sourceAttributes = safeCloneAttribute(leaf.attributes);

            // 修改左半部分
            leaf.setText(leftText);
            leaf.end = splitOffset;

            // 创建右半部分
            long rightStart = splitOffset;
            long rightEnd = leafEnd;
            TextLeaf rightLeaf = createLeafElement(rightText, rightStart, rightEnd, sourceAttributes);

            // 插入到Paragraph中
            int leftIndex = getLeafIndex(paragraph, leaf);
            // The right half is inserted only when the left leaf is found in the paragraph.
            if (leftIndex >= 0) {
                insertLeafAtIndex(paragraph, rightLeaf, leftIndex + 1);
            }

        } catch (Exception e) {
            // 拆分失败时保持原样
        }
    }

    /**
     * 创建TextLeaf实例 - 使用 TextEditManager
     */
    private TextLeaf createLeafElement(String text, long start, long end, TextAttributes attrs) {
        return textEditManager.createLeafElement(text, start, end, attrs);
    }

    /**
     * 获取Leaf元素在Paragraph中的索引 - 使用 TextEditManager
     */
    private int getLeafIndex(Paragraph paragraph, TextLeaf leaf) {
        return textEditManager.getLeafIndex(paragraph, leaf);
    }

    /**
     * 在指定索引处插入Leaf元素 - 使用 TextEditManager
     */
    private void insertLeafAtIndex(Paragraph paragraph, TextLeaf leaf, int index) {
        textEditManager.insertLeafAtIndex(paragraph, leaf, index);
    }

    /**
     * 获取段落信息数组 - 使用 TextEditManager
     */
    private long[] getParagraphInfo(long offset) {
        return textEditManager.getParagraphInfo(offset);
    }

    /**
     * 创建默认字符属性 - 使用 TextEditManager
     */
    private TextAttributes createDefaultCharAttr() {
        return textEditManager.createDefaultCharAttr();
    }

    /**
     * 安全克隆属性 - 使用 TextEditManager
     */
    private TextAttributes safeCloneAttribute(TextAttributes attr) {
        return textEditManager.safeCloneAttribute(attr);
    }

    /**
     * 创建格式化保存Bean
     */
    private WordSaveBean createFormattingSaveBean(long selectStart, long selectEnd,
                                                 FormattingType operationType, Object value, boolean addAttr,
                                                 List<AttributedRange> ranges) {
        // Fills what it can; an exception stops filling and the partly populated bean is still
        // returned.
        WordSaveBean bean = new WordSaveBean();
        try {
            bean.setSelectStartOffset(selectStart);
            bean.setSelectEndOffset(selectEnd);
            bean.setOperationType(operationType.attrId);
            bean.setAddAttr(addAttr);

            long[] startParaInfo = getParagraphInfo(selectStart);
            // Paragraph info is read by position: [0] paragraph index, [1] start offset, [2] end
            // offset, [3] POI paragraph index; a null or shorter array leaves these fields unset.
            if (startParaInfo != null && startParaInfo.length >= 4) {
                bean.setStartParagraphIndex((int) startParaInfo[0]);
                bean.setStartParagraphIndexForPoi((int) startParaInfo[3]);
                bean.setStartParagraphStartOffset(startParaInfo[1]);
                bean.setStartParagraphEndOffset(startParaInfo[2]);
            }

            // selectEnd is exclusive, so the last selected character is looked up; for [5,12) the
            // end paragraph is the one holding offset 11.
            long endOffset = selectEnd > selectStart ? selectEnd - 1 : selectStart;
            long[] endParaInfo = getParagraphInfo(endOffset);
            if (endParaInfo != null && endParaInfo.length >= 4) {
                bean.setEndParagraphIndex((int) endParaInfo[0]);
                bean.setEndParagraphIndexForPoi((int) endParaInfo[3]);
                bean.setEndParagraphStartOffset(endParaInfo[1]);
                bean.setEndParagraphEndOffset(endParaInfo[2]);
            }

            saveContentAnchor(bean, selectStart, selectEnd);

            if (ranges != null && !ranges.isEmpty()) {
                // One encoded record per range, in range order; ranges whose encoding fails are
                // left out.
                ArrayDeque<String> originAdjustTextData = new ArrayDeque<>();
                for (AttributedRange range : ranges) {
                    String formattingRecord = encodeFormattingRecord(range, operationType, value);
                    if (formattingRecord != null) {
                        originAdjustTextData.add(formattingRecord);
                    }
                }
                bean.setOriginAdjustTextData(originAdjustTextData);
            }

        } catch (Exception e) {
            // 出错时返回已填充的部分
        }
        return bean;
    }

    /**
     * 保存内容锚点 - 使用 TextEditManager
     */
    private void saveContentAnchor(WordSaveBean bean, long start, long end) {
        textEditManager.saveContentAnchor(bean, start, end);
    }

    /**
     * 编码格式化记录
     */
    private String encodeFormattingRecord(AttributedRange range, FormattingType operationType, Object value) {
        // Record format is start:end:old:new. Example: a FONT_SIZE change on [3,6) with value
        // 14.0f gives 3:6:<old>:14.0, where old is read from startAttributes.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(range.startOffset).append(":").append(range.endOffset).append(":");

            String oldValue = extractAttributeValue(range.startAttributes, null, operationType);
            sb.append(oldValue).append(":");

            // The new value is the caller's value as text, except for UNDERLINE or a null value,
            // where it is read back from endAttributes.
            String newValue = value != null && operationType != FormattingType.UNDERLINE ?
                             value.toString() : extractAttributeValue(range.endAttributes, null, operationType);

            sb.append(newValue);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 提取属性值作为字符串
     */
    private String extractAttributeValue(TextAttributes startAttr, TextAttributes endAttr, FormattingType operationType) {
        // Null attributes give an empty string, as do unhandled operation types and exceptions.
        if (startAttr == null) {
            return "";
        }
        try {
            // Each case passes endAttr first and startAttr second to the ParamReader getter; both
            // callers here pass null for endAttr.
            switch (operationType) {
                case BOLD:
                    return String.valueOf(ParamReader.INSTANCE.isEnabled(endAttr, startAttr));
                case ITALIC:
                    return String.valueOf(ParamReader.INSTANCE.isItalic(endAttr, startAttr));
                case UNDERLINE:
                    return String.valueOf(ParamReader.INSTANCE.getBorderWidth(endAttr, startAttr));
                case STRIKE_THROUGH:
                    return String.valueOf(ParamReader.INSTANCE.isBlink(endAttr, startAttr));
                case HIGHLIGHT:
                    return String.valueOf(ParamReader.INSTANCE.getRegionId(endAttr, startAttr));
                case FONT_SIZE:
                    return String.valueOf(ParamReader.INSTANCE.getLineHeight(endAttr, startAttr));
                case FONT_COLOR:
                    return String.valueOf(ParamReader.INSTANCE.getColor(endAttr, startAttr));
                case FONT_NAME:
                    return String.valueOf(ParamReader.INSTANCE.getRowCount(endAttr, startAttr));
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public SaveResult applyFormattingToRange(long selectStart, long selectEnd,
                                           FormattingType operationType, Object value, boolean addAttr) {
        // The default path always builds the save bean.
        return applyFormattingToRange(selectStart, selectEnd, operationType, value, addAttr, true);
    }

    /**
     * 应用格式化到范围，支持是否创建save bean的控制
     */
    public SaveResult applyFormattingToRange(long selectStart, long selectEnd,
                                           FormattingType operationType, Object value, boolean addAttr, boolean createSaveBean) {
        // Checks run in order: model present, non-negative start with a non-empty range, start
        // inside the document.
        if (document == null) {
            return SaveResult.failure("Document is null");
        }

        if (selectStart < 0 || selectEnd <= selectStart) {
            return SaveResult.failure("Invalid range: [" + selectStart + "," + selectEnd + "]");
        }

        long docLength = document.getLength();
        if (selectStart >= docLength) {
            return SaveResult.failure("Start offset out of range: " + selectStart + " >= " + docLength);
        }

        // The end is clamped to the document length; e.g. length 100 with [90,150) becomes
        // [90,100).
        selectEnd = Math.min(selectEnd, docLength);

        try {
            List<AttributedRange> ranges = new ArrayList<>();

            // 收集并拆分范围内的Leaf元素
            List<LeafHolder> affectedLeaves = collectAndSplitLeafElements(selectStart, selectEnd);

            // An empty collection is a failure, and no bean is built.
            if (affectedLeaves == null || affectedLeaves.isEmpty()) {
                return SaveResult.failure("No leaf elements found in range");
            }

            // 逐个操作Leaf元素的attributes
            for (LeafHolder leafHolder : affectedLeaves) {
                ElementBase leaf = leafHolder.leaf;

                // Two clones: the first stays untouched as the recorded old state and the second
                // is mutated, so each range holds separate before and after objects; a null first
                // clone falls back to default character attributes.
                TextAttributes oldAttrsClone = safeCloneAttribute(leaf.attributes);
                // The clone must be an AttributeSet2; otherwise the cast throws and the call
                // returns a failure, with the splits already applied.
                TextAttributes newAttrs = oldAttrsClone != null ?
                         ((AttributeSet2) oldAttrsClone).clone() :
                         createDefaultCharAttr();

                // The attributes of the element found at the leaf start are passed as sourceAttr.
                TextElement parentElement = document.find(leaf.start);
                TextAttributes parentAttrs = parentElement != null ? parentElement.getAttribute() : null;

                applyFormatToAttribute(newAttrs, parentAttrs, operationType, value, addAttr);

                // Carries the old getEdgeType value onto the new attributes when the new value is
                // negative.
                preserveHyperlinkIdIfNeeded(oldAttrsClone, newAttrs, leaf.start, leaf.end, operationType);

                // Assigning the new attributes is the actual model change; the range below records
                // both states.
                leaf.attributes = newAttrs;

                AttributedRange attrRange = new AttributedRange(
                    leaf.start, leaf.end, oldAttrsClone, newAttrs
                );
                ranges.add(attrRange);
            }

            WordSaveBean saveBean = null;
            // With createSaveBean false the result still carries the ranges, with a null bean.
            if (createSaveBean) {
                saveBean = createFormattingSaveBean(
                    selectStart, selectEnd, operationType, value, addAttr, ranges
                );
            }

            return SaveResult.success(saveBean, ranges);

        } catch (Exception e) {
            // An exception here reports failure, but splits and attribute changes made before it
            // remain in the model.
            return SaveResult.failure("Exception: " + e.getMessage());
        }
    }

    /**
     * 保留超链接id：新属性没有超链接id时沿用旧属性的
     */
    private void preserveHyperlinkIdIfNeeded(TextAttributes oldAttrs, TextAttributes newAttrs,
                                            long start, long end, FormattingType operationType) {
        // Acts only when the old value is non-negative and the new one negative, so a non-negative
        // new value is kept; errors are printed and otherwise ignored.
        if (oldAttrs == null || newAttrs == null) {
            return;
        }
        try {
            int oldHyperlinkId = ParamReader.INSTANCE.getEdgeType(oldAttrs);
            if (oldHyperlinkId < 0) {
                return;
            }
            int newHyperlinkId = ParamReader.INSTANCE.getEdgeType(newAttrs);
            if (newHyperlinkId < 0) {
                ParamReader.INSTANCE.setEdgeType(newAttrs, oldHyperlinkId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从 EditControl 获取 Document
     */
    private TileIndex getDocumentFromControl(EditControl control) {
        // Returns null for a null control, a view that is not a PageViewer, a document that is not
        // a TileIndex, or an exception.
        if (control == null) return null;
        try {
            View view = control.getView();
            if (view instanceof PageViewer) {
                PageViewer pageViewer = (PageViewer) view;
                Document2 doc = pageViewer.getDocument();
                if (doc instanceof TileIndex) {
                    return (TileIndex) doc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String mess = e.getMessage();
        }
        return null;
    }

    /**
     * 包装类，用于持有需要修改的Leaf元素
     */
    public static final class LeafHolder {
        /**
         * Leaf whose attributes applyFormattingToRange replaces; after splitting it lies inside
         * the requested range.
         */
        public final TextLeaf leaf;
        public LeafHolder(TextLeaf leaf) {
            this.leaf = leaf;
        }
    }
}
