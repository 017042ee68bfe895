/*
 * Carries out text edits on a word document in two ways: directly on the document model, or
 * through the page view's print word, which applies each step and records it as a save bean for
 * the docx save. Model edits call changed(), which lays the pages out again unless a batch is
 * open. startBatchOperation and endBatchOperation nest through a counter, and only the end of the
 * outermost batch refreshes. Every range edit checks its offsets against the current document
 * length and returns false, touching nothing, when they are out of range.
 * adjustPendingOperationsOffset keeps the recorded beans pointing at their text after offsets
 * shift.
 */
package com.google.android.spw.edit.wp;

import com.google.android.spw.system.EditControl;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import app.edit.FormattingProvider;
import app.params.ParamReader;
import app.params.TextAttributeMap;
import app.params.TextAttributes;
import app.params.TextDocument;
import app.params.TextElement;

/**
 * The text edits of the word document that an edit control shows: the document model's own
 * inserts, deletes and styles, and, "with save", the same as edits that its page view records for
 * the docx save. A batch lays the pages out once, at its end.
 */
public class TextEditManager implements app.edit.TextEditManager {
    public final Word word;
    public final TextDocument document;
    /** Open batches; the pages are laid out again when the last one ends. */
    public int batchDepth;

    public TextEditManager(EditControl control) {
        // The control's view must be a Word and its document a TextDocument, or these casts fail.
        this.word = (Word) control.getView();
        this.document = (TextDocument) word.getDocument();
    }

    private PrintWord print() {
        // Fetched on every use rather than kept, so edits go to whatever print word the Word has
        // at that moment.
        return word.getPrintWord();
    }

    private void changed() {
        // Inside a batch the refresh is skipped, and endBatchOperation does it once for the whole
        // batch.
        if (batchDepth == 0) {
            print().refreshDocument();
        }
    }

    /** The document rebuilds its paragraphs after each edit: nothing is left to restructure. */
    @Override
    public void restructureParagraphsAfterRestore(long start, long end) {
    }

    /** Moves the recorded edits that start at or after the offset by delta, so that they still point at their text. */
    @Override
    public void adjustPendingOperationsOffset(long offset, long delta, boolean inserted) {
        for (WordSaveBean bean : print().saveBeans) {
            // With offset 10 and delta 3, a bean starting at 12 moves to 15, a bean starting
            // exactly at 10 moves to 13 only for an insertion, and beans before 10 stay; both ends
            // are clamped at 0, so a deletion cannot push an offset below zero.
            if (bean.getSelectStartOffset() > offset || inserted && bean.getSelectStartOffset() == offset) {
                bean.setSelectStartOffset(Math.max(0, bean.getSelectStartOffset() + delta));
                bean.setSelectEndOffset(Math.max(0, bean.getSelectEndOffset() + delta));
            }
        }
    }

    @Override
    public void dispose() {
        // Drops any open batches without refreshing.
        batchDepth = 0;
    }

    /** The document still ends with its last paragraph mark. */
    @Override
    public boolean validateDocumentConsistency() {
        long length = document.getLength();
        // An empty document fails this check, and so does one whose last character is not a
        // newline.
        return length > 0 && document.getText(length - 1, length).equals("\n");
    }

    @Override
    public boolean deleteText(long start, long end) {
        // Rejects a negative start, an empty or reversed range, and an end past the document.
        if (start < 0 || end <= start || end > document.getLength()) {
            return false;
        }
        document.deleteText(start, end);
        changed();
        return true;
    }

    @Override
    public boolean insertText(String text, long offset, TextAttributes attributes, long flags) {
        if (text == null || offset < 0 || offset > document.getLength()) {
            return false;
        }
        document.insertText(offset, text);
        // Given attributes apply only to the newly inserted span.
        if (attributes != null) {
            document.formatText(offset, offset + text.length(), attributes);
        }
        changed();
        return true;
    }

    /** Styles the range: recorded for the docx save through the page view, or in the model alone. */
    private boolean style(long start, long end, boolean withSave, java.util.function.Consumer<TextAttributeMap> style) {
        // The same bounds as deleteText: a negative start, an empty or reversed range, or an end
        // past the document gives false.
        if (start < 0 || end <= start || end > document.getLength()) {
            return false;
        }
        if (withSave) {
            print().applyFormat(start, end, style);
        } else {
            // Walks the range in runs of characters that share one attributes object, so each run
            // keeps its other styles and changes only what the consumer sets.
            for (long runStart = start, runEnd; runStart < end; runStart = runEnd) {
                TextAttributes leaf = document.attributesAt(runStart);
                runEnd = runStart + 1;
                // Compares by identity: a run ends where attributesAt returns a different object,
                // even one with equal content.
                while (runEnd < end && document.attributesAt(runEnd) == leaf) {
                    runEnd++;
                }
                // The consumer works on the clone, which is then set on the run.
                TextAttributeMap attributes = ((TextAttributeMap) leaf).clone();
                style.accept(attributes);
                document.formatText(runStart, runEnd, attributes);
            }
            // Only the model path refreshes here; the withSave path calls no refresh in this
            // method.
            changed();
        }
        return true;
    }

