/*
 * Contract for a host that creates empty DOCX documents, builds a TextEditManager for an
 * EditControl, and saves a document from a list of WordSaveBeans.
 */
package app.edit;

import android.content.Context;

import com.google.android.spw.system.EditControl;
import com.google.android.spw.system.beans.WordSaveBean;

import java.util.List;

public interface WordDocumentHost {

    void createEmptyDocx(final Context context, final CacheIndex cacheIndex, final CreateDocxCallback createDocxCallback);

    /**
     * Convenience overload that passes a null CacheIndex to the three-argument createEmptyDocx.
     */
    default void createEmptyDocx(final Context context, final CreateDocxCallback createDocxCallback) {
        this.createEmptyDocx(context, null, createDocxCallback);
    }

    TextEditManager createTextEditManager(final EditControl editControl);

    void saveDocument(final String path, final List<WordSaveBean> beans, final SaveOptions options, final DetailAdapter adapter);

    /**
     * Callback type with no methods declared here.
     */
    public interface CreateDocxCallback {
    }

}
