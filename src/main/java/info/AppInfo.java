/*
 * Implements the printer's clean strategy with no members. It also offers static helpers that
 * search a view tree by id and name an object by its class.
 */
package info;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import fileprinting.FilePrinter;

/**
 * The stack trace formatter of a log configuration and the clean strategy of a file printer that
 * never deletes a log file; and two small view and name helpers.
 */
public final class AppInfo implements FilePrinter.CleanStrategy {

    public static View findChildView(int id, View root) {
        // Searches root's children, not root itself, and returns null when root is not a ViewGroup
        // or no child has the id.
        return ViewBindings.findChildViewById(root, id);
    }

    /** The same lookup, typed for the caller (the PDF text editor's font list rows). */
    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static String getFragmentName(Object fragment) {
        // The simple name has no package part; a null fragment throws.
        return fragment.getClass().getSimpleName();
    }
}
