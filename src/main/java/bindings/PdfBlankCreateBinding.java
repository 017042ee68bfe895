/*
 * Holds a reference to each view of the blank-PDF creation screen, so that the screen's code can
 * reach every view without looking it up by id. The constructor takes all the views in one call
 * and stores each in a final field. The set of views is fixed for the binding's whole life, and
 * nothing here replaces one later. The root constraint layout is what getRoot hands back, and
 * every other view sits inside it. The screen drives the views in groups: the name and page-size
 * rows with their texts, the portrait and landscape frames, the four page-style images, the row of
 * five colour circles, the page count with its add button, the list of pages and the confirm text.
 * The progress view, the status-bar view and the bottom space are held for the same screen's use.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import word.office.pelrevik.document.docx.reader.feature.createpdf.widget.PdfColorCircleView;
import word.office.pelrevik.document.docx.reader.ui.view.ProgressView;

/** Binds layout/pdf_blank_create: the blank PDF's name, size, orientation, style, colour and page count. */
public final class PdfBlankCreateBinding implements ViewBinding {
    /**
     * The top of the view tree; getRoot returns this exact object, so it must be the view that the
     * layout was inflated into.
     */
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final ConstraintLayout clName;
    public final ConstraintLayout clPageSize;
    /**
     * Portrait and landscape are two separate frames, one for each orientation choice.
     */
    public final FrameLayout flPortrait;
    public final FrameLayout flLandscape;
    public final AppCompatImageView ivCountAdd;
    /**
     * Each of the four styles (blank, lined, grid, dotted) has its own image field rather than a
     * place in a list.
     */
    public final AppCompatImageView ivStyleBlank;
    public final AppCompatImageView ivStyleLined;
    public final AppCompatImageView ivStyleGrid;
    public final AppCompatImageView ivStyleDotted;
    /**
     * The row that holds the five colour circles below.
     */
    public final LinearLayout llColors;
    public final ProgressView progressView;
    public final RecyclerView rvPages;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvPageCount;
    public final AppCompatTextView tvFileName;
    public final AppCompatTextView tvPageSize;
    /**
     * Each offered colour has its own field, so adding a colour needs a new field and a new
     * constructor argument.
     */
    public final PdfColorCircleView colorWhite;
    public final PdfColorCircleView colorYellow;
    public final PdfColorCircleView colorGreen;
    public final PdfColorCircleView colorBlue;
    public final PdfColorCircleView colorGray;
    public final View statusBar;
    public final View bottomSpace;

    /**
     * Every argument is stored exactly as given; the constructor checks none of them for null.
     */
    public PdfBlankCreateBinding(ConstraintLayout rootView, AppCompatImageView ivClose, ConstraintLayout clName, ConstraintLayout clPageSize, FrameLayout flPortrait, FrameLayout flLandscape, AppCompatImageView ivCountAdd, AppCompatImageView ivStyleBlank, AppCompatImageView ivStyleLined, AppCompatImageView ivStyleGrid, AppCompatImageView ivStyleDotted, LinearLayout llColors, ProgressView progressView, RecyclerView rvPages, AppCompatTextView tvConfirm, AppCompatTextView tvPageCount, AppCompatTextView tvFileName, AppCompatTextView tvPageSize, PdfColorCircleView colorWhite, PdfColorCircleView colorYellow, PdfColorCircleView colorGreen, PdfColorCircleView colorBlue, PdfColorCircleView colorGray, View statusBar, View bottomSpace) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.clName = clName;
        this.clPageSize = clPageSize;
        this.flPortrait = flPortrait;
        this.flLandscape = flLandscape;
        this.ivCountAdd = ivCountAdd;
        this.ivStyleBlank = ivStyleBlank;
        this.ivStyleLined = ivStyleLined;
        this.ivStyleGrid = ivStyleGrid;
        this.ivStyleDotted = ivStyleDotted;
        this.llColors = llColors;
        this.progressView = progressView;
        this.rvPages = rvPages;
        this.tvConfirm = tvConfirm;
        this.tvPageCount = tvPageCount;
        this.tvFileName = tvFileName;
        this.tvPageSize = tvPageSize;
        this.colorWhite = colorWhite;
        this.colorYellow = colorYellow;
        this.colorGreen = colorGreen;
        this.colorBlue = colorBlue;
        this.colorGray = colorGray;
        this.statusBar = statusBar;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
