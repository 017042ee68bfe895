package app.listener;

/** Marks a listener that a dialog holds for its host and calls nothing on. */
public interface EmptyCallback {
}
