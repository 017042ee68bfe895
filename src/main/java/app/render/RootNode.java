/*
 * A root node of type 12 that answers model, document and control queries through the node passed
 * to setCurrent, and returns null for each until one is set.
 */
package app.render;

import app.layout.ElementNode;
import app.layout.LayoutNode;
import app.params.Document2;
import app.params.TextElement;
import app.selection.HighlightHost;

import com.google.android.spw.system.EditControl;

public final class RootNode extends LayoutNode {
    public ElementNode current;

    public RootNode(TextElement element) {
        this.element = element;
    }

    @Override
    public final short getType() {
        return (short)12;
    }

    @Override
    public final HighlightHost getModel() {
        if (this.current != null) return this.current.getModel();
        return null;
    }

    @Override
    public final Document2 getDocument() {
        if (this.current != null) return this.current.getDocument();
        return null;
    }

    @Override
    public final EditControl getControl() {
        if (this.current != null) return this.current.getControl();
        return null;
    }

    /**
     * Replacing the current node changes what all three getters return from then on.
     */
    public final void setCurrent(ElementNode current) {
        this.current = current;
    }
}
