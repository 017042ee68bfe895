/*
 * A holder for the slide count contract. It cannot be instantiated.
 */
package app.slide;

/** A slide show's slides. */
public final class SlideDeck {
    private SlideDeck() {
    }

    /** Tells how many slides the show really has. */
    public interface CountProvider {
        int getCount();
    }
}
