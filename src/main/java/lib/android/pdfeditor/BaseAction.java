/*
 * An abstract class with no members, so it can only be subclassed.
 */
package lib.android.pdfeditor;

public abstract class BaseAction {
}
