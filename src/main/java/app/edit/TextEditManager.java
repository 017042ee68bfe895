/*
 * Contract for editing a document addressed by long offsets. It covers inserting, deleting and
 * replacing text, character formatting per range, text, length and paragraph queries, a
 * consistency check, and starting and ending batch operations. Only two methods have bodies, and
 * both delegate to abstract methods of this interface.
 */
package app.edit;

import app.params.TextAttributes;

public interface TextEditManager {

    void restructureParagraphsAfterRestore(final long start, final long end);

    void adjustPendingOperationsOffset(final long offset, final long delta, final boolean inserted);

    void dispose();

    boolean validateDocumentConsistency();

    boolean deleteText(final long start, final long end);

    boolean insertText(final String text, final long offset, final TextAttributes attributes, final long flags);

    /**
     * Unless overridden, it ignores the type and inserts the text through insertText with flags 0,
     * so the flags passed in are not forwarded.
     */
    default boolean insertSpecialLeaf(final short type, final String text, final long offset, final TextAttributes attributes, final long flags) {
        return this.insertText(text, offset, attributes, 0L);
    }

    boolean applyHighlightColorInRange(final long start, final long end, final int color, final boolean withSave);

    boolean applyUnderlineInRange(final long start, final long end, final boolean enabled, final boolean withSave);

    boolean applyStrikeThroughInRange(final long start, final long end, final boolean enabled, final boolean withSave);

    boolean applyBoldInRange(final long start, final long end, final boolean enabled, final boolean withSave);

    boolean applyItalicInRange(final long start, final long end, final boolean enabled, final boolean withSave);

    boolean applyFontNameInRange(final long start, final long end, final int fontIndex, final boolean withSave);

    boolean applyFontColorInRange(final long start, final long end, final int color, final boolean withSave);

    boolean applyFontSizeInRange(final long start, final long end, final float size, final boolean withSave);

    FormattingProvider getFormattingAPI();

    TextAttributes getDefaultCharacterAttributes();

    long getLastShapeRedirectStartOffset();

    /**
     * Three-argument form that always passes true for withSave to the four-argument
     * applyFontSizeInRange.
     */
    default boolean applyFontSizeInRange(final long start, final long end, final float size) {
        return this.applyFontSizeInRange(start, end, size, true);
    }

    String getText(final long start, final long end);

    long getDocumentLength();

    boolean deleteTextWithSave(final long start, final long end);

    long[] getParagraphInfo(final long offset);

    /**
     * Pairs with endBatchOperation, which reports its result as a boolean.
     */
    void startBatchOperation();

    boolean insertTextWithSave(final String text, final long start, final long end);

    boolean replaceTextWithSave(final String text, final long start, final long end);

    boolean endBatchOperation();
}
