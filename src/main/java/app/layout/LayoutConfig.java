/*
 * layoutId is fixed once the object is built, while coverSize starts null and may be set at any
 * time.
 */
package app.layout;

import android.util.SizeF;

/**
 * The layout a native ad is drawn in; 0 leaves the network's own layout. An ad order's parse with
 * no layout given starts from 0. The cover size, when set, gives the ad's cover image width.
 */
public final class LayoutConfig {
    public final int layoutId;
    public SizeF coverSize;

    public LayoutConfig() {
        this(0);
    }

    public LayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}
