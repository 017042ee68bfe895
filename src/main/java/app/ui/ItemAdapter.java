/*
 * Groups the row holder type with a Controller whose item list and RecyclerView reference are
 * public.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of removable rows: its controller holds the rows and the list view that shows them, and a
 * row's remove button (ActionClickListener3) takes its row out.
 */
public class ItemAdapter {
    public Controller controller = new Controller();

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Controller {
        /**
         * A final list changed in place; rows are untyped Objects.
         */
        public final List<Object> items = new ArrayList<>();
        /**
         * Null until some code assigns the list view.
         */
        public RecyclerView recyclerView;

        /** Called after the rows changed. */
        public void onItemsChanged() {
        }
    }
}
