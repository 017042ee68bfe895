/*
 * The three states of a tapped signature field, passed on by ordinal.
 */
package lib.android.pdfeditor;

/**
 * What a tapped signature field offers: no signature support, signing an empty field, or checking
 * a signature.
 */
public enum SignatureState {
    NoSupport, Unsigned, Signed
}
