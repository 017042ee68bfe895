/* Stand-in for the maker's install-attribution library (com.google.android.tools, not served): only the members this app calls. */
package com.google.android.tools;

/** The attribution flags of this install. */
public final class h_2 {
    private h_2() {
    }

    /**
     * The install's paid-acquisition flag bits; no attribution service reaches this machine, so no
     * install carries one.
     */
    public static int b() {
        return 0;
    }
}
