/*
 * Comparator whose behaviour is fixed by mode: 0 orders TextRange objects by getStart, and any
 * other value orders EditorActionListener.Entry objects by comparing their keys.
 */
package app.selection;

import app.editor.EditorActionListener;

import java.util.Comparator;

public final class RangeComparator implements Comparator {
    public final int mode;

    public RangeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (mode) {
            case 0: {
                TextRange left = (TextRange) lhs;
                TextRange right = (TextRange) rhs;
                // Orders ranges by their start. A null on either side yields 0.
                return left == null || right == null ? 0 : left.getStart() < right.getStart() ? -1 : left.getStart() > right.getStart() ? 1 : 0;
            }

            // Any mode other than 0 lands here, so a TextRange passed with mode 1 fails the cast,
            // and unlike mode 0 a null argument throws.
            default: {
                var lWord = (EditorActionListener.Entry) lhs;
                var rWord = (EditorActionListener.Entry) rhs;
                return lWord.getKey().compareTo(rWord.getKey());
            }
        }

    }
}
