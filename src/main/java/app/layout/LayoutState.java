package app.layout;

/** The state that a nested layout (the text of a shape) keeps between its passes. */
public class LayoutState {
}
