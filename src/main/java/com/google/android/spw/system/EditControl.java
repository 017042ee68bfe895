package com.google.android.spw.system;

import app.params.Document2;

/**
 * The engine's control of one open document.
 */
public class EditControl {
    private Document2 document;

    public Document2 getDocument() {
        return document;
    }

    public void setDocument(Document2 document) {
        this.document = document;
    }
}
