package app.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.List;

import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import dialog.OptionSelectDialog;

/**
 * Opens the option dialog for this position and, when icon views exist, fills icons and labels for
 * the current category and clears every selection before showing it.
 */
public final class ShowDialogClickListener implements View.OnClickListener {

    public final int position;
    public final GuideFragment host;

    public ShowDialogClickListener(
            GuideFragment host,
            int position) {
        this.position = position;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Fragment frag = host;
        OptionSelectDialog selectDialog = new OptionSelectDialog(frag.O(), null);
        selectDialog.position = position;
        selectDialog.listener = null;
        // With no icon views, or a null first one, the dialog is shown as built with no reset.
        if (!selectDialog.getIconViews().isEmpty() && selectDialog.getIconViews().get(0) != null) {
            List iconGroups = (List) selectDialog.iconResIds.getValue();

            // A category index outside the groups gives null, so the icon loop is skipped rather
            // than throwing.
            List iconIds = (List) CollectionUtils.getOrNull(selectDialog.getCategoryIndex(), iconGroups);
            if (iconIds != null) {
                int index = 0;
                for (Object item : iconIds) {
                    int next = index + 1;
                    // Index only goes negative after int overflow; it then fails instead of
                    // writing to the wrong view.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int resId = ((Number) item).intValue();
                    // Extra ids beyond the number of icon views are ignored because the lookup
                    // returns null.
                    AppCompatImageView iconView = (AppCompatImageView) CollectionUtils.getOrNull(
                            index, selectDialog.getIconViews());
                    if (iconView != null) {
                        iconView.setImageResource(resId);
                    }
                    index = next;
                }
            }

            List labelGroups = (List) selectDialog.labelResIds.getValue();
            List labelIds = (List) CollectionUtils.getOrNull(selectDialog.getCategoryIndex(), labelGroups);
            if (labelIds != null) {
                int index = 0;
                for (Object obj : labelIds) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int intValue = ((Number) obj).intValue();
                    AppCompatTextView labelView = (AppCompatTextView) CollectionUtils.getOrNull(
                            index, selectDialog.getLabelViews());
                    if (labelView != null) {
                        // Each entry is a string resource id turned into text through the dialog's
                        // context.
                        labelView.setText(selectDialog.getContext().getString(intValue));
                    }
                    index = next;
                }
            }

            // clear the selection of every item
            List itemViews = selectDialog.getItemViews();
            int index = 0;
            for (Object obj2 : itemViews) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                LinearLayout itemView = (LinearLayout) obj2;
                if (itemView != null) {
                    itemView.setSelected(false);
                }

                AppCompatImageView iconView = (AppCompatImageView) CollectionUtils.getOrNull(
                        index, selectDialog.getIconViews());
                if (iconView != null) {
                    iconView.setSelected(false);
                }

                AppCompatTextView labelView = (AppCompatTextView) CollectionUtils.getOrNull(
                        index, selectDialog.getLabelViews());
                if (labelView != null) {
                    labelView.setSelected(false);
                }

                // Option states are looked up per item, so a category or index without a state is
                // left alone.
                List optionGroups = (List) selectDialog.optionStates.getValue();
                List options = (List) CollectionUtils.getOrNull(selectDialog.getCategoryIndex(), optionGroups);
                if (options != null) {
                    OptionSelectDialog.Option option = (OptionSelectDialog.Option) CollectionUtils.getOrNull(
                            index, options);
                    if (option != null) {
                        option.selected = false;
                    }
                }
                index = next;
            }

            // After every item is deselected, the flag, the hidden message and the cleared text
            // all match the empty selection before updateState runs.
            selectDialog.hasSelection = false;
            TextView hiddenView = selectDialog.messageView;
            if (hiddenView != null) {
                hiddenView.setVisibility(8);
            }

            TextView clearedView = selectDialog.messageView;
            if (clearedView != null) {
                clearedView.setText("");
            }

            selectDialog.updateState();
        }
        selectDialog.show();
    }
}
