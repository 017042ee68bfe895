/*
 * A static guard that throws NullPointerException with the message "context" on null and otherwise
 * does nothing.
 */
package word.office.pelrevik.document.docx.reader.util.extension;

import android.content.Context;

import java.util.Objects;

/** Checks on the context that a view or dialog is about to use. */
public final class ContextExtensions {
    private ContextExtensions() {
    }

    /** Fails at once on a missing context, before any work is started with it. */
    public static void prepare(Context context) {
        Objects.requireNonNull(context, "context");
    }
}
