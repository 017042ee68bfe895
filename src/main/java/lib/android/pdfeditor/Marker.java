/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package lib.android.pdfeditor;

public interface Marker {
}
