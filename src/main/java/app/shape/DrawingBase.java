/*
 * Adds an optional line state to a shape; hasLine() reports whether one is set.
 */
package app.shape;

import app.state.SelectionState;

/** A shape that may draw an outline: the line's width, colour and dash, when it has one. */
public abstract class DrawingBase extends BaseShape {
    public SelectionState state;

    public boolean hasLine() {
        return state != null;
    }
}
