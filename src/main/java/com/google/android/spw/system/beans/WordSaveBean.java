/*
 * Holds the data of one document edit: selection and paragraph offsets and indices, formatting
 * values, inserted or deleted text, and the earlier per-paragraph alignment, indent and list
 * values. Callers fill the bean through setters and the set...Old and put helpers, which record
 * per-paragraph values in insertion-ordered maps keyed by TextElement. The matching getters read
 * those values back, and the map and list getters return the bean's own collections rather than
 * copies. A nested OperationReverseContent carries its own attribute, value, segment and text
 * fields and is attached through setReverseContent. Several fields start at sentinels such as -1
 * or Integer.MIN_VALUE, and the has... methods test against those sentinels.
 */
package com.google.android.spw.system.beans;

import app.edit.FileEvent;
import app.params.TextAttributes;
import app.params.TextElement;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Mutable, serializable record of one editing operation, holding selection, paragraph positions,
 * formatting values and prior per-paragraph state. Every field, including the TextElement keys and
 * the FileEvent and TextAttributes values, must be serializable, or writing the bean throws
 * NotSerializableException.
 */
public class WordSaveBean implements Serializable {
    /**
     * Fixed stream version: deserialization compares it with the class's value, so changing it
     * makes beans written earlier fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String afterText;
    private String beforeText;
    private String deletedText;
    private int editTextColor;
    private String editTextFont;
    private String editTextSize;
    private long endParagraphEndOffset;
    private int endParagraphIndex;
    private int endParagraphIndexForTablePoi;
    private long endParagraphStartOffset;
    private String insertAnchorAfterText;
    private String insertAnchorBeforeText;
    private String insertText;
    private boolean isAddAttr;
    private String mergeAfterText;
    private String mergeBeforeText;
    /**
     * Stored as a short; isEditTextBean widens it to int to compare it with its two codes.
     */
    private short operationType;
    /**
     * Left null at construction and created on first call to getOriginAdjustTextData, so code that
     * reads the field directly can still see null.
     */
    private Queue<String> originAdjustTextData;
    private long paragraphEndOffset;
    private long paragraphFingerprint;
    private int paragraphIndex;
    private int paragraphIndexForPoi;
    private int paragraphIndexForTable;
    private long paragraphStartOffset;
    private boolean preserveAttributes;
    private OperationReverseContent reverseContent;
    private long selectEndOffset;
    private long selectStartOffset;
    private String selectText;
    private String splitSegmentAfterText;
    private String splitSegmentBeforeText;
    private long startParagraphEndOffset;
    private int startParagraphIndex;
    private int startParagraphIndexForTablePoi;
    private long startParagraphStartOffset;
    private TextAttributes textAttributes;
    private List<FileEvent> textSegments;
    private long timestamp;
    private String underlineColor;
    /**
     * These two start at -1, while the other ...ForPoi and ...ForTablePoi index fields above start
     * at Java's default 0, so a caller cannot treat 0 as "unset" for all of them alike.
     */
    private int startParagraphIndexForPoi = -1;
    private int endParagraphIndexForPoi = -1;
    private int highlightColor = 0;
    private boolean modelFontSizeOp = false;
    /**
     * Starts at -1.0f; in the shown code it is only stored, returned and printed by toString.
     */
    private float originFontSize = -1.0f;
    /**
     * The only boolean here that starts true; every other boolean field starts false.
     */
    private boolean isAddNextData = true;
    /**
     * A stored number only: nothing in this class uses it to shorten or check
     * insertAnchorBeforeText or insertAnchorAfterText.
     */
    private int anchorContextLength = 20;
    /**
     * Starts at -1, unlike highlightColor and indentDelta, which start at 0.
     */
    private int paragraphAlignment = -1;
    /**
     * A LinkedHashMap keeps keys in first-insertion order; putting an existing key again replaces
     * its value but keeps its place. Lookups rely on TextElement's equals and hashCode, so a
     * different but equal element finds the same entry.
     */
    private LinkedHashMap<TextElement, Byte> paraAlignmentMap = new LinkedHashMap();
    private int paragraphLeftIndent = -1;
    private int paragraphRightIndent = -1;
    private int indentDelta = 0;
    private boolean adjustLeftIndent = false;
    private boolean adjustRightIndent = false;
    private LinkedHashMap<TextElement, Integer> paraLeftIndentMap = new LinkedHashMap();
    private LinkedHashMap<TextElement, Integer> paraRightIndentMap = new LinkedHashMap();
    /**
     * The old and new special-indent maps are filled together by putParaSpecialIndent, so each key
     * present in one is present in the other unless a caller edits a map through its getter.
     */
    private LinkedHashMap<TextElement, Integer> paraSpecialIndentOldMap = new LinkedHashMap();
    private LinkedHashMap<TextElement, Integer> paraSpecialIndentNewMap = new LinkedHashMap();
    /**
     * Both stay -1 until putParaSpecialIndent copies the offsets of the element it was given.
     */
    private long targetParaStartOffset = -1;
    private long targetParaEndOffset = -1;
    /**
     * Integer.MIN_VALUE marks "no value"; hasMergedNextParaSpecialIndent tests for it.
     */
    private int mergedNextParaSpecialIndent = Integer.MIN_VALUE;
    private boolean paragraphSplit = false;
    private boolean paragraphMerge = false;
    /**
     * -1 marks "no hint"; hasHintParaIndexInMain accepts only values of 0 or more.
     */
    private int hintParaIndexInMain = -1;
    /**
     * Holds each offset at most once, in the order first added; see addExtraAffectedParaOffset.
     */
    private List<Long> extraAffectedParaOffsets = new ArrayList();
    private boolean containsImage = false;
    private int imageCount = 0;
    /**
     * listType and listID start at -1 and listLevel at 0, so a level of 0 cannot be told apart
     * from an unset level.
     */
    private int listType = -1;
    private int listID = -1;
    private int listLevel = 0;
    /**
     * Filled by setParaListIDOld and setParaListLevelOld with the same rules as the alignment map:
     * null keys are skipped, null values are stored.
     */
    private LinkedHashMap<TextElement, Integer> paraListIDMap = new LinkedHashMap();
    private LinkedHashMap<TextElement, Integer> paraListLevelMap = new LinkedHashMap();

