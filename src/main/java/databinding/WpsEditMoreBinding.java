/*
 * Holds direct references to the views of the text-format sheet, so callers reach them without
 * searching the tree again. inflate builds the layout, adds it to the parent only when asked, and
 * hands the root to the private constructor. The constructor resolves every child once by id and
 * stores it in a final field. The root must be a ConstraintLayout, and getRoot returns that same
 * view, so the binding and its root belong together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import lib.android.libbase.w.AlphabetIndexView;
import lib.android.wps.viewer.R;
import lib.android.wps.viewer.widget.HorizontalColorSelectView;

/** Binds layout/wps_edit_more: the WPS viewer's text-format sheet. */
public final class WpsEditMoreBinding implements ViewBinding {
    /**
     * The inflated root itself; every other field below is a view found somewhere under it.
     */
    public final ConstraintLayout sheetContainer;
    public final FrameLayout headCloseBox;
    public final AppCompatImageView closePanel;
    public final TextView topTitle;
    public final LinearLayout headerLayout;
    public final TextView undo;
    public final TextView redo;
    public final LinearLayout chooseFontLayout;
    public final TextView justChoseFont;
    public final ScrollView scrollView;
    public final LinearLayout mainPanel;
    public final AppCompatImageView textSizeNumSubtract;
    public final TextView textSizeNum;
    public final AppCompatImageView textSizeNumPlus;
    public final FrameLayout rightBold;
    public final AppCompatImageView centerFontBody;
    public final FrameLayout rightItalic;
    public final AppCompatImageView centerFontHeader;
    public final FrameLayout underlineLayout;
    public final AppCompatImageView rightUnderline;
    public final FrameLayout strikethroughLayout;
    public final AppCompatImageView rightStrikethrough;
    public final AppCompatImageView rightLeftAlign;
    public final AppCompatImageView rightCenterAlign;
    public final AppCompatImageView rightRightAlign;
    public final AppCompatImageView rightJustifyAlign;
    public final HorizontalColorSelectView primaryColor;
    public final HorizontalColorSelectView secondaryColor;
    public final TextView cut;
    public final TextView copy;
    public final TextView paste;
    public final TextView resetAll;
    public final ConstraintLayout fontGroup;
    public final RecyclerView fontList;
    public final AlphabetIndexView alphabetIndexView;
    public final RecyclerView fontSizeList;

    /**
     * Each lookup searches the whole tree under root and runs only once, here. findViewById
     * returns null for an id the layout lacks, so such a field stays null instead of failing at
     * construction.
     */
    private WpsEditMoreBinding(ConstraintLayout root) {
        // Storing the root lets getRoot answer without a lookup.
        this.sheetContainer = root;
        this.headCloseBox = root.findViewById(R.id.head_close_box);
        this.closePanel = root.findViewById(R.id.close_panel);
        this.topTitle = root.findViewById(R.id.top_title);
        this.headerLayout = root.findViewById(R.id.header_layout);
        this.undo = root.findViewById(R.id.undo);
        this.redo = root.findViewById(R.id.redo);
        this.chooseFontLayout = root.findViewById(R.id.choose_font_layout);
        this.justChoseFont = root.findViewById(R.id.just_chose_font);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.mainPanel = root.findViewById(R.id.main_panel);
        this.textSizeNumSubtract = root.findViewById(R.id.text_size_num_subtract);
        this.textSizeNum = root.findViewById(R.id.text_size_num);
        this.textSizeNumPlus = root.findViewById(R.id.text_size_num_plus);
        this.rightBold = root.findViewById(R.id.right_bold);
        this.centerFontBody = root.findViewById(R.id.center_font_body);
        this.rightItalic = root.findViewById(R.id.right_italic);
        this.centerFontHeader = root.findViewById(R.id.center_font_header);
        this.underlineLayout = root.findViewById(R.id.underline_layout);
        this.rightUnderline = root.findViewById(R.id.right_underline);
        this.strikethroughLayout = root.findViewById(R.id.strikethrough_layout);
        this.rightStrikethrough = root.findViewById(R.id.right_strikethrough);
        this.rightLeftAlign = root.findViewById(R.id.right_left_align);
        this.rightCenterAlign = root.findViewById(R.id.right_center_align);
        this.rightRightAlign = root.findViewById(R.id.right_right_align);
        this.rightJustifyAlign = root.findViewById(R.id.right_justify_align);
        this.primaryColor = root.findViewById(R.id.primary_color);
        this.secondaryColor = root.findViewById(R.id.secondary_color);
        this.cut = root.findViewById(R.id.cut);
        this.copy = root.findViewById(R.id.copy);
        this.paste = root.findViewById(R.id.paste);
        this.resetAll = root.findViewById(R.id.reset_all);
        this.fontGroup = root.findViewById(R.id.font_group);
        this.fontList = root.findViewById(R.id.font_list);
        this.alphabetIndexView = root.findViewById(R.id.alphabet_index_view);
        this.fontSizeList = root.findViewById(R.id.font_size_list);
    }

    public static WpsEditMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from the parent without adding it, so the returned view is always the layout's own root.
        // parent may be null only when attachToParent is false, since the addView call below needs
        // it.
        View root = inflater.inflate(R.layout.wps_edit_more, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation gives the same result as letting the inflater
            // attach, while the root is still the view returned above.
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new WpsEditMoreBinding((ConstraintLayout) root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The same view that inflate created, whether or not it was attached.
        return this.sheetContainer;
    }
}
