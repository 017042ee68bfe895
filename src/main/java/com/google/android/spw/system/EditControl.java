/*
 * Links an open document to the main control. It keeps the document and one SystemKit created per
 * instance, and forwards view lookups and actions to the main control and its loaded control.
 * ControlListener sets the back reference, control. Until then getView returns null, handleAction
 * does nothing and isActive is false.
 */
package com.google.android.spw.system;

import android.view.View;

import app.params.Document2;

/**
 * The engine's control of one open document.
 */
public class EditControl {
    /** The main control that this one edits for. */
    public ScrollHandle control;
    private Document2 document;
    private final SystemKit environment = new SystemKit();
    /** The kind of the open document: 0 a word document (the default), 1 a sheet, 2 slides. */
    public int appType;

    /** The services of the open file: its objects table. */
    public int getAppType() {
        return appType;
    }

    public SystemKit getEnvironment() {
        return environment;
    }

    /** The engine services that hold the open file's tables, such as its cell borders. */
    public SystemKit getSheet() {
        // Returns the same SystemKit as getEnvironment, so both names reach one object.
        return environment;
    }

    public Document2 getDocument() {
        return document;
    }

    public void setDocument(Document2 document) {
        this.document = document;
    }

    /** The view that shows the open document, or null before it is loaded. */
    public View getView() {
        return control != null ? control.getView() : null;
    }

    /** Hands an action of the engine, by its number, to the loaded document's control. */
    public void handleAction(int type, Object value) {
        // Actions arriving before the document's control exists, or with no main control, are
        // dropped without notice.
        if (control != null && control.m != null) {
            control.m.actionEvent(type, value);
        }
    }

    /** Hears what the layout finds in the open text; null while no screen listens. */
    public interface AppState {
        void onRtlTextDetected();
    }

    /**
     * Null until a screen assigns it, so callers must check it before calling onRtlTextDetected.
     */
    public AppState appState;

    public AppState getAppState() {
        return appState;
    }

    /** Whether the loaded document is still open. */
    public boolean isActive() {
        return control != null && !control.disposed;
    }
}
