/*
 * Outcome of a save. The failure factory sets succeeded to false with no bean or word list, while
 * success sets it to true and stores both.
 */
package app.edit;

import com.google.android.spw.system.beans.WordSaveBean;

import java.util.ArrayList;

public final class SaveResult {

    public static SaveResult failure(final String message) {
        return new SaveResult(false, message, null, null);
    }

    public static SaveResult success(final WordSaveBean wordSaveBean, final ArrayList list) {
        return new SaveResult(true, null, wordSaveBean, list);
    }

    public final boolean succeeded;
    public final WordSaveBean saveBean;
    /**
     * Raw list, so this class does not fix its element type.
     */
    public final ArrayList words;

    public SaveResult(final boolean succeeded, final String message, final WordSaveBean saveBean, final ArrayList words) {
        this.succeeded = succeeded;
        this.saveBean = saveBean;
        this.words = words;
    }
}
