/*
 * Applies one character-formatting change, such as bold, underline or font size, to a document
 * offset range by editing the element model directly. formatRange validates and clamps the range,
 * then collectLeafElements walks the leaf runs that cover it. Where a run crosses a range
 * boundary, splitLeafAt cuts it so only the covered part is changed. Each collected run gets a
 * cloned attribute that applyFormatting edits, the leaf's attribute is replaced with it, and the
 * old and new attributes are recorded as an AttrChange. On request, buildSaveBean packs the range,
 * paragraph data, a content anchor and one text record per change into a WordSaveBean.
 */
package lib.android.wps.wp.edit;

import android.graphics.Color;
import android.view.View;

import ca.TextDocument;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.E_2;

import lib.android.wps.system.ViewHost;
import lib.android.wps.system.beans.WordSaveBean;
import lib.android.wps.wp.control.Word;

import n9.AttrHelper;
import n9.BranchElement;
import n9.CharAttribute;
import n9.CharAttributeImpl;
import n9.Document;
import n9.Element;
import n9.LeafElement;

/**
 * Model-Based Formatting API
 * 格式操作的高级 API。
 *
 */
public final class ModelBasedFormattingAPI {

    /**
     * Resolved once in the constructor and null when the host view is not a Word or its document
     * is not a TextDocument; formatRange checks this before anything else.
     */
    public final TextDocument document;
    public final TextEditManager textEditManager;
    public final boolean debugEnabled = E_2.w();

    // ── 结果 ────────────────────────────────────────────────────────────────────
    public static final class ApplyResult {
        /**
         * False on each failure path of formatRange, and then both saveBean and changes are null.
         */
        public final boolean success;
        /**
         * Null unless buildBean was requested and formatting succeeded.
         */
        public final WordSaveBean saveBean;
        /**
         * One entry per leaf run that was reformatted, in the order collectLeafElements returned
         * them.
         */
        public final ArrayList<AttrChange> changes;

        public ApplyResult(boolean success, String error,
                           WordSaveBean saveBean, ArrayList<AttrChange> changes) {
            this.success  = success;
            this.saveBean = saveBean;
            this.changes  = changes;
        }
    }

    public static final class AttrChange {
        /**
         * Offsets come from the leaf after any split, so they can be narrower than the run that
         * existed before the call.
         */
        public final long startOffset;
        public final long endOffset;
        /**
         * Null when cloning the leaf's original attribute gave null; newAttr then started from a
         * default attribute.
         */
        public final CharAttribute oldAttr;
        public final CharAttribute newAttr;

        public AttrChange(long s, long e, CharAttribute o, CharAttribute n) {
            this.startOffset = s;
            this.endOffset   = e;
            this.oldAttr     = o;
            this.newAttr     = n;
        }
    }

