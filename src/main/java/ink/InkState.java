/*
 * Keeps one shared, mutable set of pen and preview values. The private constructor leaves
 * InkStateHolder.instance as the only object, made when that holder class is first loaded, and
 * Holder.INSTANCE points at that same object, so a write through either holder shows through the
 * other.
 */
package ink;

/**
 * What the PDF editor's pen and text tools are set to right now: the pen width and thickness that
 * the settings sheet's sliders move, and the page value and index that the preview last mapped.
 */
public final class InkState {

    public int value;
    public int index;
    public float width;
    public float thickness;
    /** The pen's colour, size and opacity, as the ink tool hands them on when it starts. */
    public int color;
    public float size;
    public int opacity;

    private InkState() {
    }

    public static final class InkStateHolder {
        public static final InkState instance = new InkState();

        private InkStateHolder() {
        }
    }

    /** The same state, as the settings sheet reaches it. */
    public static final class Holder {
        public static final InkState INSTANCE = InkStateHolder.instance;

        private Holder() {
        }
    }
}
