package app.shape;

import app.state.PageState;

/** A shape that may draw an outline: the line's width, colour and dash, when it has one. */
public abstract class DrawingBase extends BaseShape {
    public PageState state;

    public boolean hasLine() {
        return state != null;
    }
}
