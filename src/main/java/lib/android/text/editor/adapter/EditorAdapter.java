/*
 * An abstract RecyclerView adapter that keeps the palette's state in public fields; subclasses
 * supply the item count, the view creation and the binding.
 */
package lib.android.text.editor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The colour palette of the text editor: its colours, the one picked, and who hears of a new pick
 * (app.view2.ItemClickListener, kind 1, moves the pick when a colour is tapped).
 */
public abstract class EditorAdapter extends RecyclerView.Adapter<EditorAdapter.EditorViewHolder> {
    public final List<Integer> colors = new ArrayList<>();
    public int selectedColor;
    /**
     * A Kotlin function type, called from Java through invoke; it is null until it is set, and its
     * Unit result carries nothing.
     */
    public Function1<Object, Unit> onColorSelected;

    /** The view of one colour. */
    public static class EditorViewHolder extends RecyclerView.ViewHolder {
        public EditorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
