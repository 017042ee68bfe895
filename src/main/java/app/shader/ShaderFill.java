/*
 * Base for fills that build an Android Shader on demand: createShader stores its result in shader,
 * getShader returns the last one built, and clearShader drops it.
 */
package app.shader;

import android.graphics.Rect;
import android.graphics.Shader;

import com.google.android.spw.system.EditControl;

public abstract class ShaderFill {
    public int alpha = 255;
    public Shader shader = null;

    public abstract Shader createShader(EditControl editControl, int index, Rect rect);

    public void clearShader() {
        this.shader = null;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final Shader getShader() {
        return this.shader;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
