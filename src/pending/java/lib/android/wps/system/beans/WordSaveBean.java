/*
 * Holds one edit of a word-processing document as a mutable, Serializable record: selection
 * offsets and text, inserted and deleted text, character style values, paragraph alignment, indent
 * and list settings, and paragraph indexes in several numberings. Setters fill it and getters read
 * it back, with no checks between fields. Earlier per-paragraph values sit in insertion-ordered
 * maps keyed by Element and are read through the *Old methods, which return null or -1 for a null
 * or unrecorded element. The nested OperationReverseContent carries text, attributes, segments and
 * values kept for reversing the edit.
 */
package lib.android.wps.system.beans;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import lib.android.wps.wp.edit.TextEditManager;

import model.CharAttribute;
import model.Element;

/**
 * Only the implicit no-arg constructor exists, so each field keeps its initializer or Java default
 * until a setter runs; for example paragraphIndex starts at 0 while paragraphAlignment starts at
 * -1.
 */
public class WordSaveBean implements Serializable {

    /**
     * Nothing here orders the two selection offsets, so start can exceed end if the caller sets
     * them that way.
     */
    private long selectStartOffset;
    private long selectEndOffset;
    private String selectText;
    private boolean isAddAttr;
    /**
     * isEditTextBean tests this code against exactly two fixed values; any other value makes that
     * method return false.
     */
    private short operationType;
    private String underlineColor;
    private int editTextColor;
    private String editTextSize;
    private String editTextFont;
    /**
     * Defaults to 0, while the other style fields above default to null or 0 through Java
     * defaults.
     */
    private int highlightColor = 0;

    private String insertText;
    private String beforeText; // 插入操作前的前置锚点文本
    private String afterText;  // 插入操作前的后置锚点文本
    /**
     * Only stored here; the class never trims beforeText or afterText to this length itself.
     */
    private int anchorContextLength = 20; // 当前锚点范围长度
    private String deletedText;
    private long timestamp;
    /**
     * Stays null until set; unlike originAdjustTextData, its getter does not create an instance on
     * demand.
     */
    private OperationReverseContent reverseContent;
    private CharAttribute textAttributes;
    private boolean preserveAttributes;
    /**
     * Kept as an int, while the per-element map below stores Byte values, so the two hold
     * different widths.
     */
    private int paragraphAlignment = -1;
    /**
     * Lookups depend on Element's equals and hashCode; putting the same element again replaces its
     * value but keeps its original place in the iteration order.
     */
    private LinkedHashMap<Element, Byte> paraAlignmentMap = new LinkedHashMap<>();
    private int paragraphIndex;
    private int paragraphLeftIndent = -1;
    private int paragraphRightIndent = -1;
    /**
     * The delta starts at 0 with both adjust flags false.
     */
    private int indentDelta = 0;
    private boolean adjustLeftIndent = false;
    private boolean adjustRightIndent = false;
    /**
     * Same keying and ordering rules as paraAlignmentMap, with one map for each side.
     */
    private LinkedHashMap<Element, Integer> paraLeftIndentMap = new LinkedHashMap<>();
    private LinkedHashMap<Element, Integer> paraRightIndentMap = new LinkedHashMap<>();

    /**
     * listType and listID start at -1 while listLevel starts at 0, so a level of 0 cannot be told
     * apart from an unset level.
     */
    private int listType = -1;
    private int listID = -1;
    private int listLevel = 0;
    /**
     * Hold the list ID and level seen per element, read back through getParaListIDOld and
     * getParaListLevelOld.
     */
    private LinkedHashMap<Element, Integer> paraListIDMap = new LinkedHashMap<>();
    private LinkedHashMap<Element, Integer> paraListLevelMap = new LinkedHashMap<>();

    /**
     * The start paragraph's index and offsets form one group, mirrored by the end paragraph group
     * below.
     */
    private int startParagraphIndex;
    private long startParagraphStartOffset;
    private long startParagraphEndOffset;

    private int endParagraphIndex;
    private long endParagraphStartOffset;
    private long endParagraphEndOffset;

