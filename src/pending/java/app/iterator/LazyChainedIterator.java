package app.iterator;

import java.util.Iterator;

/**
 * Iterates sequentially over iterators provided by successive calls to {@link #nextIterator()}.
 *
 * @param <T> the element type
 */
public abstract class LazyChainedIterator<T> implements Iterator<T> {

    public int iteratorIndex;
    public boolean exhausted;
    public Iterator<? extends T> current;
    public Iterator<? extends T> last;

    /**
     * iteratorIndex 0 means nextIterator has not been called yet; a null return sets exhausted and
     * stops any further calls.
     */
    public final void advance() {
        if (iteratorIndex == 0) {
            ++iteratorIndex;
            current = nextIterator();
            if (current == null) {
                current = EmptyIterator.instanceAlias;
                exhausted = true;
            }
            last = current;
        }
        // Keeps fetching until one has elements or nextIterator returns null; an empty non-null
        // result does not stop the loop.
        while (!current.hasNext() && !exhausted) {
            ++iteratorIndex;
            Iterator<? extends T> nextCandidate = nextIterator();
            if (nextCandidate != null) {
                current = nextCandidate;
            } else {
                exhausted = true;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        advance();
        // last keeps the iterator that produced the most recent element, so remove acts on that
        // one even after current moves on.
        return current.hasNext();
    }

    @Override
    public final T next() {
        advance();
        last = current;
        return current.next();
    }

    @Override
    public final void remove() {
        // Fetches the first iterator if none has been fetched yet, so last is not null when remove
        // is called.
        if (current == null) {
            advance();
        }
        last.remove();
    }

    /**
     * Returns the next iterator, or null if there are no more.
     *
     * @return the next iterator
     */
    public abstract TransformingIterator nextIterator();
}
