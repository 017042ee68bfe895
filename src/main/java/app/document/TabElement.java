/*
 * The interface has no getter for a tab's width, so the width can only be written; the type can be
 * read back.
 */
package app.document;

import app.params.TextElement;

/** A tab character of the text: the width that the layout gives it and the kind of stop it reaches (0 left). */
public interface TabElement extends TextElement {
    void setTabWidth(int width);

    int getTabType();

    void setTabType(int type);
}
