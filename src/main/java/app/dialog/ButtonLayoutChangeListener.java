package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ButtonLayoutChangeListener implements View.OnLayoutChangeListener {
    public ButtonLayoutChangeListener(@NonNull ControlViewHolder owner, int index, int margin) {
        this.owner = owner;
        this.index = index;
        this.margin = margin;
    }

    public final ControlViewHolder owner;
    public final int index;

    public final int margin;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ControlViewHolder owner = this.owner;
        List<LinearLayout> layouts = owner.getRows();
        int index = this.index;
        int previousIndex = index - 1;
        View previous = (LinearLayout) CollectionsKt.getOrNull(layouts, previousIndex);
        if (previous != null) {
            View container = owner.getContentLayout();
            if (container != null) {
                int measuredWidth = view.getMeasuredWidth();
                int totalWidth = previous.getMeasuredWidth() + measuredWidth;
                int margin = this.margin;
                // Both buttons do not fit side by side: limit their widths.
                if (totalWidth + margin > container.getMeasuredWidth()) {
                    int halfWidth = (container.getMeasuredWidth() - margin) / 2;
                    if (view.getMeasuredWidth() >= halfWidth && previous.getMeasuredWidth() >= halfWidth) {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(owner.getContentLayout());
                        set.constrainMaxWidth(view.getId(), halfWidth);
                        set.constrainMaxWidth(previous.getId(), halfWidth);
                        set.applyTo(owner.getContentLayout());
                    } else {
                        if (view.getMeasuredWidth() > previous.getMeasuredWidth()) {
                            View swap = previous;
                            previous = view;
                            view = swap;
                        }
                        int remaining = container.getMeasuredWidth() - margin - view.getMeasuredWidth();
                        ConstraintSet set = new ConstraintSet();
                        ConstraintLayout layout = owner.getContentLayout();
                        if (layout != null) {
                            set.clone(layout);
                            set.constrainMaxWidth(previous.getId(), remaining);
                            set.applyTo(layout);
                        }
                    }
                    TextView previousLabel = (AppCompatTextView) CollectionsKt.getOrNull(owner.getLabels(), previousIndex);
                    List labelResIds = owner.getLabelResIds();
                    String text = "";
                    if (previousLabel != null) {
                        List groups = labelResIds;
                        List resIds = (List) CollectionsKt.getOrNull(groups, owner.getSelectedIndex());
                        String string;
                        if (resIds != null) {
                            int resId = ((Number) resIds.get(previousIndex)).intValue();
                            string = owner.getContext().getString(resId);
                            if (string == null) {
                                string = "";
                            }
                        } else {
                            string = "";
                        }
                        previousLabel.setText(string);
                    }
                    if (index != 5) {
                        TextView label = (AppCompatTextView) CollectionsKt.getOrNull(owner.getLabels(), index);
                        if (label != null) {
                            List groups = labelResIds;
                            List resIds = (List) CollectionsKt.getOrNull(groups, owner.getSelectedIndex());
                            if (resIds != null) {
                                int resId = ((Number) resIds.get(index)).intValue();
                                String string = owner.getContext().getString(resId);
                                if (string != null) {
                                    text = string;
                                }
                            }
                            label.setText(text);
                        }
                    } else {
                        TextView label = (AppCompatTextView) CollectionsKt.getOrNull(owner.getLabels(), index);
                        if (label != null) {
                            label.setText(owner.getContext().getString(2131952395));
                        }
                    }
                }
            }
        }
    }
}
