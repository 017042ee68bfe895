/*
 * Builds the layout node that matches a numeric type code for a text element, returning null for
 * codes it does not handle. Code 9 gives a Cursor2 only when the element's type is 2, and a
 * CellRenderer otherwise. Code 6 first tries to reuse a LineView from a per-thread stack of up to
 * 64 slots, whose fill count sits in a one-element int array. Code 7 picks a view for an embedded
 * object: it reads an index from attribute 13 and looks it up in the control environment's
 * ObjectRegistry, or picks a container or styled run when that attribute is absent.
 */
package app.render;

import app.core2.CrashLogger;
import app.dispatch2.ObjectRegistry;
import app.layout.LayoutNode;
import app.params.TextAttributeMap;
import app.params.ParamReader;
import app.params.TextElement;
import app.shape.BaseShape;
import app.shape.DrawingShape;
import app.shape.PictureFrame;
import app.shape.PictureShape;

import com.google.android.spw.system.EditControl;

import java.util.HashMap;

public final class NodeFactory {
    /**
     * The per-thread stack of reusable LineView instances; create only takes entries out of it.
     */
    public static final ThreadLocal arrayPool = new ThreadLocal(){

        @Override
        public final Object initialValue() {
            return new LineView[64];
        }
    };
    /**
     * A one-element array holding the count of filled slots in the same thread's arrayPool.
     */
    public static final ThreadLocal intPool = new ThreadLocal(){

        @Override
        public final Object initialValue() {
            return new int[1];
        }
    };

    public static LayoutNode create(EditControl ctx, TextElement element, TextElement parent, int type) {
        LayoutNode run = null;
        switch (type) {
            case 5: {
                run = new CellRenderer(element);
                break;
            }
            case 9: {
                run = element.getType() == 2 ? new Cursor2(element) : new CellRenderer(element);
                break;
            }
            case 11: {
                run = new Box(element);
                break;
            }
            case 10: {
                run = new ColumnContainer(element);
                break;
            }
            case 6: {
                try {
                    LineView[] pool = (LineView[])arrayPool.get();
                    int[] poolIndex = (int[])intPool.get();
                    if (pool != null && poolIndex != null) {
                        int idx = poolIndex[0];
                        // The count is used only when it lies between 1 and the array length.
                        // Example: a count of 3 returns pool[2], clears that slot and stores 2.
                        if (idx > 0 && idx <= pool.length) {
                            run = pool[--idx];
                            pool[idx] = null;
                            poolIndex[0] = idx;
                            // A null slot still lowers the count but falls through to a fresh
                            // LineView, which also happens if any step above throws.
                            if (run != null) {
                                run.element = element;
                                break;
                            }
                        }
                    }
                }
                catch (Exception ignored) {
                    // fall back to a fresh instance below
                }
                run = new LineView(element);
                break;
            }
            case 12: {
                run = new RootNode(element);
                break;
            }
            case 4: {
                run = new TextLeafNode(element);
                break;
            }
            // BulletView is built without the element.
            case 13: {
                run = new BulletView();
                break;
            }
            case 7: {
                if (ParamReader.hasParam(element.getAttribute(), (short)13)) {
                    int idx = ((TextAttributeMap)element.getAttribute()).getInt((short)13, true);
                    // MIN_VALUE is treated like -1, so no registry lookup is made.
                    if (idx == Integer.MIN_VALUE) {
                        idx = -1;
                    }
                    ObjectRegistry registry = ctx.getEnvironment().getObjectRegistry();
                    BaseShape shape;
                    if (idx >= 0) {
                        HashMap items = registry.items;
                        // The registry's items map is looked up with the boxed int index, and only
                        // when the index is below its size.
                        if (idx < items.size()) {
                            shape = (BaseShape)items.get(idx);
                        } else {
                            shape = null;
                        }
                    } else {
                        shape = null;
                    }
                    if (CrashLogger.loggingEnabled && shape != null && shape.getBounds() != null) {
                        int width = shape.getBounds().width;
                        int height = shape.getBounds().height;
                    }
                    if (shape != null) {
                        // Shape types 2 and 5 are drawn through ElementView, which needs the shape
                        // cast to DrawingShape.
                        if (shape.getType() != 2 && shape.getType() != 5) {
                            if (shape.getType() == 0) {
                                if (shape instanceof PictureFrame) {
                                    run = new ImageView2(ctx, parent, element, (PictureFrame)shape);
                                    break;
                                }
                                // A PictureShape is copied into a new PictureFrame that shares the
                                // original's bounds object, so ImageView2 always receives a
                                // PictureFrame.
                                if (shape instanceof PictureShape) {
                                    PictureFrame copy = new PictureFrame();
                                    copy.copyFrom((PictureShape)shape);
                                    copy.bounds = shape.getBounds();
                                    run = new ImageView2(ctx, parent, element, copy);
                                }
                            }
                            // For other shape types, or a type-0 shape of neither class, run stays
                            // null and create returns null.
                            break;
                        }
                        run = new ElementView(ctx, parent, element, (DrawingShape)shape);
                        break;
                    }
                    // Reached when no shape is found; ImageView2 is given a null frame.
                    run = new ImageView2(ctx, parent, element, null);
                    break;
                }
                // Without attribute 13, attribute 16 selects a ContainerView; otherwise the
                // element becomes a StyledTextRun.
                if (ParamReader.hasParam(element.getAttribute(), (short)16)) {
                    run = new ContainerView(ctx, parent, element);
                    break;
                }
                run = new StyledTextRun(ctx, parent, element);
                break;
            }
            default:
                break;
        }
        return run;
    }

}
