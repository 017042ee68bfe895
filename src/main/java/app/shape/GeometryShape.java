/*
 * Adds only the renderer field; placement comes from DrawingShape.
 */
package app.shape;

import app.geometry.GeometryRenderer;

/** A floating drawing that its renderer draws (kind 5). */
public class GeometryShape extends DrawingShape {
    public GeometryRenderer renderer;
}
