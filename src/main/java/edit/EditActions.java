/*
 * A class that cannot be instantiated; its only member is a no-argument callback interface.
 */
package edit;

/** The actions of the edited text's style bar. */
public final class EditActions {
    private EditActions() {
    }

    /** One of the bar's actions, such as removing what is picked. */
    public interface Callback {
        void call();
    }
}
