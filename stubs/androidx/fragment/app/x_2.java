/*
 * Stand-in for an internal of the fragment library (the fragment manager under an obfuscated name
 * that the served fragment library does not have): its list of back stack listeners (o).
 */
package androidx.fragment.app;

import java.util.ArrayList;

public class x_2 {
    public final ArrayList<h_2> o = new ArrayList<>();

    /** A listener of the back stack. */
    public interface h_2 {
    }
}
