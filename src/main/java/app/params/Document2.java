/*
 * The read interface of the word document model. Callers ask for text between offsets, for the
 * paragraph, section or leaf that holds an offset, and for paragraphs by index within a story. It
 * also gives the table grids the document shares, and dispose releases the model.
 */
package app.params;

import java.util.ArrayList;
import java.util.List;

import region.RegionTable;

/**
 * The word document model as its readers see it: text by offsets, paragraphs, sections and the
 * table grids. The top four bits of an offset pick the story (0 is the main text).
 */
public interface Document2 {
    long getLength();

    long length();

    String getText(long start, long end);

    /** The paragraph that holds the offset, or null. */
    TextElement getParagraphAt(long offset);

    TextElement getElementAt(long offset);

    TextElement getElement(long offset);

    TextElement elementAt(long offset);

    /** The paragraph at that index in the story that the offset names. */
    TextElement getParagraph(int index, long offset);

    int countParagraphs(long offset);

    TextElement getSectionAt(long offset);

    /** The text leaf that holds the offset, or null. */
    TextElement getLeaf(long offset);

    Tables getTables();

    void dispose();

    /** The document's table grids by index. */
    class Tables {
        /**
         * A grid's index is its position in this list, which is the value addTable returns.
         */
        private final List<RegionTable> tables = new ArrayList<>();

        public int addTable(RegionTable table) {
            tables.add(table);
            return tables.size() - 1;
        }

        public RegionTable getTable(int index) {
            // An index outside the list gives null instead of throwing.
            return index >= 0 && index < tables.size() ? tables.get(index) : null;
        }
    }
}