    /**
     * These table and Poi indexes default to 0, which looks the same as a real first index.
     */
    private int paragraphIndexForTable;
    private int startParagraphIndexForTablePoi;
    private int endParagraphIndexForTablePoi;

    private int paragraphIndexForPoi;
    private int startParagraphIndexForPoi;
    private int endParagraphIndexForPoi;

    /**
     * The accessor comes before its field; the field itself is declared further down with a
     * default of false.
     */
    public boolean isModelFontSizeOp() {
        return modelFontSizeOp;
    }

    public void setModelFontSizeOp(boolean modelFontSizeOp) {
        this.modelFontSizeOp = modelFontSizeOp;
    }

    private boolean modelFontSizeOp = false;

    /**
     * Null until set; the getter returns this same list reference, so changes made through it show
     * up here.
     */
    private List<TextEditManager.TextSegment> textSegments;
    /**
     * Created lazily by getOriginAdjustTextData instead of at construction.
     */
    private Queue<String> originAdjustTextData;

    public float getOriginFontSize() {
        return originFontSize;
    }

    public void setOriginFontSize(float originFontSize) {
        this.originFontSize = originFontSize;
    }

    /**
     * Defaults to -1, so a value of -1 means setOriginFontSize has not been called with a real
     * size.
     */
    private float originFontSize = -1;// 字号修改前的大小

    private boolean isAddNextData = true;// 默认要添加下一个选择段落字符属性

    public boolean isAddNextData() {
        return isAddNextData;
    }

    public void setAddNextData(boolean addNextData) {
        isAddNextData = addNextData;
    }

    public int getAnchorContextLength() {
        return anchorContextLength;
    }

    public void setAnchorContextLength(int anchorContextLength) {
        this.anchorContextLength = anchorContextLength;
    }


