/*
 * Carries only a kind number, fixed when the policy is made, and adds no behaviour of its own to
 * the strategy interface.
 */
package cleanup;

import fileprinting.FilePrinter;

/** A file printer's clean strategy of the given kind. */
public final class CleanPolicy implements FilePrinter.CleanStrategy {

    public final int kind;

    public CleanPolicy(int kind) {
        this.kind = kind;
    }
}
