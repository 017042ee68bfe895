/*
 * Stand-in for an internal of the fragment library's special effects (its transition info under an
 * obfuscated name that the served fragment library does not have): ending an effect tells the
 * controller that the operation's effect is complete.
 */
package androidx.fragment.app;

public class d_2 {
    /** One effect's info: the operation (c) that it belongs to. */
    public static class a_2 {
        public final Op c;

        public a_2(Op operation) {
            this.c = operation;
        }
    }

    /** An operation and the controller (a) that runs it. */
    public static class Op {
        public final d_2 a;
        public boolean complete;

        public Op(d_2 controller) {
            this.a = controller;
        }
    }

    /** Marks the info's effect complete. */
    public void c(a_2 info) {
        info.c.complete = true;
    }
}