    /**
     * Static nested class, so it holds no reference to an enclosing bean and can be serialized on
     * its own. Its fields start as null or 0 and are changed only through the setters below.
     */
    public static class OperationReverseContent implements Serializable {
        private static final long serialVersionUID = 1;
        private int reverseAttrID;
        /**
         * This map and the two Object fields below hold arbitrary values; writing the bean throws
         * NotSerializableException if any of them is not serializable.
         */
        private Map<String, Object> reverseAttributeValues;
        private TextAttributes reverseAttributes;
        private Object reverseNewValue;
        private Object reverseOldValue;
        private List<FileEvent> reverseSegments;
        private String reverseText;

        public int getReverseAttrID() {
            return this.reverseAttrID;
        }

        public Map<String, Object> getReverseAttributeValues() {
            return this.reverseAttributeValues;
        }

        public TextAttributes getReverseAttributes() {
            return this.reverseAttributes;
        }

        public Object getReverseNewValue() {
            return this.reverseNewValue;
        }

        public Object getReverseOldValue() {
            return this.reverseOldValue;
        }

        public List<FileEvent> getReverseSegments() {
            return this.reverseSegments;
        }

        public String getReverseText() {
            return this.reverseText;
        }

        public void setReverseAttrID(int reverseAttrID) {
            this.reverseAttrID = reverseAttrID;
        }

        public void setReverseAttributeValues(Map<String, Object> reverseAttributeValues) {
            this.reverseAttributeValues = reverseAttributeValues;
        }

