/*
 * A static helper with no instances. resolveUndoOffset accepts 0 through the document's length
 * inclusive: with length 10, a start of 10 is kept, while 11 or -1 give -1.
 */
package app.edit;

import app.params.Document2;

import com.google.android.spw.system.beans.WordSaveBean;

/** Where a recorded edit stands in the document as it is now, for taking it back or doing it again. */
public final class UndoOffsets {
    private UndoOffsets() {
    }

    /** The edit's recorded start while the document still reaches it, else -1: the edit cannot be placed. */
    public static long resolveUndoOffset(WordSaveBean bean, Document2 document) {
        long start = bean.getSelectStartOffset();
        return start >= 0 && start <= document.getLength() ? start : -1L;
    }
}
