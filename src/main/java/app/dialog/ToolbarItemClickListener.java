package app.dialog;

import app.settings.DispatchingRunnable;
import app.viewer.util.KeyboardHelper;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.collections.CollectionsKt;

import colorpalette.ColorInfo;
import colorpalette.ColorItem;
import colorpick.ColorPickListener;

import java.util.ArrayList;
import java.util.List;

import lib.android.wps.viewer.widget.HorizontalColorSelectView;


public final class ToolbarItemClickListener implements View.OnClickListener {
    public final int mode;
    public ToolbarItemClickListener(@NonNull KeyEvent.Callback owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    public final KeyEvent.Callback owner;
    public final int index;

    @Override
    public final void onClick(View view) {
        int index = this.index;
        KeyEvent.Callback owner = this.owner;
        switch (mode) {
            case 0: {
                boolean selected = view.isSelected();
                boolean nowSelected = !selected;
                view.setSelected(nowSelected);
                ControlViewHolder holder = (ControlViewHolder) owner;
                View iconView = (AppCompatImageView) CollectionsKt.getOrNull(holder.getIconViews(), index);
                if (iconView != null) { iconView.setSelected(nowSelected); }
                View labelView = (AppCompatTextView) CollectionsKt.getOrNull(holder.getLabels(), index);
                if (labelView != null) { labelView.setSelected(nowSelected); }
                List groups = (List) holder.getExtraList();
                List states = (List) CollectionsKt.getOrNull(groups, holder.getSelectedIndex());
                if (states != null) {
                    ControlViewHolder.ItemEntry state = (ControlViewHolder.ItemEntry) CollectionsKt.getOrNull(states, index);
                    if (state != null) { state.setSelected(nowSelected); }
                }
                // The item at index 5 shows or hides the text input.
                if (index == 5) {
                    if (selected) {
                        holder.setUseTextInput(false);
                        AppCompatEditText input = holder.getInput();
                        if (input != null) { input.setVisibility(View.GONE); }
                        AppCompatEditText input1 = holder.getInput();
                        if (input1 != null) { input1.setText(""); }
                        AppCompatEditText input2 = holder.getInput();
                        if (input2 != null) { KeyboardHelper.hideKeyboard(input2); }
                    } else {
                        holder.setUseTextInput(true);
                        AppCompatEditText input = holder.getInput();
                        if (input != null) { input.setText(""); }
                        AppCompatEditText input1 = holder.getInput();
                        if (input1 != null) { input1.setVisibility(View.VISIBLE); }
                        AppCompatEditText input2 = holder.getInput();
                        if (input2 != null) { input2.postDelayed(new DispatchingRunnable(holder, 5), 200L); }
                    }
                }
                holder.updateConfirmEnabled();
                return;
            }
            default: {
                HorizontalColorSelectView colorView = (HorizontalColorSelectView) owner;
                if (index >= 0) {
                    ArrayList items = colorView.colorItems;
                    if (index < items.size()) {
                        colorView.selectIndex(index);
                        if (colorView.colorSelectListener != null) {
                            ColorItem item = (ColorItem) items.get(index);
                            ColorPickListener listener = colorView.colorSelectListener;
                            ColorInfo color = item.info;
                            listener.onColorSelected(index, color.color, color.isDefault);
                        }
                    }
                }
                return;
            }
        }
    }
}
