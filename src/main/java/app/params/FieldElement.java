/*
 * A leaf of type 15 that carries a field kind and a dot count for the run to read.
 */
package app.params;

/**
 * A field in the text (type 15): kind 1 is a leader of dots, dotCount long, which the run draws
 * in place of the field's text.
 */
public class FieldElement extends TextLeaf {
    public int fieldKind;
    public int dotCount;

    @Override
    public short getType() {
        return 15;
    }

    public int getFieldKind() {
        return fieldKind;
    }

    public int getDotCount() {
        return dotCount;
    }
}