        public void setReverseAttributes(TextAttributes reverseAttributes) {
            this.reverseAttributes = reverseAttributes;
        }

        public void setReverseNewValue(Object reverseNewValue) {
            this.reverseNewValue = reverseNewValue;
        }

        public void setReverseOldValue(Object reverseOldValue) {
            this.reverseOldValue = reverseOldValue;
        }

        public void setReverseSegments(List<FileEvent> reverseSegments) {
            this.reverseSegments = reverseSegments;
        }

        public void setReverseText(String reverseText) {
            this.reverseText = reverseText;
        }
    }

    public Queue<String> getOriginAdjustTextData() {
        // Lazily creates an empty ArrayDeque, so callers can offer to the queue without a null
        // check. An ArrayDeque rejects null elements with NullPointerException.
        if (this.originAdjustTextData == null) {
            this.originAdjustTextData = new ArrayDeque();
        }
        return this.originAdjustTextData;
    }

    /**
     * Passing null is allowed; the next getOriginAdjustTextData call then replaces it with a fresh
     * empty queue.
     */
    public void setOriginAdjustTextData(Queue<String> originAdjustTextData) {
        this.originAdjustTextData = originAdjustTextData;
    }

    public OperationReverseContent getReverseContent() {
        return this.reverseContent;
    }

    public void setReverseContent(OperationReverseContent reverseContent) {
        this.reverseContent = reverseContent;
    }

    public TextAttributes getTextAttributes() {
        return this.textAttributes;
    }

    public void setTextAttributes(TextAttributes textAttributes) {
        this.textAttributes = textAttributes;
    }

    /**
     * Returns the stored list itself, or null if none was set; changes made through it change the
     * bean.
     */
    public List<FileEvent> getTextSegments() {
        return this.textSegments;
    }

    public void setTextSegments(List<FileEvent> textSegments) {
        this.textSegments = textSegments;
    }

    public long getSelectStartOffset() {
        return this.selectStartOffset;
    }

    public void setSelectStartOffset(long selectStartOffset) {
        this.selectStartOffset = selectStartOffset;
    }

    public long getSelectEndOffset() {
        return this.selectEndOffset;
    }

    public void setSelectEndOffset(long selectEndOffset) {
        this.selectEndOffset = selectEndOffset;
    }

