package com.google.android.spw.system;

import app.params.Document2;

/**
 * The engine's control of one open document.
 */
public class EditControl {
    private Document2 document;
    private final SystemKit environment = new SystemKit();

    /** The services of the open file: its objects table. */
    public SystemKit getEnvironment() {
        return environment;
    }

    public Document2 getDocument() {
        return document;
    }

    public void setDocument(Document2 document) {
        this.document = document;
    }
}
