package app.listener;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** Callback for a loaded file list. */
public interface ListLoadListener {
    /**
     * totalCount is passed separately from the list.
     */
    void onListLoaded(ArrayList<DocxFileInfo> fileList, int totalCount);
}
