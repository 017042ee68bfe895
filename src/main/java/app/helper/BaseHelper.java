/*
 * Wraps the home activity in a final field fixed at construction and adds no behaviour.
 */
package app.helper;

import word.office.pelrevik.document.docx.reader.MainActivity;

/** The home screen that a file-info sheet opened from its lists reports back to. */
public final class BaseHelper {
    public final MainActivity activity;

    public BaseHelper(MainActivity activity) {
        this.activity = activity;
    }
}
