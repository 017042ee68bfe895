/*
 * A toolbar of text-editing tools that inflates one of two layout resources according to screen
 * orientation. After inflating, it looks up its buttons and icons and attaches a click listener to
 * each one it finds. refreshLayout runs from the constructor and again on configuration changes.
 * It rebuilds the children only when the orientation differs or none exist, carrying the bold,
 * italic, strikethrough, underline, align and keyboard selected states and the last text color
 * across the rebuild. A gradient view beside the horizontal scroll strip is shown only while the
 * strip can scroll further in the reading direction. Any child reference may be null, so each use
 * checks it first.
 */
package lib.android.text.editor;

import app.listener2.ToolbarClickListener;
import app.listener3.CallbackRunnable;
import app.listener3.ClickDispatcher;

import app.editor.tasks.AlignStrikeClickListener;
import app.editor.tasks.MoreUnderlineClickListener;
import app.editor.tasks.TextToolClickListener;
import app.editor.tasks.ScrollRepositionListener;
import app.editor.tasks.PopupClickListener;
import app.editor.tasks.LayoutOnceListener;

import actions.CloseClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

public class PDFEditTextToolsView extends ConstraintLayout {

  public PdfEditTextToolsDelegate delegate;

  /**
   * ORIENTATION_UNDEFINED never equals a real orientation, so the first refreshLayout always
   * inflates.
   */
  public static final int UNSET_ORIENTATION = Configuration.ORIENTATION_UNDEFINED;
  public int orientation = UNSET_ORIENTATION;

  /**
   * These references are replaced after each inflation; a view whose ID is missing from the
   * inflated layout stays null, hence the null checks throughout.
   */
  public FrameLayout boldFl;
  public FrameLayout editTextColorChangeFl;
  public LinearLayout fontStyleLl;
  public FrameLayout fontSizeFl;
  public FrameLayout fontFamilyFl;
  public FrameLayout insertFl;
  public FrameLayout imageFl;
  public FrameLayout editAlignFl;
  public FrameLayout undoFl;
  public FrameLayout redoFl;
  public FrameLayout listFl;
  public HorizontalScrollView horizontalScroll;


  public View colorView;
  public LinearLayout textColorLl;

  public AppCompatImageView boldIcon;
  public AppCompatImageView strikethroughIcon;
  public AppCompatImageView underlineIcon;
  public AppCompatImageView italicsIcon;
  public AppCompatImageView keyboardIcon;

  public View topDivider;
  public View gradientView;
  public AppCompatImageView clearIcon;

  /**
   * Kept outside the inflated views so it survives a rebuild; it starts at 0, which setTextColor
   * shows as black.
   */
  public int lastTextColor;

  @SuppressWarnings("unused")
  public PDFEditTextToolsView(Context context) {
    this(context, null);
  }

