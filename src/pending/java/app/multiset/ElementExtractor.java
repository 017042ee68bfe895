/*
 * Maps a multiset entry to its element; the distinct-element view iterates through it.
 */
package app.multiset;

import app.collections.ElementFunction;
import app.collections.Multiset;

public final class ElementExtractor implements ElementFunction {
    @Override
    public final Object apply(Object entry) {
        return ((Multiset.MultisetEntry) entry).getElement();
    }
}
