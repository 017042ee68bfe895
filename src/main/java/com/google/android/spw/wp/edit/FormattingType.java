/*
 * Lists the character formats the editor can apply to a range. Each one is tied to the attribute
 * id that is stored as the operation type when the format is saved.
 */
package com.google.android.spw.wp.edit;

/**
 * A character format that the editor applies to a range. Each type carries the attribute id
 * written to the save bean as the operation type.
 */
public enum FormattingType {
    BOLD((short) 4), ITALIC((short) 5), UNDERLINE((short) 8),
    STRIKE_THROUGH((short) 6), HIGHLIGHT((short) 11),
    FONT_SIZE((short) 1), FONT_COLOR((short) 3), FONT_NAME((short) 2);

    public final short attrId;

    FormattingType(short attrId) {
        this.attrId = attrId;
    }
}
