package app.iterator;

import app.collection.ElementFunction;

import java.util.Iterator;

/**
 * Transforms elements of a source iterator using an {@link ElementFunction}.
 *
 * @param <F> the input element type
 * @param <T> the output element type
 */
public final class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> source;
    public final ElementFunction<? super F, ? extends T> function;

    /**
     * Creates a transforming iterator.
     *
     * @param source the source iterator
     * @param function the transformation function
     */
    public TransformingIterator(Iterator<? extends F> source,
            ElementFunction<? super F, ? extends T> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public final boolean hasNext() {
        // Elements are converted lazily, one per next call, and nothing is cached.
        return source.hasNext();
    }

    @Override
    public final T next() {
        return function.apply(source.next());
    }

    @Override
    public final void remove() {
        // Removes from the source, so the underlying collection changes.
        source.remove();
    }
}
