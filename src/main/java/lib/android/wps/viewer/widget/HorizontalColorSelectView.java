/*
 * Builds a horizontally scrolling row of color swatches from ColorInfo entries and tracks which
 * one is selected. setColorList replaces every row and clears the selection. selectColor finds an
 * item by its color and passes its index to selectIndex, or clears everything through
 * resetSwatches. selectIndex and resetSwatches share colorItems and selectedIndex: they give the
 * chosen item its selected frame and ring size, and give the rest their plain background and inner
 * size. applySize leaves default items at the size they were built with.
 */
package lib.android.wps.viewer.widget;

import app.dialog.ToolbarItemClickListener;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import colorpick.ColorPickListener;

import java.util.ArrayList;

import colorpalette.ColorInfo;
import colorpalette.ColorItem;

/**
 * 颜色选择器（横向滚动）
 */
public class HorizontalColorSelectView extends HorizontalScrollView {
    public static final int INVALID_INDEX = 0;

    public final LinearLayout container;
    /**
     * Holds ColorItem entries in the order they were added to container; the list is raw, so each
     * read is cast back to ColorItem.
     */
    public final ArrayList colorItems = new ArrayList();
    /**
     * -1 means nothing is selected; the constructor, setColorList and resetSwatches set it to -1,
     * otherwise it holds whatever index selectIndex was last given.
     */
    public int selectedIndex;
    public ColorPickListener colorSelectListener;

    /**
     * Pixel sizes fixed at construction: swatchSize for each clickable row, innerSize for an
     * unselected swatch and ringSize for the selected one.
     */
    public final int swatchSize;
    public final int innerSize;
    public final int ringSize;

    public HorizontalColorSelectView(Context context) {
        this(context, (AttributeSet)null);
    }