  public PDFEditTextToolsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PDFEditTextToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The four-argument super passes 0 as the default style resource, and refreshLayout runs here
    // so the children exist as soon as the view is built.
    super(context, attrs, defStyleAttr, 0);
    refreshLayout(context);
  }

  @SuppressWarnings("unused")
  public void setDelegate(PdfEditTextToolsDelegate delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unused")
  public FrameLayout getEditAlignFl() {
    return editAlignFl;
  }

  @SuppressWarnings("unused")
  public FrameLayout getEditTextColorChangeFl() {
    return editTextColorChangeFl;
  }

  @SuppressWarnings("unused")
  public int getLastTextColor() {
    return lastTextColor;
  }

  @SuppressWarnings("unused")
  public int getTextColorLlStartX() {
    if (textColorLl != null) {
      int[] textColorLocation = new int[2];
      textColorLl.getLocationInWindow(textColorLocation);
      return textColorLocation[0];
    }
    return 0;
  }

  @SuppressWarnings("unused")
  public int getEditAlignFlEndX() {
    int editAlignFlEndX = 0;
    if (editAlignFl != null) {
      int[] editAlignFlLocation = new int[2];
      editAlignFl.getLocationInWindow(editAlignFlLocation);
      int editAlignFlLeft = editAlignFlLocation[0];
      editAlignFlEndX = editAlignFlLeft + editAlignFl.getWidth();
    }
    return editAlignFlEndX;
  }

  @SuppressWarnings("unused")
  public void setTextColor(int textColor) {
    // 0 is mapped to black, so the value 0 (fully transparent) is never stored; the stored color
    // is also applied to the swatch when it exists.
    if(textColor == 0) textColor = Color.BLACK;
    lastTextColor = textColor;
    if (colorView != null) {
      colorView.setBackgroundColor(textColor);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // refreshLayout does nothing unless the orientation changed, so other configuration changes
    // keep the current views and their state.
    refreshLayout(getContext());
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    if (visibility == VISIBLE) {
      if (horizontalScroll != null) {
        // Posting to the scroll view's queue defers the callback until after pending layout work,
        // instead of running it during the visibility change.
        horizontalScroll.post(new CallbackRunnable(this, 1));
      }
    }
  }

  public final void refreshLayout(Context context) {
    int newOrientation = context.getResources().getConfiguration().orientation;

    // Returns early when the orientation is unchanged and children exist; the constructor's call
    // has no children yet, so it always inflates.
    if (newOrientation == orientation && getChildCount() > 0) {
      return;
    }

    if (horizontalScroll != null) {
      horizontalScroll.getScrollX();
    }

    // Selection states are read from the old views before removeAllViews discards them, and are
    // reapplied to the new views at the end.
    final boolean boldSelected = boldIcon != null && boldIcon.isSelected();
    final boolean italicsSelected = italicsIcon != null && italicsIcon.isSelected();
    final boolean strikethroughSelected =
        strikethroughIcon != null && strikethroughIcon.isSelected();
    final boolean underlineSelected = underlineIcon != null && underlineIcon.isSelected();
    final boolean editAlignSelected = editAlignFl != null && editAlignFl.isSelected();
    final boolean keyboardSelected = keyboardIcon != null && keyboardIcon.isSelected();

    orientation = newOrientation;

    removeAllViews();

    // Landscape gets one layout resource; portrait and undefined orientation both get the other.
    int layout =
        (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
            ? 2131624146
            : 2131624145;

    LayoutInflater.from(context).inflate(layout, this, true);

    // Only in portrait, and only when the row has FrameLayout params, the row is centered if the
    // display width in pixels is at least a dimension resource, and aligned to the start
    // otherwise.
    if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
      LinearLayout resp_ll = findViewById(2131428407);
      if (resp_ll != null) {
        ViewGroup.LayoutParams layoutParams = resp_ll.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
          FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
          DisplayMetrics displayMetrics = new DisplayMetrics();
          WindowManager windowManager =
              (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
          //noinspection deprecation
          windowManager.getDefaultDisplay().getMetrics(displayMetrics);
          boolean isTablet =
              displayMetrics.widthPixels
                  >= context.getResources().getDimensionPixelSize(2131165852);
          if (isTablet) {
            frameLayoutParams.gravity = Gravity.CENTER;
          } else {
            frameLayoutParams.gravity = Gravity.START;
          }
          resp_ll.setLayoutParams(frameLayoutParams);
        }
      }
    }

    // IDs are looked up after inflation because the previous children were removed; every field is
    // overwritten, possibly with null.
    boldFl = findViewById(2131427884);
    fontStyleLl = findViewById(2131427904);
    editTextColorChangeFl = findViewById(2131427901);
    fontSizeFl = findViewById(2131427883);
    fontFamilyFl = findViewById(2131427897);
    insertFl = findViewById(2131427913);
    imageFl = findViewById(2131427885);
    editAlignFl = findViewById(2131427882);
    undoFl = findViewById(2131427888);
    redoFl = findViewById(2131427907);
    listFl = findViewById(2131427886);
    horizontalScroll = findViewById(2131427912);
    colorView = findViewById(2131429063);
    boldIcon = findViewById(2131427503);
    strikethroughIcon = findViewById(2131428948);
    underlineIcon = findViewById(2131429352);
    italicsIcon = findViewById(2131428160);
    keyboardIcon = findViewById(2131428317);
    topDivider = findViewById(2131427910);
    gradientView = findViewById(2131427909);
    clearIcon = findViewById(2131427902);
    textColorLl = findViewById(2131429061);

    // Listeners are attached again on each rebuild because the views are new; each one receives
    // this toolbar and an int argument.
    if (boldFl != null) {
      boldFl.setOnClickListener(new ToolbarClickListener(this, 2));
    }
    if (fontStyleLl != null) {
      fontStyleLl.setOnClickListener(new CloseClickListener(this, 1));
    }
    if (editTextColorChangeFl != null) {
      editTextColorChangeFl.setOnClickListener(new PopupClickListener(this, 0));
    }
    if (fontSizeFl != null) {
      fontSizeFl.setOnClickListener(
          new app.editor.tasks.ToolbarClickListener(this, 0));
    }
    if (fontFamilyFl != null) {
      fontFamilyFl.setOnClickListener(new AlignStrikeClickListener(this, 1));
    }
    if (insertFl != null) {
      insertFl.setOnClickListener(new MoreUnderlineClickListener(this, 1));
    }
    if (imageFl != null) {
      imageFl.setOnClickListener(new TextToolClickListener(this, 1));
    }
    if (editAlignFl != null) {
      editAlignFl.setOnClickListener(new AlignStrikeClickListener(this,0));
    }
    if (undoFl != null) {
      undoFl.setOnClickListener(
          new MoreUnderlineClickListener(this,0));
    }
    if (redoFl != null) {
      redoFl.setOnClickListener(
          new TextToolClickListener(this,0));
    }
    if (listFl != null) {
      listFl.setOnClickListener(new ClickDispatcher(this,2));
    }

    // This needs both views. It adds a global layout listener and a scroll-changed listener to the
    // new scroll view's tree observer, and posts the same runnable once for an initial run.
    if (horizontalScroll != null && gradientView != null) {
      CallbackRunnable scrollRunnable = new CallbackRunnable(this, 1);

      ViewTreeObserver vto = horizontalScroll.getViewTreeObserver();
      vto.addOnGlobalLayoutListener(new LayoutOnceListener(this));

      horizontalScroll
          .getViewTreeObserver()
          .addOnScrollChangedListener(new ScrollRepositionListener(this,scrollRunnable));

      horizontalScroll.post(scrollRunnable);
    }

    // Restores the states captured before removeAllViews; each setter returns quietly if its view
    // is missing from the new layout.
    setBoldSelected(boldSelected);
    setItalicsSelected(italicsSelected);
    setStrikethroughSelected(strikethroughSelected);
    setUnderlineSelected(underlineSelected);

    setEditAlignFlSelected(editAlignSelected);
    setTextColor(lastTextColor);

    setKeyboardSelected(keyboardSelected);
    // The selected keyboard icon gets a replacement image; an unselected icon keeps the image from
    // the layout.
    if (keyboardSelected && keyboardIcon != null) {
      keyboardIcon.setImageResource(2131231602);
    }
  }

  /**
   * Example in a left-to-right layout: content 800 px wide in a 400 px strip at scroll 0 can
   * scroll right, so the gradient is VISIBLE; at scroll 400 it is GONE. A right-to-left layout
   * checks scrolling toward the left instead. The method changes nothing when detached or when the
   * strip, the gradient or its content child is missing.
   */
  public final void updateGradientVisibility() {
    if (!isAttachedToWindow()) {
      return;
    }

    if (horizontalScroll == null || gradientView == null) {
      return;
    }

    View contentChild = horizontalScroll.getChildAt(0);
    if (contentChild == null) {
      return;
    }

    boolean isRtl = (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    int direction = isRtl ? -1 : 1;

    boolean canScroll = horizontalScroll.canScrollHorizontally(direction);

    gradientView.setVisibility(canScroll ? View.VISIBLE : View.GONE);
  }

  @SuppressWarnings("unused")
  public void setBoldSelected(boolean selected) {
    if (boldIcon != null) {
      boldIcon.setSelected(selected);
      setBoldColorFilter(selected
              ? ContextCompat.getColor(getContext(), 2131099970)
              : ContextCompat.getColor(getContext(), 2131099969));
    }
  }

  @SuppressWarnings("unused")
  public void setBoldColorFilter(int color) {
    if (boldIcon != null) {
      boldIcon.setColorFilter(color);
    }
  }

  @SuppressWarnings("unused")
  public void setItalicsSelected(boolean selected) {
    if (italicsIcon != null) {
      italicsIcon.setSelected(selected);
      setItalicsColorFilter(selected
              ? ContextCompat.getColor(getContext(), 2131099970)
              : ContextCompat.getColor(getContext(), 2131099969));
    }
  }

  @SuppressWarnings("unused")
  public void setItalicsColorFilter(int color) {
    if (italicsIcon != null) {
      italicsIcon.setColorFilter(color);
    }
  }

  @SuppressWarnings("unused")
  public void setStrikethroughSelected(boolean selected) {
    if (strikethroughIcon != null) {
      strikethroughIcon.setSelected(selected);
      setStrikethroughColorFilter(selected
              ? ContextCompat.getColor(getContext(), 2131099970)
              : ContextCompat.getColor(getContext(), 2131099969));
    }
  }

  @SuppressWarnings("unused")
  public void setStrikethroughColorFilter(int color) {
    if (strikethroughIcon != null) {
      strikethroughIcon.setColorFilter(color);
    }
  }

  @SuppressWarnings("unused")
  public void setUnderlineSelected(boolean selected) {
    if (underlineIcon != null) {
      underlineIcon.setSelected(selected);
      setUnderlineColorFilter(selected
              ? ContextCompat.getColor(getContext(), 2131099970)
              : ContextCompat.getColor(getContext(), 2131099969));
    }
  }

  @SuppressWarnings("unused")
  public void setUnderlineColorFilter(int color) {
    if (underlineIcon != null) {
      underlineIcon.setColorFilter(color);
    }
  }

  @SuppressWarnings("unused")
  public void setKeyboardSelected(boolean selected) {
    if (keyboardIcon != null) {
      keyboardIcon.setSelected(selected);
    }
  }

  @SuppressWarnings("unused")
  public void setEditAlignFlSelected(boolean selected) {
    if (editAlignFl != null) {
      editAlignFl.setSelected(selected);
    }
    if (selected) {
      if (horizontalScroll != null) {
        View childView = horizontalScroll.getChildAt(0);
        if (childView != null) {
          int maxScrollRightX = childView.getWidth();
          if (maxScrollRightX > 0) {
            horizontalScroll.scrollTo(maxScrollRightX, 0);
          }
        }
      }
    }
  }

  @SuppressWarnings("unused")
  public void setEditTextToolsGradientViewVisibility(int visibility) {
    if (gradientView != null) {
      gradientView.setVisibility(visibility);
    }
  }

  @SuppressWarnings("unused")
  public void setEditTextToolsTopDivideVisibility(int visibility) {
    if (topDivider != null) {
      topDivider.setVisibility(visibility);
    }
  }

  public interface PdfEditTextToolsDelegate {}
}
