/*
 * Builds and updates a MaterialButton's background from settings kept in public fields.
 * buildBackground assembles a RippleDrawable whose content is an InsetDrawable wrapping a
 * two-layer LayerDrawable, with an overlay shape at index 0 and the main background at index 1,
 * plus a shape mask for the ripple. getLayer walks that exact structure. updateShapes and
 * updateColors use it to push changed shape, stroke and stroke-color fields into the existing
 * layers instead of rebuilding them. Until buildBackground runs, rippleDrawable is null and both
 * update methods change nothing.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import motion.StrokeShape;

import ripple.RippleColors;

import shape.ShapeAppearanceStates;
import shape.ShapeLayerDrawable;
import shape.ShapeModel;
import shape.ShapeTarget;

import strings.StringDecoder;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    public int cornerRadius;
    /**
     * The four inset fields become the InsetDrawable margins in buildBackground. applyInsets also
     * uses the old top and bottom values to shift padding.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public ShapeModel shapeModel;
    public int borderWidth;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    /**
     * Holds the button's background once it is built. It stays null until then, and getLayer
     * treats null as meaning no layers exist yet.
     */
    public RippleDrawable rippleDrawable;
    /**
     * The ripple's mask shape. It is tinted opaque, so only its outline limits where the ripple
     * shows.
     */
    public ShapeLayerDrawable rippleMask;
    public ColorStateList strokeColor;
    public ShapeAppearanceStates shapeAppearance;
    public ColorStateList rippleColor;
    /**
     * This alpha is applied only to the main background layer, right after a build.
     */
    public int rippleAlpha;
    /**
     * When set, the overlay stroke takes the theme color for attribute 2130968911. Otherwise the
     * overlay stroke color is 0, which is fully transparent.
     */
    public boolean useCheckedOverlay;
    /**
     * When true, applyInsets stores the new insets and adjusts padding without calling
     * buildBackground.
     */
    public boolean backgroundSet;
    public boolean checkable;
    public boolean checkedOverlayEnabled;
    public final MaterialButton button;
    public ShapeListener shapeListener;
    public StrokeShape strokeShape;
    public boolean shapeStyleEnabled;

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeModel) {
        useCheckedOverlay = false;
        backgroundSet = false;
        checkedOverlayEnabled = false;
        shapeStyleEnabled = true;
        this.button = button;
        this.shapeModel = shapeModel;
    }

    // Layer 0 of the inset layer list is the overlay, layer 1 the main background.
    public final ShapeLayerDrawable getLayer(boolean overlay) {
        // Layer 0 of the ripple must be an InsetDrawable wrapping a LayerDrawable, as
        // buildBackground builds it. Any other background layout fails the casts with a
        // ClassCastException.
        LayerDrawable layers = rippleDrawable;
        ShapeLayerDrawable result = null;
        if (layers != null) {
            int count = layers.getNumberOfLayers();
            if (count > 0) {
                Drawable inset = rippleDrawable.getDrawable(0);
                Drawable content = ((InsetDrawable)inset).getDrawable();
                // For example, overlay true picks index 0 (the overlay shape) and false picks
                // index 1 (the main background).
                int index = !overlay ? 1 : 0;
                result = (ShapeLayerDrawable) ((LayerDrawable)content).getDrawable(index);
            }
        }

        return result;
    }

    public final void applyInsets(int top, int bottom) {
        MaterialButton target = button;
        // Padding is read before the insets are stored so that the old inset values can still be
        // subtracted afterwards.
        int paddingStart = target.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        boolean built = backgroundSet;
        if (!built) {
            buildBackground();
        }

        // Padding moves by the change in inset so content keeps its distance from the drawn
        // background. For example, old top 6, new top 10 and padding 20 give a new top padding of
        // 24.
        target.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    /**
     * Creates three shapes from the same shapeModel, each with the optional state shapes and
     * stroke shape: a tinted, stroked main background; a stroke-only overlay; and a ripple mask.
     * It then wraps them and installs the result on the button.
     */
    public final void buildBackground() {
        ShapeLayerDrawable background = new ShapeLayerDrawable(shapeModel);
        ShapeAppearanceStates states = shapeAppearance;
        if (states != null) {
            background.setShapeAppearanceStates(states);
        }

        StrokeShape stroke = strokeShape;
        if (stroke != null) {
            background.setStrokeShape(stroke);
        }

        ShapeListener listener = shapeListener;
        if (listener != null) {
            background.shapeListener = listener;
        }

        MaterialButton target = button;
        Context context = target.getContext();
        // The context is bound before the tint is applied so that the tint is set on a drawable
        // that already knows its context.
        background.bindContext(context);
        ColorStateList tint = tintList;
        background.setTintList(tint);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            background.setTintMode(mode);
        }

        float width = (float)borderWidth;
        ColorStateList colors = strokeColor;
        background.setStrokeWidth(width);
        background.setStrokeColor(colors);
        // The overlay has a fill tint of 0, so only its stroke can be visible, and it uses the
        // same width as the main stroke.
        ShapeLayerDrawable overlay = new ShapeLayerDrawable(shapeModel);
        ShapeAppearanceStates overlayStates = shapeAppearance;
        if (overlayStates != null) {
            overlay.setShapeAppearanceStates(overlayStates);
        }

        StrokeShape overlayStroke = strokeShape;
        if (overlayStroke != null) {
            overlay.setStrokeShape(overlayStroke);
        }

        overlay.setTint(0);
        width = (float)borderWidth;
        int overlayColor = 0;
        if (useCheckedOverlay) {
            overlayColor = StringDecoder.getThemeColor(2130968911, target);
        }

        overlay.setStrokeWidth(width);
        overlay.setStrokeColor(ColorStateList.valueOf(overlayColor));
        ShapeLayerDrawable mask = new ShapeLayerDrawable(shapeModel);
        // The mask is stored in a field before it is configured, which is why the later steps read
        // it back through rippleMask.
        rippleMask = mask;
        ShapeAppearanceStates maskStates = shapeAppearance;
        if (maskStates != null) {
            mask.setShapeAppearanceStates(maskStates);
        }

        StrokeShape maskStroke = strokeShape;
        if (maskStroke != null) {
            rippleMask.setStrokeShape(maskStroke);
        }

        // A tint of -1 is opaque white, so the mask covers its whole shape.
        rippleMask.setTint(-1);
        ColorStateList rippleColors = RippleColors.sanitize(rippleColor);
        // The overlay sits at index 0 and is drawn first, under the main background at index 1.
        // getLayer depends on this order.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{overlay, background});
        int left = insetLeft;
        int top = insetTop;
        int right = insetRight;
        int bottom = insetBottom;
        InsetDrawable inset = new InsetDrawable(layers, left, top, right, bottom);
        ShapeLayerDrawable rippleMaskLayer = rippleMask;
        // The RippleDrawable holds the inset content and the mask as its two layers. updateShapes
        // relies on this when it picks layer 1 as the mask.
        RippleDrawable ripple = new RippleDrawable(rippleColors, inset, rippleMaskLayer);
        rippleDrawable = ripple;
        target.setInternalBackground(ripple);
        // A freshly built layer has no alpha or state of its own, so the stored alpha and the
        // button's current drawable state are copied onto it.
        ShapeLayerDrawable layer = getLayer(false);
        if (layer != null) {
            int alpha = rippleAlpha;
            layer.applyAlpha(alpha);
            int[] state = target.getDrawableState();
            layer.setState(state);
        }

    }

    /**
     * Pushes shape settings into the built layers. The main and overlay layers take the state
     * shapes when those are set, and the plain shapeModel otherwise. Any stroke shape is then
     * applied to both.
     */
    public final void updateShapes() {
        ShapeLayerDrawable layer = getLayer(false);
        if (layer != null) {
            ShapeAppearanceStates shapeAppear = shapeAppearance;
            if (shapeAppear != null) {
                layer.setShapeAppearanceStates(shapeAppear);
            } else {
                layer.setShapeAppearanceModel(shapeModel);
            }

            StrokeShape shapeState = strokeShape;
            if (shapeState != null) {
                layer.setStrokeShape(shapeState);
            }
        }

        ShapeLayerDrawable overlayLayer = getLayer(true);
        if (overlayLayer != null) {
            ShapeAppearanceStates overlayStates = shapeAppearance;
            if (overlayStates != null) {
                overlayLayer.setShapeAppearanceStates(overlayStates);
            } else {
                overlayLayer.setShapeAppearanceModel(shapeModel);
            }

            StrokeShape stroke = strokeShape;
            if (stroke != null) {
                overlayLayer.setStrokeShape(stroke);
            }
        }

        // The mask is looked up by position: layer 2 when the ripple has more than two layers,
        // layer 1 when it has exactly two, and none at all with one layer or fewer.
        LayerDrawable layers = rippleDrawable;
        ShapeTarget maskTarget = null;
        if (layers != null) {
            int count = layers.getNumberOfLayers();
            if (count > 1) {
                count = rippleDrawable.getNumberOfLayers();
                if (count > 2) {
                    Drawable thirdLayer = rippleDrawable.getDrawable(2);
                    maskTarget = (ShapeTarget)thirdLayer;
                } else {
                    Drawable secondLayer = rippleDrawable.getDrawable(1);
                    maskTarget = (ShapeTarget)secondLayer;
                }
            }
        }

        if (maskTarget != null) {
            ShapeModel model = shapeModel;
            // The plain model is always set on the mask first. A ShapeLayerDrawable mask then also
            // gets the state shapes and stroke shape when those exist.
            maskTarget.setShapeAppearanceModel(model);
            if (maskTarget instanceof ShapeLayerDrawable) {
                ShapeLayerDrawable maskLayer = (ShapeLayerDrawable) maskTarget;
                ShapeAppearanceStates maskStates = shapeAppearance;
                if (maskStates != null) {
                    maskLayer.setShapeAppearanceStates(maskStates);
                }

                StrokeShape maskStroke = strokeShape;
                if (maskStroke != null) {
                    maskLayer.setStrokeShape(maskStroke);
                }
            }
        }
    }

    /**
     * Re-applies only the stroke width and stroke colors, never the fill tint. The overlay is
     * updated only when the main layer also exists, and with useCheckedOverlay off its stroke
     * color is reset to transparent 0.
     */
    public final void updateColors() {
        ShapeLayerDrawable background = getLayer(false);
        ShapeLayerDrawable overlay = getLayer(true);
        int overlayColor = 0;
        if (background != null) {
            float width = (float)borderWidth;
            ColorStateList colors = strokeColor;
            background.setStrokeWidth(width);
            background.setStrokeColor(colors);
            if (overlay != null) {
                width = (float)borderWidth;
                if (useCheckedOverlay) {
                    int colorAttr = 2130968911;
                    MaterialButton target = button;
                    overlayColor = StringDecoder.getThemeColor(colorAttr, target);
                }

                overlay.setStrokeWidth(width);
                ColorStateList overlayColors = ColorStateList.valueOf(overlayColor);
                overlay.setStrokeColor(overlayColors);
            }
        }

    }
}
