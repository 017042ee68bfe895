package app.iterator;

import java.util.function.Function;

import java.util.Iterator;

/**
 * Transforms elements of a source iterator using an {@link Function}.
 *
 * @param <F> the input element type
 * @param <T> the output element type
 */
public final class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> source;
    public final Function<? super F, ? extends T> function;

    /**
     * Creates a transforming iterator.
     *
     * @param source the source iterator
     * @param function the transformation function
     */
    public TransformingIterator(Iterator<? extends F> source,
            Function<? super F, ? extends T> function) {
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