    @Override
    public boolean applyHighlightColorInRange(long start, long end, int color, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setRegionId(a, color));
    }

    @Override
    public boolean applyUnderlineInRange(long start, long end, boolean enabled, boolean withSave) {
        // Turning underline on sets the value 1, and turning it off sets 0.
        return style(start, end, withSave, a -> ParamReader.setBorderWidth(a, enabled ? 1 : 0));
    }

    @Override
    public boolean applyStrikeThroughInRange(long start, long end, boolean enabled, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setBlink(a, enabled));
    }

    @Override
    public boolean applyBoldInRange(long start, long end, boolean enabled, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setEnabled(a, enabled));
    }

    @Override
    public boolean applyItalicInRange(long start, long end, boolean enabled, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setItalic(a, enabled));
    }

    @Override
    public boolean applyFontNameInRange(long start, long end, int fontIndex, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setRowCount(a, fontIndex));
    }

    @Override
    public boolean applyFontColorInRange(long start, long end, int color, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setColor(a, color));
    }

    @Override
    public boolean applyFontSizeInRange(long start, long end, float size, boolean withSave) {
        return style(start, end, withSave, a -> ParamReader.setLineHeight(a, size));
    }

    /** The model-based formatting of the original engine is not in the build: the styles above work on the model directly. */
    @Override
    public FormattingProvider getFormattingAPI() {
        return null;
    }

    /** Attributes that set nothing: the text takes the document's defaults. */
    @Override
    public TextAttributes getDefaultCharacterAttributes() {
        return new TextAttributeMap();
    }

    /** The document holds no shapes, so no edit is redirected into one. */
    @Override
    public long getLastShapeRedirectStartOffset() {
        return -1L;
    }

    @Override
    public String getText(long start, long end) {
        return document.getText(start, end);
    }

    @Override
    public long getDocumentLength() {
        return document.getLength();
    }

    @Override
    public boolean deleteTextWithSave(long start, long end) {
        // A delete is a replace with empty text, so only the removal bean is applied.
        return replaceTextWithSave("", start, end);
    }

    /** The paragraph at the offset: its index, start and end. */
    @Override
    public long[] getParagraphInfo(long offset) {
        // Returns null when no paragraph holds the offset.
        int index = document.findIndex(offset);
        if (index < 0) {
            return null;
        }
        TextElement paragraph = document.getAt(index, 0);
        // The index, start and end, all as longs.
        return new long[] {index, paragraph.getStartOffset(), paragraph.getEndOffset()};
    }

    @Override
    public void startBatchOperation() {
        batchDepth++;
    }

    @Override
    public boolean insertTextWithSave(String text, long start, long end) {
        return replaceTextWithSave(text, start, end);
    }

    /** Replaces the text from start to end through the page view, which records each step for the docx save. */
    @Override
    public boolean replaceTextWithSave(String text, long start, long end) {
        // Unlike deleteText, start may equal end here, which makes a pure insertion.
        if (start < 0 || end < start || end > document.getLength()) {
            return false;
        }
        if (end > start) {
            // Removal comes first, over start to end, then the insertion at start, so the new text
            // lands where the old began: replacing 5..8 with "ab" removes three characters and
            // puts "ab" at 5.
            print().applyOperation(bean(16385, start, end, null), true);
        }
        // Null or empty text adds no insertion; if start also equals end, nothing is applied and
        // true is still returned.
        if (text != null && !text.isEmpty()) {
            print().applyOperation(bean(16384, start, start, text), true);
        }
        return true;
    }

    private static WordSaveBean bean(int type, long start, long end, String text) {
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) type);
        bean.setSelectStartOffset(start);
        bean.setSelectEndOffset(end);
        bean.setInsertText(text);
        return bean;
    }

    @Override
    public boolean endBatchOperation() {
        // Only the call that takes the depth from 1 to 0 refreshes, and an extra end at depth 0
        // refreshes nothing.
        if (batchDepth > 0 && --batchDepth == 0) {
            print().refreshDocument();
        }
        // The result reports whether the document is consistent, not whether a batch was open.
        return validateDocumentConsistency();
    }
}
