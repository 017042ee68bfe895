/*
 * Bundles the services that one open file's code reaches through its kit: a drawings registry, the
 * picture memory policy, the table of cell borders and an error reporter. The reporter is an inner
 * class, so it reads control (the ScrollHandle of this kit) at the moment it reports. Every error
 * is printed, and it goes to the frame only while that handle is open.
 */
package com.google.android.spw.system;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.ObjectRegistry;
import app.image.MemoryPolicy;
import app.state.CellStyle;

/**
 * The engine's services for one open file; its error reporter hands errors to the frame.
 */
public class SystemKit {
    public ScrollHandle control;
    private final ErrorReporter errorReporter = new ErrorReporter();
    /** The drawings of the document, by the number that their text elements carry. */
    private final ObjectRegistry objectRegistry = new ObjectRegistry();

    /** The pictures of the document and their decoded bitmaps. */
    private final MemoryPolicy memoryPolicy = new MemoryPolicy();

    /** The table cells' borders of the document, by the number that their cells carry. */
    private final StyleSheet styleSheet = new StyleSheet();

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public MemoryPolicy getMemoryPolicy() {
        return memoryPolicy;
    }

    public ObjectRegistry getObjectRegistry() {
        return objectRegistry;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /**
     * Returns the same single reporter as getErrorReporter.
     */
    public ErrorReporter getErrorHandler() {
        return errorReporter;
    }

    /** Reports an error of the engine to the frame, unless the file is already closed. */
    public class ErrorReporter {
        public void report(Throwable error) {
            error.printStackTrace();
            // With no handle, a disposed handle or no frame, the error is only printed. The frame
            // receives code 0 for every error.
            if (control != null && !control.disposed && control.frame != null) {
                control.frame.onError(0, error);
            }
        }
    }

    /** Cell borders in the order that the reader adds them; an unknown number has none. */
    public static class StyleSheet {
        public final List<CellStyle> styles = new ArrayList<>();

        /**
         * Any index out of range, negative ones included, gives null instead of throwing. For
         * example, with three styles, both 3 and -1 return null, so callers must check for null.
         */
        public CellStyle getStyle(int index) {
            return index >= 0 && index < styles.size() ? styles.get(index) : null;
        }
    }
}
