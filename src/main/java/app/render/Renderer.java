/*
 * A single-method callback whose render call does the drawing.
 */
package app.render;

/** A drawing that a posted step renders. */
public interface Renderer {
    void render();
}
