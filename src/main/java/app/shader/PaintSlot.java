/*
 * Holds one paint slot's state: a fill, a cached ImageEffects, a GradientSpec and the tile index
 * used to look up its image.
 */
package app.shader;

import app.image.ImageRequest;
import app.geometry.GradientSpec;
import app.geometry.ImageEffects;
import com.google.android.spw.system.EditControl;

public final class PaintSlot {
    public ImageEffects cache;
    public boolean enabled;
    public ShaderFill fill;
    public int offset;
    public int opacity = 255;
    public GradientSpec spec;
    public int tileIndex;
    public byte type;

    /**
     * Each fill's shader is cleared and the cache reset before the reference is dropped, so a fill
     * holding a bitmap recycles it here.
     */
    public final void release() {
        this.spec = null;
        if (this.fill != null) {
            this.fill.clearShader();
            this.fill = null;
        }
        if (this.cache != null) {
            this.cache.reset();
            this.cache = null;
        }
    }

    public final ImageRequest resolveSource(EditControl editControl) {
        // Returns null when the control, its environment or its memory policy is missing, instead
        // of throwing.
        return (editControl == null || editControl.getEnvironment() == null || editControl.getEnvironment().getMemoryPolicy() == null) ? null : editControl.getEnvironment().getMemoryPolicy().getImageRequest(this.tileIndex);
    }
}
