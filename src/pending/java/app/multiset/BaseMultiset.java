/*
 * Abstract multiset base built on AbstractCollection, with an entry-set view and a
 * distinct-element view created on first request and cached. Both views and the element iterator
 * read the owner's data by casting it to MultisetWrapper.MultisetView and walking its backing map,
 * so a concrete subclass must be that type. Element iteration expands each entry into as many
 * copies as its count. equals compares sizes and then per-element counts, and hashCode comes from
 * the entry set. Mutations go through add(E, int) and remove(Object, int), which throw
 * UnsupportedOperationException here.
 */
package app.multiset;

import app.collections.Multiset;

import app.wrapper.MultisetWrapper;
import app.wrapper.WrappedEntry;

import app.iterator.TransformingIterator;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseMultiset<E> extends AbstractCollection<E> implements Multiset<E> {
    /**
     * Cached views; transient, so a deserialized instance rebuilds them on first use.
     */
    public transient UniqueElementSet uniqueSetView;
    public transient EntrySet entrySetView;

    /**
     * Entry equality and hashing based on element and count; subclasses must be WrappedEntry,
     * since the element is read through that cast.
     */
    public abstract static class AbstractEntry<E> implements MultisetEntry<E> {

        @Override
        public boolean equals(Object object) {
            if (object instanceof MultisetEntry) {
                MultisetEntry<?> that = (MultisetEntry<?>) object;
                Object key = ((WrappedEntry) this).entry.getKey();
                Object key2 = that.getElement();
                // Two entries are equal only when both the counts match and the elements are
                // equal, with null matching only null.
                return (this.getCount() == that.getCount())
                        && ((key == key2) || (key != null && key.equals(key2)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            int count = getCount();
            Object key = ((WrappedEntry) this).entry.getKey();
            // Key hash XOR count, consistent with equals; a key hashing to 6 with count 3 gives 5,
            // and a null key with count 3 gives 3.
            return ((key == null ? 0 : key.hashCode()) ^ count);
        }

        @Override
        public String toString() {
            Object key = ((WrappedEntry) this).entry.getKey();
            int count = getCount();
            // Renders as element:count, for example a:2.
            return String.format("%s:%d", key, count);
        }
    }

    public BaseMultiset() {}

    @Override
    public abstract boolean contains(Object element);

    @Override
    public final boolean add(E element) {
        add(element, 1);
        throw null;
    }

    @Override
    public final void clear() {
        // Each entry is removed through the entry iterator, so clearing depends on that iterator
        // supporting remove.
        Iterator iter = ((EntrySet) entrySet()).iterator();
        while (iter.hasNext()) {
            iter.next();
            iter.remove();
        }
    }

    @Override
    public final Set<MultisetEntry<E>> entrySet() {
        // Created once and reused, so callers always receive the same view instance.
        if (entrySetView == null) {
            entrySetView = new EntrySet<E>(this);
        }
        return entrySetView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) { return true; }
        if (!(obj instanceof Multiset)) { return false; }
        // safe to cast
        Multiset<?> that = (Multiset<?>) obj;
        // A size mismatch rejects before any per-element count lookups.
        if (that.size() != this.size()) { return false; }
        for (MultisetEntry<E> entry : this.entrySet()) {
            // Counts are checked only for elements of this multiset, each looked up in both.
            if (that.getCount(entry.getElement()) != this.getCount(entry.getElement())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // AbstractSet sums the entry hash codes, so equal entry sets give equal hashes.
        return ((AbstractSet<MultisetEntry<E>>)entrySet()).hashCode();
    }

    @Override
    public final Iterator<E> iterator() {
        return new ElementIterator<E>(this);
    }

    @Override
    public final int remove(Object element, int occurrences) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> elementsToRemove) {
        Iterator<?> iter = elementsToRemove.iterator();
        while (iter.hasNext()) {
            Object e = iter.next();
            int count = getCount(e);
            remove(e, count);
            throw new UnsupportedOperationException();
        }
        return false;
    }

    @Override
    public final boolean remove(Object element) { throw new UnsupportedOperationException(); }

    public final int setCount(E element, int newCount) {
        // Negative targets are rejected; otherwise the difference goes to add or remove, e.g. old
        // 2 and new 5 calls add(element, 3), old 5 and new 2 calls remove(element, 3).
        if (newCount < 0) { throw new IllegalArgumentException("Count must not be negative."); }
        int old = getCount(element);
        if (old < newCount) {
            add(element, newCount - old);
            throw null;
        } else {
            remove(element, old - newCount);
            throw null;
        }
    }

    @Override
    public final String toString() { return entrySet().toString(); }

    @Override
    public final Set<E> uniqueSet() {
        // Lazily created and cached like the entry-set view.
        if (uniqueSetView == null) {
            uniqueSetView = new UniqueElementSet<E>(this);
        }
        return uniqueSetView;
    }

    @Override
    public final int add(E element, int occurrences) {
        throw new UnsupportedOperationException();
    }

    public static final class UniqueElementSet<E> extends AbstractSet<E> {
        public final BaseMultiset<E> owner;

        public UniqueElementSet(BaseMultiset<E> owner) { this.owner = owner; }

        @Override
        public final void clear() { owner.clear(); }

        @Override
        public final boolean contains(Object o) { return owner.contains(o); }

        @Override
        public final boolean containsAll(Collection<?> c) { return owner.containsAll(c); }

        @Override
        public final Iterator<E> iterator() {
            // Each map entry yields one element via ElementExtractor, so every distinct element
            // appears once regardless of its count.
            final Iterator<MultisetEntry<E>> entryItr = ((EntrySet)owner.entrySet()).iterator();
            if (entryItr == null) {
                throw new NullPointerException("Iterator must not be null");
            }
            return new TransformingIterator<MultisetEntry<E>, E>(entryItr, new ElementExtractor());
        }

        @Override
        public final boolean remove(Object element) {
            BaseMultiset<E> owner;
            int count = (owner = this.owner).getCount(element);
            owner.remove(element, count);
            throw new UnsupportedOperationException();
        }

        @Override
        public final int size() { return ((MultisetWrapper.MultisetView) owner).this$0.getMap().size(); }
    }

    public static final class EntrySet<E> extends AbstractSet<MultisetEntry<E>> {
        public final BaseMultiset<E> owner;

        public EntrySet(BaseMultiset<E> owner) { this.owner = owner; }

        @Override
        public final boolean contains(Object o) {
            if (!(o instanceof MultisetEntry)) { return false; }
            MultisetEntry<?> e = (MultisetEntry<?>) o;
            Object element = e.getElement();
            int theirCount = e.getCount();
            // An entry is contained only if the owner's count for its element equals the entry's
            // count: entry a:2 against an owner count of 3 is not contained.
            return (owner.getCount(element) == theirCount);
        }

        @Override
        public final Iterator<MultisetEntry<E>> iterator() {
            MultisetWrapper.MultisetView view = (MultisetWrapper.MultisetView) owner;
            MultisetWrapper.MultisetView.EntryTransformer transformer = new MultisetWrapper.MultisetView.EntryTransformer();
            // Entries of the backing map are turned into multiset entries
            Iterator entryIter = view.this$0.map.entrySet().iterator();
            if (entryIter == null) {
                throw new NullPointerException("Iterator must not be null");
            }
            return new TransformingIterator<>(entryIter, transformer);
        }

        @Override
        public final boolean remove(Object o) {
            if (!(o instanceof MultisetEntry)) { return false; }
            MultisetEntry<?> e = (MultisetEntry<?>) o;
            Object element = e.getElement();
            int theirCount = e.getCount();
            BaseMultiset<E> owner;
            if ((owner = this.owner).contains(element)) {
                int ourCount = owner.getCount(element);
                // Removal proceeds only when the element is present and the given count matches
                // exactly; any other entry returns false.
                if (theirCount == ourCount) {
                    owner.remove(element, ourCount);
                    throw new UnsupportedOperationException();
                }
            }
            return false;
        }

        @Override
        public final int size() { return ((MultisetWrapper.MultisetView) owner).this$0.getMap().size(); }
    }

    public static final class ElementIterator<E> implements Iterator<E> {

        public final Iterator<Multiset.MultisetEntry<E>> entryIterator;
        public Multiset.MultisetEntry<E> currentEntry;
        public final BaseMultiset<E> owner;
        /**
         * Set by next and cleared by remove, so remove is allowed at most once per next call.
         */
        public boolean canRemove;
        /**
         * Copies of currentEntry's element still to be returned.
         */
        public int remainingCount;

        public ElementIterator(BaseMultiset<E> owner) {
            this.owner = owner;
            this.entryIterator = ((EntrySet<E>)owner.entrySet()).iterator();
            this.currentEntry = null;
            this.canRemove = false;
        }

        @Override
        public final boolean hasNext() {
            // True while copies of the current entry remain or another entry exists.
            return remainingCount > 0 || entryIterator.hasNext();
        }

        @Override
        public final E next() {
            // Each entry's element is returned as many times as its count
            if (remainingCount == 0) {
                currentEntry = entryIterator.next();
                // An entry x:3 yields x three times, remainingCount going 3 to 2 to 1 to 0 before
                // the next entry is fetched.
                remainingCount = currentEntry.getCount();
            }
            canRemove = true;
            remainingCount--;
            return currentEntry.getElement();
        }

        @Override
        public final void remove() {
            if (!canRemove) { throw new IllegalStateException(); }
            // With more than one copy left the owner removes a single occurrence; with one, the
            // whole entry is dropped through the entry iterator.
            if (currentEntry.getCount() > 1) {
                E element = currentEntry.getElement();
                owner.remove(element);
                throw null;
            } else { entryIterator.remove(); }
            canRemove = false;
        }
    }
}
