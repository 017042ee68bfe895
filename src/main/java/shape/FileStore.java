/*
 * A slide text shape that sets its shape kind to 1 and carries its text section, its laid-out view
 * and its field codes. Layout uses the shape's own bounds rather than a separate box, so the text
 * area always matches the shape.
 */
package shape;

import app.params.Window2;
import app.shape.DrawingShape;

import com.google.android.spw.java.awt.Rectangle;

import text.TextStyle;
import textview.FavoriteTask;

/** A text shape of a slide (kind 1): its section of text, the view laid out from it, and its field. */
public class FileStore extends DrawingShape implements TextStyle {
    /** The placeholder the shape fills on its slide (8 is the slide number). */
    public int placeholderType;
    /** The field that the text shows (1 is the slide number). */
    public int fieldType;
    /**
     * Both the section and the text view stay null until their setters run, and the getters return
     * whatever was last set.
     */
    private Window2 section;
    private FavoriteTask textView;

    public FileStore() {
        type = 1;
    }

    public Window2 getSection() {
        return section;
    }

    public void setSection(Window2 section) {
        this.section = section;
    }

    public FavoriteTask getTextView() {
        return textView;
    }

    public void setTextView(FavoriteTask textView) {
        this.textView = textView;
    }

    public int getFieldType() {
        return fieldType;
    }

    /** The box that the text is laid out in: the shape's own. */
    public Rectangle getLayoutParam() {
        // Returns the inherited bounds object itself, not a copy, so a change to it also moves the
        // layout box.
        return bounds;
    }
}
