package app.shape;

/** An auto shape: a shape with an outline that the shape painter draws from its kind. */
public abstract class ShapeConfig extends DrawingBase {
}