    public HorizontalColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalColorSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.selectedIndex = -1;
        // Inflating with attachToRoot true puts the layout's views inside this scroll view, which
        // is why the container lookup on the next line finds them.
        LayoutInflater.from(context).inflate(2131624287, this, true);
        this.container = (LinearLayout)this.findViewById(2131427633);
        // For example, at density 2.75 these become 116, 66 and 55 pixels through dpToPx rounding.
        this.swatchSize = this.dpToPx(42.0F);
        this.innerSize = this.dpToPx(24.0F);
        this.ringSize = this.dpToPx(20.0F);
    }

    public void setOnColorSelectedListener(ColorPickListener listener) {
        this.colorSelectListener = listener;
    }

    public int getCurrentSelectedColor() {
        // Returns the selected item's color, or 0 when selectedIndex is -1 or past the end of the
        // list, e.g. after selectIndex(5) on a three-item list.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.colorItems.size()) {
            ColorItem item = (ColorItem)this.colorItems.get(this.selectedIndex);
            return item.info.color;
        } else {
            return 0;
        }
    }

    public int getCurrentSelectedIndex() {
        return this.selectedIndex;
    }

    public void setColorList(ColorInfo... colors) {
        // A null or empty array returns at once and keeps the current swatches and selection;
        // otherwise all old rows are removed and the selection cleared before rebuilding, and null
        // entries are skipped.
        if (colors != null && colors.length != 0) {
            this.container.removeAllViews();
            this.colorItems.clear();
            this.selectedIndex = -1;

            for (int i = 0; i < colors.length; ++i) {
                ColorInfo info = colors[i];
                if (info != null) {
                    Context context = this.getContext();
                    // Each entry becomes a square row swatchSize wide with centered content
                    // (gravity 17 is CENTER), holding a frame with the unselected frame
                    // background, which in turn holds the swatch view.
                    LinearLayout row = new LinearLayout(context);
                    row.setLayoutParams(new android.widget.LinearLayout.LayoutParams(this.swatchSize, this.swatchSize));
                    row.setGravity(17);

                    FrameLayout frame = new FrameLayout(context);
                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2);
                    frameParams.gravity = 17;
                    frame.setLayoutParams(frameParams);
                    
                    frame.setBackgroundResource(2131231102);

                    View swatch = new View(context);
                    int swSize = info.isDefault ? this.innerSize : this.innerSize;
                    FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(swSize, swSize);
                    sp.gravity = 17;
                    swatch.setLayoutParams(sp);
                    
                    // A positive backgroundRes takes precedence over the plain color; selectIndex
                    // and resetSwatches repeat this same choice to restore the unselected look.
                    if (info.backgroundRes > 0) {
                        swatch.setBackgroundResource(info.backgroundRes);
                    } else {
                        swatch.setBackgroundColor(info.color);
                    }

                    frame.addView(swatch);
                    row.addView(frame);

                    final int targetIndex = i;
                    // The click listener is built with this view and the loop index i.
                    row.setOnClickListener(new ToolbarItemClickListener(this, targetIndex, 1));

                    // ColorItem keeps row, frame, swatch and info together so later selection
                    // changes can restyle an entry without searching the view tree.
                    ColorItem item = new ColorItem();
                    item.row = row;
                    item.frame = frame;
                    item.swatch = swatch;
                    item.info = info;
                    this.colorItems.add(item);
                    this.container.addView(item.row);
                }
            }

        } else {
            return;
        }
    }

    // color 为 -1 且首项为默认项时选中首项；否则按颜色匹配，匹配不到则全部复位
    public final void selectColor(int color) {
        // -1 is also opaque white as an ARGB int, so when the first item is not a default one, the
        // loop below matches -1 against item colors like any other value.
        if (color == -1 && this.colorItems != null && !this.colorItems.isEmpty()) {
            ColorItem defaultItem = (ColorItem) this.colorItems.get(0);
            if (defaultItem != null && defaultItem.info != null && defaultItem.info.isDefault) {
                this.selectIndex(0);
                return;
            }
        }

        // Only the first item with an equal color is selected; if none matches, every swatch gets
        // the unselected look and selectedIndex becomes -1.
        for (int i = 0; i < this.colorItems.size(); ++i) {
            ColorItem ci = (ColorItem) this.colorItems.get(i);
            if (ci.info.color == color) {
                this.selectIndex(i);
                return;
            }
        }

        this.resetSwatches();
    }

    public final void selectIndex(int index) {
        // Every item is restyled, not just the old and new choice, so no stale selected look can
        // remain. An index outside 0 to size-1 leaves all items unselected but is still stored in
        // selectedIndex.
        for (int i = 0; i < this.colorItems.size(); ++i) {
            ColorItem item = (ColorItem)this.colorItems.get(i);
            if (i == index) {
                item.frame.setBackgroundResource(item.info.selectedFrameRes);
                // Without a selectedViewRes, the swatch keeps whatever background it already had.
                if (item.info.selectedViewRes > 0) {
                    item.swatch.setBackgroundResource(item.info.selectedViewRes);
                }
                applySize(item, this.ringSize);
            } else {
                item.frame.setBackgroundResource(2131231102);
                if (item.info.backgroundRes > 0) {
                    item.swatch.setBackgroundResource(item.info.backgroundRes);
                } else {
                    item.swatch.setBackgroundColor(item.info.color);
                }
                applySize(item, this.innerSize);
            }
        }

        this.selectedIndex = index;
        // The 200 ms ChangeBounds transition on this view animates the swatch size changes made
        // above once they are laid out.
        android.transition.TransitionSet set = new android.transition.TransitionSet();
        set.setDuration(200L);
        set.addTransition(new ChangeBounds());
        TransitionManager.beginDelayedTransition(this, set);
    }

    // 默认项不调整色块大小
    public static void applySize(ColorItem item, int size) {
        // A missing swatch or missing layout params also leaves the item untouched.
        if (item.swatch == null) return;
        ColorInfo info = item.info;
        if (info.isDefault) return;
        ViewGroup.LayoutParams lp = item.swatch.getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            item.swatch.setLayoutParams(lp);
        }
    }

    public final void resetSwatches() {
        // Applies the same unselected styling that selectIndex gives non-chosen items, but to all
        // of them and with no transition.
        for (int i = 0; i < this.colorItems.size(); ++i) {
            ColorItem item = (ColorItem)this.colorItems.get(i);
            item.frame.setBackgroundResource(2131231102);
            if (item.info.backgroundRes > 0) {
                item.swatch.setBackgroundResource(item.info.backgroundRes);
            } else {
                item.swatch.setBackgroundColor(item.info.color);
            }
            applySize(item, this.innerSize);
        }
        this.selectedIndex = -1;
    }

    public final int dpToPx(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 24dp at density 2.75 is
        // 66.0, plus 0.5 gives 66.5, which casts to 66; 42dp is 115.5, plus 0.5 gives exactly 116.
        return (int)(dp * density + 0.5F);
    }
}
