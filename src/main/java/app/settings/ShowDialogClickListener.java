/*
 * Click handler that opens a selection dialog at the position it was built with and resets its
 * contents before showing it. If the dialog's first icon view is non-null, icons and labels are
 * refilled from the resource-id group for the selected index. Every row, icon, label and option
 * for that group is then deselected, the text input is turned off, hidden and emptied, and the
 * confirm state is updated. Otherwise the dialog is shown as built.
 */
package app.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.dialog.ControlViewHolder;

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
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // click after detaching fails here. No listener is set on the dialog.
        ControlViewHolder selectDialog = new ControlViewHolder(frag.requireActivity(), null);
        selectDialog.setRequestedIndex(position);
        selectDialog.setListener(null);
        if (!selectDialog.getIconViews().isEmpty() && selectDialog.getIconViews().get(0) != null) {
            List iconGroups = (List) selectDialog.getIconResIds();

            // getOrNull returns null for an index outside the list, so a selected index with no
            // icon group skips the icon step entirely.
            List iconIds = (List) CollectionsKt.getOrNull(iconGroups, selectDialog.getSelectedIndex());
            if (iconIds != null) {
                int index = 0;
                for (Object item : iconIds) {
                    int next = index + 1;
                    // The index only turns negative after counting past Integer.MAX_VALUE, and
                    // throwIndexOverflow throws in that case, so throw null is never reached.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int resId = ((Number) item).intValue();
                    // Ids and views are paired by position. With three ids and two icon views, the
                    // third id is skipped because getOrNull gives null.
                    AppCompatImageView iconView = (AppCompatImageView) CollectionsKt.getOrNull(selectDialog.getIconViews(), index);
                    if (iconView != null) {
                        iconView.setImageResource(resId);
                    }
                    index = next;
                }
            }

            List labelGroups = (List) selectDialog.getLabelResIds();
            List labelIds = (List) CollectionsKt.getOrNull(labelGroups, selectDialog.getSelectedIndex());
            if (labelIds != null) {
                int index = 0;
                for (Object obj : labelIds) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int intValue = ((Number) obj).intValue();
                    AppCompatTextView labelView = (AppCompatTextView) CollectionsKt.getOrNull(selectDialog.getLabels(), index);
                    if (labelView != null) {
                        // Each id is resolved to text through the dialog's context before it is
                        // set.
                        labelView.setText(selectDialog.getContext().getString(intValue));
                    }
                    index = next;
                }
            }

            // clear the selection of every item
            List itemViews = selectDialog.getRows();
            int index = 0;
            for (Object row : itemViews) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                LinearLayout itemView = (LinearLayout) row;
                if (itemView != null) {
                    itemView.setSelected(false);
                }

                AppCompatImageView iconView = (AppCompatImageView) CollectionsKt.getOrNull(selectDialog.getIconViews(), index);
                if (iconView != null) {
                    iconView.setSelected(false);
                }

                AppCompatTextView labelView = (AppCompatTextView) CollectionsKt.getOrNull(selectDialog.getLabels(), index);
                if (labelView != null) {
                    labelView.setSelected(false);
                }

                List optionGroups = (List) selectDialog.getExtraList();
                // The option list is looked up again for each row, and rows beyond its length
                // leave no option to deselect.
                List options = (List) CollectionsKt.getOrNull(optionGroups, selectDialog.getSelectedIndex());
                if (options != null) {
                    ControlViewHolder.ItemEntry option = (ControlViewHolder.ItemEntry) CollectionsKt.getOrNull(options, index);
                    if (option != null) {
                        option.setSelected(false);
                    }
                }
                index = next;
            }

            // The input is hidden and then emptied through two separate reads of getInput, each
            // guarded against null.
            selectDialog.setUseTextInput(false);
            TextView hiddenView = selectDialog.getInput();
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }

            TextView clearedView = selectDialog.getInput();
            if (clearedView != null) {
                clearedView.setText("");
            }

            // Called last, after the selection and input have been cleared.
            selectDialog.updateConfirmEnabled();
        }
        selectDialog.show();
    }
}