    public String getSelectText() {
        return this.selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public boolean isAddAttr() {
        return this.isAddAttr;
    }

    public void setAddAttr(boolean addAttr) {
        this.isAddAttr = addAttr;
    }

    public short getOperationType() {
        return this.operationType;
    }

    public void setOperationType(short operationType) {
        this.operationType = operationType;
    }

    public String getUnderlineColor() {
        return this.underlineColor;
    }

    public void setUnderlineColor(String underlineColor) {
        this.underlineColor = underlineColor;
    }

    public int getEditTextColor() {
        return this.editTextColor;
    }

    public void setEditTextColor(int editTextColor) {
        this.editTextColor = editTextColor;
    }

    public String getEditTextSize() {
        return this.editTextSize;
    }

    public void setEditTextSize(String editTextSize) {
        this.editTextSize = editTextSize;
    }

    public String getEditTextFont() {
        return this.editTextFont;
    }

    public void setEditTextFont(String editTextFont) {
        this.editTextFont = editTextFont;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getInsertText() {
        return this.insertText;
    }

    public void setInsertText(String insertText) {
        this.insertText = insertText;
    }

    public String getDeletedText() {
        return this.deletedText;
    }

    public void setDeletedText(String deletedText) {
        this.deletedText = deletedText;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getParagraphIndex() {
        return this.paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public long getParagraphStartOffset() {
        return this.paragraphStartOffset;
    }

    public void setParagraphStartOffset(long paragraphStartOffset) {
        this.paragraphStartOffset = paragraphStartOffset;
    }

    public long getParagraphEndOffset() {
        return this.paragraphEndOffset;
    }

    public void setParagraphEndOffset(long paragraphEndOffset) {
        this.paragraphEndOffset = paragraphEndOffset;
    }

    public long getParagraphFingerprint() {
        return this.paragraphFingerprint;
    }

    public void setParagraphFingerprint(long paragraphFingerprint) {
        this.paragraphFingerprint = paragraphFingerprint;
    }

    public int getParagraphIndexForPoi() {
        return this.paragraphIndexForPoi;
    }

    public void setParagraphIndexForPoi(int paragraphIndexForPoi) {
        this.paragraphIndexForPoi = paragraphIndexForPoi;
    }

    public int getEndParagraphIndexForPoi() {
        return this.endParagraphIndexForPoi;
    }

    public void setEndParagraphIndexForPoi(int endParagraphIndexForPoi) {
        this.endParagraphIndexForPoi = endParagraphIndexForPoi;
    }

    public int getStartParagraphIndexForPoi() {
        return this.startParagraphIndexForPoi;
    }

    public void setStartParagraphIndexForPoi(int startParagraphIndexForPoi) {
        this.startParagraphIndexForPoi = startParagraphIndexForPoi;
    }

    public int getParagraphIndexForTable() {
        return this.paragraphIndexForTable;
    }

    public void setParagraphIndexForTable(int paragraphIndexForTable) {
        this.paragraphIndexForTable = paragraphIndexForTable;
    }

    public int getStartParagraphIndexForTablePoi() {
        return this.startParagraphIndexForTablePoi;
    }

    public void setStartParagraphIndexForTablePoi(int startParagraphIndexForTablePoi) {
        this.startParagraphIndexForTablePoi = startParagraphIndexForTablePoi;
    }

    public int getEndParagraphIndexForTablePoi() {
        return this.endParagraphIndexForTablePoi;
    }

    public void setEndParagraphIndexForTablePoi(int endParagraphIndexForTablePoi) {
        this.endParagraphIndexForTablePoi = endParagraphIndexForTablePoi;
    }

    public int getStartParagraphIndex() {
        return this.startParagraphIndex;
    }

    public void setStartParagraphIndex(int startParagraphIndex) {
        this.startParagraphIndex = startParagraphIndex;
    }

    public long getStartParagraphStartOffset() {
        return this.startParagraphStartOffset;
    }

    public void setStartParagraphStartOffset(long startParagraphStartOffset) {
        this.startParagraphStartOffset = startParagraphStartOffset;
    }

    public long getStartParagraphEndOffset() {
        return this.startParagraphEndOffset;
    }

    public void setStartParagraphEndOffset(long startParagraphEndOffset) {
        this.startParagraphEndOffset = startParagraphEndOffset;
    }

    public int getEndParagraphIndex() {
        return this.endParagraphIndex;
    }

    public void setEndParagraphIndex(int endParagraphIndex) {
        this.endParagraphIndex = endParagraphIndex;
    }

    public long getEndParagraphStartOffset() {
        return this.endParagraphStartOffset;
    }

    public void setEndParagraphStartOffset(long endParagraphStartOffset) {
        this.endParagraphStartOffset = endParagraphStartOffset;
    }

    public long getEndParagraphEndOffset() {
        return this.endParagraphEndOffset;
    }

    public void setEndParagraphEndOffset(long endParagraphEndOffset) {
        this.endParagraphEndOffset = endParagraphEndOffset;
    }

    public boolean isModelFontSizeOp() {
        return this.modelFontSizeOp;
    }

    public void setModelFontSizeOp(boolean modelFontSizeOp) {
        this.modelFontSizeOp = modelFontSizeOp;
    }

    public float getOriginFontSize() {
        return this.originFontSize;
    }

    public void setOriginFontSize(float originFontSize) {
        this.originFontSize = originFontSize;
    }

    public String getBeforeText() {
        return this.beforeText;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public String getAfterText() {
        return this.afterText;
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public boolean isAddNextData() {
        return this.isAddNextData;
    }

    public void setAddNextData(boolean addNextData) {
        this.isAddNextData = addNextData;
    }

    public String getInsertAnchorBeforeText() {
        return this.insertAnchorBeforeText;
    }

    public void setInsertAnchorBeforeText(String insertAnchorBeforeText) {
        this.insertAnchorBeforeText = insertAnchorBeforeText;
    }

    public String getInsertAnchorAfterText() {
        return this.insertAnchorAfterText;
    }

    public void setInsertAnchorAfterText(String insertAnchorAfterText) {
        this.insertAnchorAfterText = insertAnchorAfterText;
    }

    public int getAnchorContextLength() {
        return this.anchorContextLength;
    }

    public void setAnchorContextLength(int anchorContextLength) {
        this.anchorContextLength = anchorContextLength;
    }

    /**
     * True when at least one anchor string is non-null and non-empty; for example before "" and
     * after "ab" gives true, and null with "" gives false.
     */
    public boolean hasInsertAnchor() {
        return (this.insertAnchorBeforeText != null && !this.insertAnchorBeforeText.isEmpty()) || (this.insertAnchorAfterText != null && !this.insertAnchorAfterText.isEmpty());
    }

    public boolean isPreserveAttributes() {
        return this.preserveAttributes;
    }

    public void setPreserveAttributes(boolean preserveAttributes) {
        this.preserveAttributes = preserveAttributes;
    }

    public int getParagraphAlignment() {
        return this.paragraphAlignment;
    }

    public void setParagraphAlignment(int paragraphAlignment) {
        this.paragraphAlignment = paragraphAlignment;
    }

    /**
     * A null element is ignored and records nothing; a null align value is stored, and
     * getParagraphAlignmentOld then reports it as -1.
     */
    public void setParagraphAlignmentOld(TextElement text, Byte align) {
        if (text != null) {
            this.paraAlignmentMap.put(text, align);
        }
    }

    /**
     * Returns -1 for a null element, for an element with no entry, and for an entry whose value is
     * null, so -1 cannot be told apart from a stored alignment of -1.
     */
    public byte getParagraphAlignmentOld(TextElement element) {
        if (element == null) {
            return -1;
        }
        try {
            // For a missing key or a null value, get returns null and byteValue throws
            // NullPointerException, which the catch turns into -1.
            return this.paraAlignmentMap.get(element).byteValue();
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }
    }

    public int getParagraphLeftIndent() {
        return this.paragraphLeftIndent;
    }

    public void setParagraphLeftIndent(int paragraphLeftIndent) {
        this.paragraphLeftIndent = paragraphLeftIndent;
    }

    public int getParagraphRightIndent() {
        return this.paragraphRightIndent;
    }

    public void setParagraphRightIndent(int paragraphRightIndent) {
        this.paragraphRightIndent = paragraphRightIndent;
    }

    public int getIndentDelta() {
        return this.indentDelta;
    }

    public void setIndentDelta(int indentDelta) {
        this.indentDelta = indentDelta;
    }

    public boolean isAdjustLeftIndent() {
        return this.adjustLeftIndent;
    }

    public void setAdjustLeftIndent(boolean adjustLeftIndent) {
        this.adjustLeftIndent = adjustLeftIndent;
    }

    public boolean isAdjustRightIndent() {
        return this.adjustRightIndent;
    }

    public void setAdjustRightIndent(boolean adjustRightIndent) {
        this.adjustRightIndent = adjustRightIndent;
    }

    /**
     * Null elements are skipped; null indents are stored as values.
     */
    public void setParagraphLeftIndentOld(TextElement text, Integer leftIndent) {
        if (text != null) {
            this.paraLeftIndentMap.put(text, leftIndent);
        }
    }

    /**
     * Returns null both when the element has no entry and when null was stored; use containsKey on
     * getParaLeftIndentMap to tell these apart.
     */
    public Integer getParagraphLeftIndentOld(TextElement element) {
        if (element == null) {
            return null;
        }
        try {
            return this.paraLeftIndentMap.get(element);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public void setParagraphRightIndentOld(TextElement text, Integer rightIndent) {
        if (text != null) {
            this.paraRightIndentMap.put(text, rightIndent);
        }
    }

    /**
     * Same rules as getParagraphLeftIndentOld, on the right-indent map.
     */
    public Integer getParagraphRightIndentOld(TextElement element) {
        if (element == null) {
            return null;
        }
        try {
            return this.paraRightIndentMap.get(element);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * These four getters return the bean's own maps, so callers can read or change every recorded
     * paragraph directly.
     */
    public LinkedHashMap<TextElement, Integer> getParaLeftIndentMap() {
        return this.paraLeftIndentMap;
    }

    public LinkedHashMap<TextElement, Integer> getParaRightIndentMap() {
        return this.paraRightIndentMap;
    }

    public LinkedHashMap<TextElement, Integer> getParaSpecialIndentOldMap() {
        return this.paraSpecialIndentOldMap;
    }

    public LinkedHashMap<TextElement, Integer> getParaSpecialIndentNewMap() {
        return this.paraSpecialIndentNewMap;
    }

    /**
     * Records one paragraph's special indent before and after, then points the target offsets at
     * that paragraph; a null element changes nothing.
     */
    public void putParaSpecialIndent(TextElement text, int oldIndent, int newIndent) {
        if (text != null) {
            // Rebuilds either map if it is null, so the two puts below cannot throw even after a
            // caller cleared a map field.
            if (this.paraSpecialIndentOldMap == null) {
                this.paraSpecialIndentOldMap = new LinkedHashMap();
            }
            if (this.paraSpecialIndentNewMap == null) {
                this.paraSpecialIndentNewMap = new LinkedHashMap();
            }
            // The int arguments are boxed, so these maps never hold null values from this method.
            this.paraSpecialIndentOldMap.put(text, Integer.valueOf(oldIndent));
            this.paraSpecialIndentNewMap.put(text, Integer.valueOf(newIndent));
            // Each call overwrites the target offsets: recording an element spanning 10 to 40 and
            // then one spanning 41 to 80 leaves 41 and 80, while both maps keep both entries.
            this.targetParaStartOffset = text.getStartOffset();
            this.targetParaEndOffset = text.getEndOffset();
        }
    }

    public long getTargetParaStartOffset() {
        return this.targetParaStartOffset;
    }

    public long getTargetParaEndOffset() {
        return this.targetParaEndOffset;
    }

    public int getMergedNextParaSpecialIndent() {
        return this.mergedNextParaSpecialIndent;
    }

    /**
     * Setting Integer.MIN_VALUE through the setter makes this return false again, since that value
     * is the "unset" marker.
     */
    public boolean hasMergedNextParaSpecialIndent() {
        return this.mergedNextParaSpecialIndent != Integer.MIN_VALUE;
    }

    public void setMergedNextParaSpecialIndent(int mergedNextParaSpecialIndent) {
        this.mergedNextParaSpecialIndent = mergedNextParaSpecialIndent;
    }

    public boolean isParagraphSplit() {
        return this.paragraphSplit;
    }

    public void setParagraphSplit(boolean paragraphSplit) {
        this.paragraphSplit = paragraphSplit;
    }

    public boolean isParagraphMerge() {
        return this.paragraphMerge;
    }

    public void setParagraphMerge(boolean paragraphMerge) {
        this.paragraphMerge = paragraphMerge;
    }

    public int getHintParaIndexInMain() {
        return this.hintParaIndexInMain;
    }

    public void setHintParaIndexInMain(int hintParaIndexInMain) {
        this.hintParaIndexInMain = hintParaIndexInMain;
    }

    /**
     * True for 0 and above; -1 and any other negative value count as no hint.
     */
    public boolean hasHintParaIndexInMain() {
        return this.hintParaIndexInMain >= 0;
    }

    /**
     * Creates the list if it is null, then appends the offset only if it is not already present.
     */
    public void addExtraAffectedParaOffset(long offset) {
        if (this.extraAffectedParaOffsets == null) {
            this.extraAffectedParaOffsets = new ArrayList();
        }
        // contains compares Long values with equals, so two boxed offsets of the same value match;
        // the scan is linear in the list size.
        if (!this.extraAffectedParaOffsets.contains(Long.valueOf(offset))) {
            this.extraAffectedParaOffsets.add(Long.valueOf(offset));
        }
    }

    public List<Long> getExtraAffectedParaOffsets() {
        return this.extraAffectedParaOffsets;
    }

    public boolean isContainsImage() {
        return this.containsImage;
    }

    public void setContainsImage(boolean containsImage) {
        this.containsImage = containsImage;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getListType() {
        return this.listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getListID() {
        return this.listID;
    }

    public void setListID(int listID) {
        this.listID = listID;
    }

    public int getListLevel() {
        return this.listLevel;
    }

    public void setListLevel(int listLevel) {
        this.listLevel = listLevel;
    }

    /**
     * Null elements are skipped, matching the other set...Old methods.
     */
    public void setParaListIDOld(TextElement text, Integer listID) {
        if (text != null) {
            this.paraListIDMap.put(text, listID);
        }
    }

    /**
     * Returns null for a null element, a missing entry, or a stored null.
     */
    public Integer getParaListIDOld(TextElement element) {
        if (element == null) {
            return null;
        }
        try {
            return this.paraListIDMap.get(element);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Returns the live level map; no getter for the list-ID map is shown, so that map is reached
     * only through the methods around this one.
     */
    public LinkedHashMap<TextElement, Integer> getParaListLevelMap() {
        return this.paraListLevelMap;
    }

    /**
     * Null elements are skipped; a repeated element replaces its level but keeps its place in the
     * map.
     */
    public void setParaListLevelOld(TextElement text, Integer listLevel) {
        if (text != null) {
            this.paraListLevelMap.put(text, listLevel);
        }
    }

    /**
     * Returns null for a null element, a missing entry, or a stored null.
     */
    public Integer getParaListLevelOld(TextElement element) {
        if (element == null) {
            return null;
        }
        try {
            return this.paraListLevelMap.get(element);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * True only when operationType equals one of the two codes tested here; every other value,
     * including the default 0, gives false.
     */
    public boolean isEditTextBean() {
        return this.operationType == 16384 || this.operationType == 16385;
    }

    @Override
    public String toString() {
        // Prints only part of the state; the paragraph, indent, alignment and map fields are left
        // out. String fields are wrapped in single quotes, so a null string appears as 'null'.
        return "WordSaveBean{selectStartOffset=" + this.selectStartOffset + ", selectEndOffset=" + this.selectEndOffset + ", selectText='" + this.selectText + '\'' + ", isAddAttr=" + this.isAddAttr + ", operationType=" + this.operationType + ", underlineColor='" + this.underlineColor + '\'' + ", editTextColor=" + this.editTextColor + ", editTextSize='" + this.editTextSize + '\'' + ", editTextFont='" + this.editTextFont + '\'' + ", highlightColor=" + this.highlightColor + ", originFontSize=" + this.originFontSize + ", insertText='" + this.insertText + '\'' + ", isAddNextData=" + this.isAddNextData + ", deletedText='" + this.deletedText + '\'' + ", timestamp=" + this.timestamp + ", listType=" + this.listType + '}';
    }

    /**
     * The four getters below return their fields as they are, which are null when no value is
     * held.
     */
    public String getMergeBeforeText() {
        return mergeBeforeText;
    }

    public String getMergeAfterText() {
        return mergeAfterText;
    }

    public String getSplitSegmentBeforeText() {
        return splitSegmentBeforeText;
    }

    public String getSplitSegmentAfterText() {
        return splitSegmentAfterText;
    }
}
