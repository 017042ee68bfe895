/*
 * A single getter that exposes the document's file-type code to the layout.
 */
package app.model;

/** A document that knows the kind of file it was read from; the paragraph layout breaks lines of kind 15 with care around numbers and addresses. */
public interface TypedDocument {
    int getDocType();
}