    // ── 构造 ────────────────────────────────────────────────────────────────────
    public ModelBasedFormattingAPI(ViewHost viewHost, TextEditManager textEditManager) {
        // Any exception while reading the view or its document is printed and swallowed, leaving
        // document null.
        TextDocument doc = null;
        try {
            if (viewHost != null) {
                View view = viewHost.getView();
                if (view instanceof Word) {
                    Document d = ((Word) view).getDocument();
                    if (d instanceof TextDocument) doc = (TextDocument) d;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        this.document       = doc;
        this.textEditManager = textEditManager;
    }

    // ── 格式应用 ────────────────────────────────────────────────────────────────

    /**
     * Apply formatting to range [start, end).
     *
     * @param start  start offset
     * @param end    end offset (exclusive)
     * @param type   formatting type
     * @param value  optional value (color int, font size float, etc.)
     * @param add    true = add attribute, false = remove attribute
     * @param buildBean true = also build a WordSaveBean
     * @return ApplyResult with success flag and changes list
     */
    public final ApplyResult formatRange(long start, long end, FormattingType type,
                                   Number value, boolean add, boolean buildBean) {
        TextEditManager em = textEditManager;
        boolean debug = debugEnabled;
        if (debug) {
            Objects.toString(type);
            Objects.toString(value);
        }

        // Checks run in this order. Example: [5,5) fails as an invalid range; start 10 with a
        // document length of 10 fails as out of range.
        if (document == null) {
            return new ApplyResult(false, "Document is null", null, null);
        }
        if (start < 0 || end <= start) {
            return new ApplyResult(false, "Invalid range: [" + start + "," + end + "]", null, null);
        }
        long docLen = document.getLength();
        if (start >= docLen) {
            return new ApplyResult(false, "Start offset out of range: " +
                    start + " >= " + docLen, null, null);
        }
        // Only end is clamped: with a length of 20, a request for [3,50) becomes [3,20).
        end = Math.min(end, docLen);

        try {
            ArrayList<AttrChange> changes = new ArrayList<>();

            // Collecting can split runs in the model, and no step undoes those splits, even when a
            // later step returns failure.
            ArrayList<LeafHolder> leaves = collectLeafElements(start, end);
            if (leaves.isEmpty()) {
                return new ApplyResult(false, "No leaf elements found in range", null, null);
            }

            if (debug) {
                leaves.size();
            }

            for (LeafHolder holder : leaves) {
                LeafElement leaf = holder.leaf;
                // The clone keeps oldAttr as a snapshot of the state before formatting, while
                // newAttr is a second copy that can be edited freely.
                CharAttribute oldAttr0 = em.safeCloneAttribute(leaf.attr);
                CharAttribute newAttr = oldAttr0 != null
                        ? ((CharAttributeImpl) oldAttr0).clone()
                        : em.createDefaultCharAttr();
                Element srcElem = document.getElementAt(leaf.startOffset);
                applyFormatting(newAttr, type, value, add);
                // If the original attribute had a colour index of 0 or more and the edited one
                // reports less than 0, the old index is copied over. Errors here are only printed,
                // so the leaf still receives newAttr.
                if (oldAttr0 != null && newAttr != null) {
                    try {
                        AttrHelper helper = AttrHelper.instance;
                        int oldColorIdx = helper.getColorIndex(oldAttr0) ;
                        if (oldColorIdx >= 0 && helper.getColorIndex( newAttr) < 0) {
                            helper.setColorIndex(newAttr, oldColorIdx);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Swapping the leaf's attribute reference is what actually applies the formatting
                // to the document.
                leaf.attr = newAttr;
                changes.add(new AttrChange(leaf.startOffset, leaf.endOffset, oldAttr0, newAttr));
            }

            // 构建 WordSaveBean（可选）
            WordSaveBean saveBean = null;
            if (buildBean) {
                // The bean receives the clamped end, not the end the caller passed.
                saveBean = buildSaveBean(start, end, type, value, add, changes);
            }

            if (debug) {
                changes.size();
            }
            return new ApplyResult(true, null, saveBean, changes);

        } catch (Exception e) {
            // Leaves already updated before the exception keep their new attributes.
            return new ApplyResult(false, "Exception: " + e.getMessage(), null, null);
        }
    }

    // ── 收集叶元素 ──────────────────────────────────────────────────────────────

    public final ArrayList<LeafHolder> collectLeafElements(long start, long end) {
        // Starting at start, each step asks the document for the branch at cur and its child leaf
        // at cur, then moves cur to that leaf's end.
        ArrayList<LeafHolder> result = new ArrayList<>();
        long cur = start;
        // The walk stops after 10000 iterations even if cur has not reached end.
        int max = 10000;
        while (cur < end && max-- > 0) {
            try {
                Element el = document.getElementAt(cur);
                // A non-branch element ends the walk, and the runs gathered so far are returned.
                if (!(el instanceof BranchElement)) {
                    break;
                }
                BranchElement branch = (BranchElement) el;
                Element child = branch.getChildAt(cur);
                if (!(child instanceof LeafElement)) {
                    // A child that is not a leaf is stepped over one offset at a time.
                    cur++;
                    continue;
                }
                LeafElement leaf = (LeafElement) child;
                long leafStart = leaf.startOffset;
                long leafEnd   = leaf.endOffset;

                long clampStart = Math.max(leafStart, start);
                long clampEnd   = Math.min(leafEnd, end);

                // 需要分割叶元素时
                if (leafStart < start && leafEnd > end) {
                    // 选区完全位于叶元素内 → 分为三段
                    splitLeafAt(branch, leaf, start);
                    // After the first split, the child at start is the right piece. Splitting that
                    // piece at end leaves the middle run at start. Example: leaf [0,20) with range
                    // [5,10) becomes [0,5), [5,10), [10,20), and [5,10) is collected.
                    LeafElement rMid = (LeafElement) branch.getChildAt(start);
                    if (rMid != null) {
                        splitLeafAt(branch, rMid, end);
                        LeafElement mid = (LeafElement) branch.getChildAt(start);
                        if (mid != null) {
                            result.add(new LeafHolder(mid));
                        }
                    }
                    break;
                } else if (leafStart < start && leafEnd > start) {
                    // 叶元素左端在 start 之前 → 只取右半
                    splitLeafAt(branch, leaf, start);
                    // This branch only runs when the leaf ends at or before end, so the right
                    // piece [start, leafEnd) lies fully inside the range. cur jumps to its end.
                    LeafElement right = (LeafElement) branch.getChildAt(start);
                    if (right != null) {
                        long rEnd   = Math.min(right.endOffset, end);
                        result.add(new LeafHolder(right));
                        cur = right.endOffset;
                        continue;
                    }
                } else if (leafStart < end && leafEnd > end) {
                    // 叶元素右端在 end 之后 → 只取左半
                    splitLeafAt(branch, leaf, end);
                    // The original leaf keeps the left half. Example: leaf [10,30) with range
                    // [0,20) is shortened to [10,20), which is collected. The walk stops because
                    // end has been reached.
                    LeafElement left = (LeafElement) branch.getChildAt(leafStart);
                    if (left != null) {
                        long lStart = Math.max(leafStart, start);
                        result.add(new LeafHolder(left));
                    }
                    break;
                } else if (leafStart >= start && leafEnd <= end) {
                    // 完全在选区内
                    result.add(new LeafHolder(leaf));
                }
                // A run that matches none of the cases is skipped, but cur still moves past it.
                cur = leafEnd;
            } catch (Exception e) {
                // Any exception ends the walk, and the runs collected so far are returned.
                break;
            }
        }
        return result;
    }

    /**
     * Cuts a leaf in two at a document offset. The original leaf shrinks to the left part, and a
     * new leaf holding the rest is inserted directly after it in parent. Example: a leaf [10,25)
     * split at 14 gives local offset 4, a left part [10,14) and a right part [14,25).
     */
    public final void splitLeafAt(BranchElement parent, LeafElement leaf, long offset) {
        TextEditManager em = textEditManager;
        try {
            long s = leaf.startOffset;
            long e = leaf.endOffset;
            // An offset at or outside either end does nothing, which is why callers look up the
            // piece again with getChildAt instead of assuming a split happened.
            if (offset <= s || offset >= e) return;

            String fullText = leaf.getText();
            if (fullText == null || fullText.isEmpty()) return;
            int localOffset = (int)(offset - s);
            // The local offset is also checked against the text length, so a leaf whose text is
            // shorter than its offset span may be left unsplit.
            if (localOffset <= 0 || localOffset >= fullText.length()) return;

            String rightText  = fullText.substring(localOffset);

            // Taken from the unchanged leaf, so both halves keep the run's formatting.
            CharAttribute attrRight = em.safeCloneAttribute(leaf.attr);

            // 修改现有叶元素为左半
            leaf.setText(fullText.substring(0, localOffset));
            leaf.endOffset = offset;

            LeafElement rightLeaf = textEditManager.createLeafElement(
                    rightText, offset, e, attrRight);
            int leftIdx = em.getLeafIndex(parent, leaf);
            if (leftIdx < 0) return;
            // Inserting at leftIdx + 1 keeps the runs in document order.
            em.insertLeafAtIndex(parent, rightLeaf, leftIdx + 1);

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Wraps a leaf run chosen for formatting by collectLeafElements.
     */
    public static final class LeafHolder {
        public final LeafElement leaf;

        public LeafHolder(LeafElement leaf) {
            this.leaf = leaf;
        }
    }

    // ── 构建 WordSaveBean ──────────────────────────────────────────────────────

    public final WordSaveBean buildSaveBean(long start, long end, FormattingType type,
                                       Number value, boolean add,
                                       ArrayList<AttrChange> changes) {
        TextEditManager em = textEditManager;
        // Fills the bean with the selection, the type's attrId as the operation type, the add
        // flag, data on the first and last paragraphs, a content anchor and the change records. An
        // exception stops filling, and the partly filled bean is returned.
        WordSaveBean bean = new WordSaveBean();
        try {
            bean.setSelectStartOffset(start);
            bean.setSelectEndOffset(end);
            bean.setOperationType(type.attrId);
            bean.setAddAttr(add);

            // 起始段落
            long[] startInfo = em.getParagraphInfo(start);
            // The array is read as paragraph index, start offset, end offset and POI index at
            // positions 0 to 3. A null or shorter array leaves these fields unset.
            if (startInfo != null && startInfo.length >= 4) {
                bean.setStartParagraphIndex((int) startInfo[0]);
                bean.setStartParagraphIndexForPoi((int) startInfo[3]);
                bean.setStartParagraphStartOffset(startInfo[1]);
                bean.setStartParagraphEndOffset(startInfo[2]);
            }

            // 末尾段落
            long endQuery = end > start ? end - 1 : start;
            long[] endInfo = em.getParagraphInfo(endQuery);
            if (endInfo != null && endInfo.length >= 4) {
                bean.setEndParagraphIndex((int) endInfo[0]);
                bean.setEndParagraphIndexForPoi((int) endInfo[3]);
                bean.setEndParagraphStartOffset(endInfo[1]);
                bean.setEndParagraphEndOffset(endInfo[2]);
            }

            // 内容锚点
            textEditManager.saveContentAnchor(bean, start, end);

            // 原始文本调整数据
            if (!changes.isEmpty()) {
                // Records that describeChange returns as null are dropped. With no changes, no
                // adjust data is set at all.
                ArrayDeque<String> adjustData = new ArrayDeque<>();
                for (AttrChange ch : changes) {
                    String record = describeChange(ch, type, value);
                    if (record != null) adjustData.add(record);
                }
                bean.setOriginAdjustTextData(adjustData);
            }

        } catch (Exception e) {
            // ignore
        }
        return bean;
    }

    public final String describeChange(AttrChange ch, FormattingType type, Number value) {
        try {
            // Builds "start:end:old:new". For a font-size change on [5,10) with value 14.0f, the
            // record is "5:10:", then the old size text, then ":14.0".
            StringBuilder sb = new StringBuilder();
            sb.append(ch.startOffset).append(":").append(ch.endOffset);
            sb.append(":").append(attrValueToString(ch.oldAttr, type));
            sb.append(":");
            // For UNDERLINE the passed value is the underline colour, not the style, so the new
            // style is read back from the attribute instead.
            if (value != null && type != FormattingType.UNDERLINE) {
                sb.append(value.toString());
            } else {
                sb.append(attrValueToString(ch.newAttr, type));
            }
            if (debugEnabled) {
                type.name();
            }
            return sb.toString();
        } catch (Exception e) {
            // A null result makes buildSaveBean skip this change.
            return null;
        }
    }

    // ── 属性值转字符串 ───────────────────────────────────────────────────────────

    public static String attrValueToString(CharAttribute attr, FormattingType t) {
        // Gives "" for a null attribute, for a type with no case below and for any exception, so
        // its result is never null.
        if (attr == null) return "";
        try {
            switch (t) {
                case BOLD:            return String.valueOf(AttrHelper.instance.getBold(null, attr));
                case ITALIC:          return String.valueOf(AttrHelper.instance.getItalic(null,  attr));
                case UNDERLINE:       return String.valueOf(AttrHelper.instance.getUnderlineStyle(null, attr));
                case STRIKE_THROUGH:  return String.valueOf(AttrHelper.instance.getStrike( null, attr));
                case HIGHLIGHT:       return String.valueOf(AttrHelper.instance.getHighlight( null, attr));
                case FONT_SIZE:       return String.valueOf(AttrHelper.instance.getFontSize( null, attr));
                case FONT_COLOR:      return String.valueOf(AttrHelper.instance.getFontColor( null, attr));
                case FONT_NAME:       return String.valueOf(AttrHelper.instance.getFontName( null, attr));
                default:              return "";
            }
        } catch (Exception e) { return ""; }
    }

    // ── 格式设置辅助 ───────────────────────────────────────────────────────────

    public static void applyFormatting(CharAttribute attr, FormattingType t,
                                       Number value, boolean add) {
        // Edits attr in place. Exceptions are swallowed, so attr may be left partly changed or
        // unchanged.
        try {
            switch (t) {
                case BOLD:
                    AttrHelper.instance.setBold(attr, add);
                    break;
                case ITALIC:
                    AttrHelper.instance.setItalic(attr, add);
                    break;
                case UNDERLINE:
                    if (add) {
                        // Adding sets style 1 with the Integer value as the colour, or black for
                        // any other value. Removing only sets style 0 and leaves the colour as it
                        // was.
                        AttrHelper.instance.setUnderlineStyle(attr, (short) 1);
                        if (value instanceof Integer)
                            AttrHelper.instance.setUnderlineColor(attr, (Integer) value);
                        else
                            AttrHelper.instance.setUnderlineColor(attr, Color.BLACK);
                    } else {
                        AttrHelper.instance.setUnderlineStyle(attr, (short) 0);
                    }
                    break;
                case STRIKE_THROUGH:
                    AttrHelper.instance.setStrike(attr, add);
                    break;
                case HIGHLIGHT:
                    // Removing, or adding without an Integer value, sets the highlight to the
                    // constant 0xFFFFFFFF.
                    if (add && value instanceof Integer)
                        AttrHelper.instance.setHighlight(attr, (Integer) value);
                    else
                        AttrHelper.instance.setHighlight(attr, 0xFFFFFFFF);
                    break;
                case FONT_SIZE:
                    // Only Float and Integer are accepted, and an Integer is widened, so 12
                    // becomes 12.0f. Other Number types and the add flag have no effect here.
                    if (value instanceof Float || value instanceof Integer) {
                        float size = (value instanceof Float)
                                ? (Float) value : (Integer) value;
                        AttrHelper.instance.setFontSize(attr, size);
                    }
                    break;
                case FONT_COLOR:
                    // As with FONT_NAME below, the value is applied only when it is an Integer,
                    // whatever add is.
                    if (value instanceof Integer)
                        AttrHelper.instance.setFontColor(attr, (Integer) value);
                    break;
                case FONT_NAME:
                    if (value instanceof Integer)
                        AttrHelper.instance.setFontName(attr, (Integer)value);
                    break;
            }
        } catch (Exception e) {
            Objects.toString(t);
        }
    }
    /**
     * Each constant carries the short id that buildSaveBean stores as the operation type.
     */
    public enum FormattingType {
        BOLD((short) 4), ITALIC((short) 5), UNDERLINE((short) 8),
        STRIKE_THROUGH((short) 6), HIGHLIGHT((short) 11),
        FONT_SIZE((short) 1), FONT_COLOR((short) 3), FONT_NAME((short) 2);

        public final short attrId;
        FormattingType(short attrId) { this.attrId = attrId; }
    }
}
