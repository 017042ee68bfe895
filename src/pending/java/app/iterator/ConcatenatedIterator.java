/*
 * Walks the queued iterators in pending one after another as a single sequence. advance moves past
 * spent iterators, and last records the iterator that served the most recent call, so remove acts
 * on it.
 */
package app.iterator;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Combines queued iterators into a single sequential iterator.
 */
public final class ConcatenatedIterator<E> implements Iterator<E> {

    public final LinkedList pending = new LinkedList();
    public Iterator<? extends E> current = null;
    public Iterator<? extends E> last = null;
    public boolean started = false;

    /**
     * The first call takes the head of the queue, or the shared empty iterator if the queue is
     * empty. After that it drops spent iterators until it finds one with elements or the queue
     * runs out. For example, with [A empty, B holding x], current becomes B and next returns x.
     */
    public final void advance() {
        if (current == null) {
            if (pending.isEmpty()) {
                current = EmptyIterator.instanceAlias;
            } else {
                current = (Iterator<? extends E>) pending.remove();
            }
            last = current;
        }
        while (!current.hasNext() && !pending.isEmpty()) {
            current = (Iterator<? extends E>) pending.remove();
        }
    }

    @Override
    public final boolean hasNext() {
        if (!started) {
            started = true;
        }
        advance();
        last = current;
        return current.hasNext();
    }

    @Override
    public final E next() {
        if (!started) {
            started = true;
        }
        advance();
        last = current;
        return current.next();
    }

    @Override
    public final void remove() {
        if (!started) {
            started = true;
        }
        // If remove comes before any hasNext or next call, advance first sets last to the head
        // iterator. The removal itself is then up to that iterator.
        if (current == null) {
            advance();
        }
        last.remove();
    }
}
