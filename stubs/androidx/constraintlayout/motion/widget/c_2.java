/* Stand-in for a ConstraintLayout internal (the view transition's tag ids, which the served ViewTransition keeps private): the tag set on and the tag cleared from the views it moves, -1 when unset. */
package androidx.constraintlayout.motion.widget;

public class c_2 {
    public int p = -1;

    public int q = -1;
}
