/*
 * Adapts an Iterator of E into an Iterator of Object. hasNext and remove go straight to the
 * wrapped iterator, and next is left to subclasses.
 */
package app.iterator;

import java.util.Iterator;

/**
 * Wraps an iterator to delegate navigation methods.
 *
 * @param <E> the element type
 */
public abstract class IteratorWrapper<E> implements Iterator<Object> {

    public final Iterator<Object> delegate;

    public IteratorWrapper(Iterator<E> delegate) {
        // Rejects null here, so a bad argument fails at construction instead of at the first
        // hasNext call.
        if (delegate == null) {
            throw new NullPointerException("Iterator must not be null");
        }
        // Generic types are erased, so this cast performs no runtime check.
        @SuppressWarnings("unchecked")
        Iterator<Object> cast = (Iterator<Object>) delegate;
        this.delegate = cast;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final void remove() {
        delegate.remove();
    }
}
