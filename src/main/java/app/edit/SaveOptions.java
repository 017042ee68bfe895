/*
 * Empty marker interface for the options passed to a document save.
 */
package app.edit;

public interface SaveOptions {
}
