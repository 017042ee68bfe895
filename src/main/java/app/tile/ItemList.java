/*
 * Element with type code 4 that collects Layer entries and lets callers read them by index or walk
 * them with a for-each loop.
 */
package app.tile;

import app.params.ElementBase;
import app.params.ElementList;
import app.params.TextElement;

import java.util.Iterator;

public final class ItemList extends ElementBase implements Iterable<TextElement> {
    public final ElementList entries = new ElementList(10);

    public final void add(Layer layer) {
        this.entries.add(layer);
    }

    public int size() {
        return this.entries.count;
    }

    @Override
    public short getType() {
        return 4;
    }

    @Override
    public Iterator<TextElement> iterator() {
        // The iterator is given only the backing array and the count as of this call.
        return new ElementList.ElementIterator<>(this.entries.items, this.entries.count);
    }

    public TextElement itemAt(int index) {
        return this.entries.get(index);
    }
}