    public String getBeforeText() {
        return beforeText;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public String getAfterText() {
        return afterText;
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getStartParagraphIndex() {
        return startParagraphIndex;
    }

    public void setStartParagraphIndex(int startParagraphIndex) {
        this.startParagraphIndex = startParagraphIndex;
    }

    public long getStartParagraphStartOffset() {
        return startParagraphStartOffset;
    }

    public void setStartParagraphStartOffset(long startParagraphStartOffset) {
        this.startParagraphStartOffset = startParagraphStartOffset;
    }

    public long getStartParagraphEndOffset() {
        return startParagraphEndOffset;
    }

    public void setStartParagraphEndOffset(long startParagraphEndOffset) {
        this.startParagraphEndOffset = startParagraphEndOffset;
    }

    public int getEndParagraphIndex() {
        return endParagraphIndex;
    }

    public void setEndParagraphIndex(int endParagraphIndex) {
        this.endParagraphIndex = endParagraphIndex;
    }

    public long getEndParagraphStartOffset() {
        return endParagraphStartOffset;
    }

    public void setEndParagraphStartOffset(long endParagraphStartOffset) {
        this.endParagraphStartOffset = endParagraphStartOffset;
    }

    public long getEndParagraphEndOffset() {
        return endParagraphEndOffset;
    }

    public void setEndParagraphEndOffset(long endParagraphEndOffset) {
        this.endParagraphEndOffset = endParagraphEndOffset;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }


    public long getParagraphStartOffset() {
        return paragraphStartOffset;
    }

    public void setParagraphStartOffset(long paragraphStartOffset) {
        this.paragraphStartOffset = paragraphStartOffset;
    }

    public long getParagraphEndOffset() {
        return paragraphEndOffset;
    }

    public void setParagraphEndOffset(long paragraphEndOffset) {
        this.paragraphEndOffset = paragraphEndOffset;
    }

    /**
     * Declared after their accessors, both default to 0.
     */
    private long paragraphStartOffset;
    private long paragraphEndOffset;


    /**
     * Creates an ArrayDeque on the first call and returns that same instance afterwards, so offers
     * and polls persist across calls; after setOriginAdjustTextData(null) the next call starts a
     * fresh empty deque, and this default deque rejects null elements.
     */
    public Queue<String> getOriginAdjustTextData() {
        if(originAdjustTextData == null){
            originAdjustTextData = new ArrayDeque<>();
        }
        return originAdjustTextData;
    }

    /**
     * Any Queue implementation is accepted, so whether null elements are allowed then depends on
     * the queue passed in.
     */
    public void setOriginAdjustTextData(Queue<String> originAdjustTextData) {
        this.originAdjustTextData = originAdjustTextData;
    }

    public int getParagraphIndexForTable() {
        return paragraphIndexForTable;
    }

    public void setParagraphIndexForTable(int paragraphIndexForTable) {
        this.paragraphIndexForTable = paragraphIndexForTable;
    }

    /**
     * Returns the stored reference as is, which may be null.
     */
    public List<TextEditManager.TextSegment> getTextSegments() {
        return textSegments;
    }

    public void setTextSegments(List<TextEditManager.TextSegment> textSegments) {
        this.textSegments = textSegments;
    }


    // Getter和Setter方法
    public String getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(String underlineColor) {
        this.underlineColor = underlineColor;
    }

    public long getSelectStartOffset() {
        return selectStartOffset;
    }

    public void setSelectStartOffset(long selectStartOffset) {
        this.selectStartOffset = selectStartOffset;
    }

    public long getSelectEndOffset() {
        return selectEndOffset;
    }

    public void setSelectEndOffset(long selectEndOffset) {
        this.selectEndOffset = selectEndOffset;
    }

    public boolean isAddAttr() {
        return isAddAttr;
    }

    public void setAddAttr(boolean addAttr) {
        isAddAttr = addAttr;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public String getInsertText() {
        return insertText;
    }

    public void setInsertText(String insertText) {
        this.insertText = insertText;
    }

    public int getEditTextColor() {
        return editTextColor;
    }

    public void setEditTextColor(int editTextColor) {
        this.editTextColor = editTextColor;
    }

    public String getEditTextSize() {
        return editTextSize;
    }

    public void setEditTextSize(String editTextSize) {
        this.editTextSize = editTextSize;
    }

    public String getEditTextFont() {
        return editTextFont;
    }

    public void setEditTextFont(String editTextFont) {
        this.editTextFont = editTextFont;
    }

    public short getOperationType() {
        return operationType;
    }

    public void setOperationType(short operationType) {
        this.operationType = operationType;
    }

    /**
     * Returns true only when operationType equals one of these two fixed codes.
     */
    public boolean isEditTextBean() {
        return this.operationType == 16384 || this.operationType == 16385;
    }

    public String getDeletedText() {
        return deletedText;
    }

    public void setDeletedText(String deletedText) {
        this.deletedText = deletedText;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public OperationReverseContent getReverseContent() {
        return reverseContent;
    }

    public void setReverseContent(OperationReverseContent reverseContent) {
        this.reverseContent = reverseContent;
    }

    public CharAttribute getTextAttributes() {
        return textAttributes;
    }

    public void setTextAttributes(CharAttribute textAttributes) {
        this.textAttributes = textAttributes;
    }

    public boolean isPreserveAttributes() {
        return preserveAttributes;
    }

    public void setPreserveAttributes(boolean preserveAttributes) {
        this.preserveAttributes = preserveAttributes;
    }

    public int getParagraphAlignment() {
        return paragraphAlignment;
    }

    public void setParagraphAlignment(int paragraphAlignment) {
        this.paragraphAlignment = paragraphAlignment;
    }

    public int getParagraphLeftIndent() {
        return paragraphLeftIndent;
    }

    public void setParagraphLeftIndent(int paragraphLeftIndent) {
        this.paragraphLeftIndent = paragraphLeftIndent;
    }

    public int getParagraphRightIndent() {
        return paragraphRightIndent;
    }

    public void setParagraphRightIndent(int paragraphRightIndent) {
        this.paragraphRightIndent = paragraphRightIndent;
    }

    public int getIndentDelta() {
        return indentDelta;
    }

    public void setIndentDelta(int indentDelta) {
        this.indentDelta = indentDelta;
    }

    public boolean isAdjustLeftIndent() {
        return adjustLeftIndent;
    }

    public void setAdjustLeftIndent(boolean adjustLeftIndent) {
        this.adjustLeftIndent = adjustLeftIndent;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getListID() {
        return listID;
    }

    public void setListID(int listID) {
        this.listID = listID;
    }

    public int getListLevel() {
        return listLevel;
    }

    public void setListLevel(int listLevel) {
        this.listLevel = listLevel;
    }

    /**
     * Returns null both for a null element and for an element with no entry, so an absent entry
     * looks the same as a stored null.
     */
    public Integer getParaListIDOld(Element element) {
        if (element == null) {
            return null;
        }
        try {
            return paraListIDMap.get(element);
        } catch (Exception e) {
            // The message is read and discarded, and control falls through to return null.
            e.getMessage();
        }
        return null;
    }

    /**
     * A null element is ignored without notice, while a null listID is stored as the value.
     */
    public void setParaListIDOld(Element element, Integer listID) {
        if (element == null) {
            return;
        }
        paraListIDMap.put(element, listID);
    }

    /**
     * Same lookup rules as getParaListIDOld, applied to the level map.
     */
    public Integer getParaListLevelOld(Element element) {
        if (element == null) {
            return null;
        }
        try {
            return paraListLevelMap.get(element);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Same null rules as setParaListIDOld.
     */
    public void setParaListLevelOld(Element element, Integer listLevel) {
        if (element == null) {
            return;
        }
        paraListLevelMap.put(element, listLevel);
    }

    public boolean isAdjustRightIndent() {
        return adjustRightIndent;
    }

    public void setAdjustRightIndent(boolean adjustRightIndent) {
        this.adjustRightIndent = adjustRightIndent;
    }
    /**
     * Returns the stored left indent, or null when the element is null or was never recorded.
     */
    public Integer getParagraphLeftIndentOld(Element element) {
        if (element == null) {
            return null;
        }
        try {
            return paraLeftIndentMap.get(element);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * A repeated element overwrites its earlier offset, so only the last value recorded for a
     * paragraph survives.
     */
    public void setParagraphLeftIndentOld(Element element, Integer offset) {
        if (element == null) {
            return;
        }
        paraLeftIndentMap.put(element, offset);
    }

    /**
     * Mirrors getParagraphLeftIndentOld for the right-indent map.
     */
    public Integer getParagraphRightIndentOld(Element element) {
        if (element == null) {
            return null;
        }
        try {
            return paraRightIndentMap.get(element);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Same overwrite and null rules as setParagraphLeftIndentOld.
     */
    public void setParagraphRightIndentOld(Element element, Integer offset) {
        if (element == null) {
            return;
        }
        paraRightIndentMap.put(element, offset);
    }

    /**
     * Returns a primitive byte, so the stored Byte is unboxed; with no entry, or a stored null,
     * unboxing throws NullPointerException, which the catch turns into -1. For example, an
     * unrecorded element gives -1 and a recorded (byte) 2 gives 2, and a stored -1 looks the same
     * as a missing entry.
     */
    public byte getParagraphAlignmentOld(Element element) {
        if (element == null) {
            return -1;
        }
        try {
            return paraAlignmentMap.get(element);
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * A null alignment is stored as given and later read back as -1.
     */
    public void setParagraphAlignmentOld(Element element, Byte alignment) {
        if (element == null) {
            return;
        }
        paraAlignmentMap.put(element, alignment);
    }

    /**
     * These Poi indexes are stored separately from paragraphIndex and the start and end indexes,
     * and are never derived from them.
     */
    public int getParagraphIndexForPoi() {
        return paragraphIndexForPoi;
    }

    public void setParagraphIndexForPoi(int paragraphIndexForPoi) {
        this.paragraphIndexForPoi = paragraphIndexForPoi;
    }

    public int getStartParagraphIndexForTablePoi() {
        return startParagraphIndexForTablePoi;
    }

    public void setStartParagraphIndexForTablePoi(int startParagraphIndexForTablePoi) {
        this.startParagraphIndexForTablePoi = startParagraphIndexForTablePoi;
    }

    public int getStartParagraphIndexForPoi() {
        return startParagraphIndexForPoi;
    }

    public void setStartParagraphIndexForPoi(int startParagraphIndexForPoi) {
        this.startParagraphIndexForPoi = startParagraphIndexForPoi;
    }

    public int getEndParagraphIndexForTablePoi() {
        return endParagraphIndexForTablePoi;
    }

    public void setEndParagraphIndexForTablePoi(int endParagraphIndexForTablePoi) {
        this.endParagraphIndexForTablePoi = endParagraphIndexForTablePoi;
    }

    public int getEndParagraphIndexForPoi() {
        return endParagraphIndexForPoi;
    }

    public void setEndParagraphIndexForPoi(int endParagraphIndexForPoi) {
        this.endParagraphIndexForPoi = endParagraphIndexForPoi;
    }

    // 反向操作内容类
    public static class OperationReverseContent implements Serializable {
        /**
         * Fixes the nested class's stream version; the outer class declares none, so Java
         * serialization computes its identifier from the class structure.
         */
        private static final long serialVersionUID = 1L;

        private String reverseText;
        private CharAttribute reverseAttributes;
        /**
         * Defaults to 0 like any int field until setReverseAttrID runs.
         */
        private int reverseAttrID;
        /**
         * Serializing this map works only if the map and all of its values are serializable;
         * otherwise Java serialization throws NotSerializableException.
         */
        private Map<String, Object> reverseAttributeValues; // 支持任意类型属性值
        /**
         * Typed as Object, so callers must cast these old and new values back to whatever type
         * they stored.
         */
        private Object reverseOldValue; // 支持任意类型的旧值
        private Object reverseNewValue; // 支持任意类型的新值


        private List<TextEditManager.TextSegment> reverseSegments;

        public List<TextEditManager.TextSegment> getReverseSegments() {
            return reverseSegments;
        }

        public void setReverseSegments(List<TextEditManager.TextSegment> reverseSegments) {
            this.reverseSegments = reverseSegments;
        }

        public String getReverseText() {
            return reverseText;
        }

        public void setReverseText(String reverseText) {
            this.reverseText = reverseText;
        }

        public CharAttribute getReverseAttributes() {
            return reverseAttributes;
        }

        public void setReverseAttributes(CharAttribute reverseAttributes) {
            this.reverseAttributes = reverseAttributes;
        }

        public int getReverseAttrID() {
            return reverseAttrID;
        }

        public void setReverseAttrID(int reverseAttrID) {
            this.reverseAttrID = reverseAttrID;
        }

        /**
         * Returns the map reference itself, so changes made by the caller also change this object.
         */
        public Map<String, Object> getReverseAttributeValues() {
            return reverseAttributeValues;
        }

        public void setReverseAttributeValues(Map<String, Object> reverseAttributeValues) {
            this.reverseAttributeValues = reverseAttributeValues;
        }

        public Object getReverseOldValue() {
            return reverseOldValue;
        }

        public void setReverseOldValue(Object reverseOldValue) {
            this.reverseOldValue = reverseOldValue;
        }

        public Object getReverseNewValue() {
            return reverseNewValue;
        }

        public void setReverseNewValue(Object reverseNewValue) {
            this.reverseNewValue = reverseNewValue;
        }
    }

    /**
     * Prints only the selection, text, style, font size, timestamp and listType fields; the
     * paragraph offsets, indents, alignment, the maps and reverseContent are left out.
     */
    @Override
    public String toString() {
        // A null String field prints as null inside its quotes, for example selectText='null'.
        return "WordSaveBean{" +
            "selectStartOffset=" + selectStartOffset +
            ", selectEndOffset=" + selectEndOffset +
            ", selectText='" + selectText + '\'' +
            ", isAddAttr=" + isAddAttr +
            ", operationType=" + operationType +
            ", underlineColor='" + underlineColor + '\'' +
            ", editTextColor=" + editTextColor +
            ", editTextSize='" + editTextSize + '\'' +
            ", editTextFont='" + editTextFont + '\'' +
            ", highlightColor=" + highlightColor +
            ", originFontSize=" + originFontSize +
            ", insertText='" + insertText + '\'' +
            ", isAddNextData=" + isAddNextData +
            ", deletedText='" + deletedText + '\'' +
            ", timestamp=" + timestamp +
            ", listType=" + listType +
            '}';
    }

}
