package app.iterator;

import app.support.InterstitialAdHelper;

import java.util.Iterator;

/**
 * An empty iterator that never contains elements.
 *
 * @param <E> the element type
 */
public final class EmptyIterator<E> extends InterstitialAdHelper implements Iterator {

    /** The shared empty iterator instance. */
    public static final EmptyIterator INSTANCE = new EmptyIterator<>();

    /** Alias for INSTANCE. */
    public static final EmptyIterator instanceAlias = INSTANCE;
}
