package app.layout;

/** The layout a native ad is drawn in; 0 leaves the network's own layout. */
public final class LayoutConfig {
    public final int layoutId;

    public LayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}
