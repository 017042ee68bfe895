/*
 * Handles a tap on an option row by flipping the option's checked flag and restyling the holder's
 * label to match. When the adapter has an active holder, it also hides that holder's host overlay
 * view and then dismisses the overlay.
 */
package app.ui;

import app.listeners.ActiveHolder;

public final class OptionClickListener implements android.view.View.OnClickListener {
    public final ToggleOption option;
    public final ListState adapter;
    public final ListState.OptionViewHolder holder;

    public OptionClickListener(ToggleOption option, ListState adapter, ListState.OptionViewHolder holder) {
        this.option = option;
        this.adapter = adapter;
        this.holder = holder;
    }

    public final @Override void onClick(android.view.View v) {
        boolean selected = (option.checked = !option.checked);
        ListState adapter = this.adapter;
        ListState.setLabelState(holder.textView, selected);
        ActiveHolder active = adapter.activeHolder;
        if (active != null) {
            // Assumes the active holder's host is an ActivityHost; any other type throws
            // ClassCastException.
            ActivityHost host = (ActivityHost) active.host;
            android.view.View overlay = host.overlay;
            if (overlay != null) {
                overlay.setVisibility(android.view.View.INVISIBLE);
            }
            host.dismissOverlay();
        }
    }
}
