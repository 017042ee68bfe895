/*
 * A base adapter whose ItemManager ties each bound row's SwipeLayout to an adapter position. bind,
 * given a position and its row view, restores that position's open state and records later opens
 * and closes, so open rows follow positions across recycling. In Single mode, opening one row
 * closes every other layout the manager has bound.
 */
package lib.android.libbase.w.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.android.libbase.w.swipe.SwipeLayout;
import lib.android.libbase.w.swipe.util.Attributes;

/** A list adapter whose rows are {@link SwipeLayout}s; it knows which rows are open. */
public abstract class SwipeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemManager itemManager = new ItemManager();

    /** The id of the row's SwipeLayout in the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    public void closeAllItems() {
        itemManager.closeAllItems();
    }

    /** Keeps the open rows by position, and in Single mode lets only one stay open. */
    public final class ItemManager {
        private Attributes.Mode mode = Attributes.Mode.Multiple;
        private final Set<Integer> openPositions = new HashSet<>();
        private final Set<SwipeLayout> layouts = new HashSet<>();

        public void setMode(Attributes.Mode mode) {
            this.mode = mode;
            // Changing the mode forgets every open position and closes every known row, so no row
            // stays open under the new rule.
            openPositions.clear();
            closeAllItems();
        }

        public Attributes.Mode getMode() {
            return mode;
        }

        public List<Integer> getOpenItems() {
            // Returns a copy, so callers cannot change the set; its order is the hash set's, not
            // position order.
            return new ArrayList<>(openPositions);
        }

        /** Ties the row's SwipeLayout to the position that it now shows. */
        public void bind(int position, View row) {
            // The same id serves as the view id to find and as the tag key, and setTag(int,
            // Object) accepts it only as a resource id. A row without that view is skipped.
            SwipeLayout layout = row.findViewById(getSwipeLayoutResourceId(position));
            if (layout == null) {
                return;
            }
            // A recycled row still carries the listener of the position it showed last; removing
            // it stops this row from updating that old position.
            Object old = layout.getTag(getSwipeLayoutResourceId(position));
            if (old instanceof SwipeLayout.SwipeListener) {
                layout.removeSwipeListener((SwipeLayout.SwipeListener) old);
            }
            SwipeLayout.SwipeListener listener = new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout opened) {
                    if (mode == Attributes.Mode.Single) {
                        // Closing each other row runs its own onClose, which removes its position;
                        // the set is cleared afterwards in any case.
                        for (SwipeLayout other : new ArrayList<>(layouts)) {
                            if (other != opened) {
                                other.close();
                            }
                        }
                        openPositions.clear();
                    }
                    // position is captured at bind time, so opening marks that position, not
                    // whatever the row shows later.
                    openPositions.add(position);
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    openPositions.remove(position);
                }
            };
            layout.setTag(getSwipeLayoutResourceId(position), listener);
            layout.addSwipeListener(listener);
            // Every layout ever bound is kept, so closeAllItems and Single mode reach recycled
            // rows as well.
            layouts.add(layout);
            // This runs through the new listener, so the set matches the row; a recycled row that
            // was open for its old position is closed here.
            if (openPositions.contains(position)) {
                layout.open();
            } else {
                layout.close();
            }
        }

        public void closeAllItems() {
            // Cleared first, so the onClose removals that follow act on an already empty set.
            openPositions.clear();
            for (SwipeLayout layout : new ArrayList<>(layouts)) {
                layout.close();
            }
        }
    }
}
