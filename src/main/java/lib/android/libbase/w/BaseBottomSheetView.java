/*
 * Hosts a subclass's ViewBinding in a CoordinatorLayout and, on first attach, gives the sheet view
 * a hideable BottomSheetBehavior. The binding is made in the base constructor, before any subclass
 * field initialisers run, so createBinding must not rely on subclass fields. onSetup and then
 * setupListeners run once, before the behaviour exists. The behaviour's callback turns the
 * expanded state into onShown and the hidden state into onDismissed, and setCanDrag and dismiss
 * act on the behaviour only after it has been made.
 */
package lib.android.libbase.w;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A panel that slides up from the bottom of a viewer over the page: the subclass inflates its
 * content into this view, the content's root (or the view that getRootView names) is the sheet,
 * and a tap beside the sheet closes it. The subclass hears when the sheet has opened and closed.
 */
public abstract class BaseBottomSheetView<B extends ViewBinding> extends CoordinatorLayout {

    /**
     * Set in the constructor by createBinding, so it is available from construction on.
     */
    public final B binding;
    /**
     * Null until the first attach; setCanDrag and dismiss check for this.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Makes the setup run once, so a later re-attach creates no second behaviour and does not run
     * onSetup again.
     */
    private boolean setUp;
    /**
     * Kept so that a setCanDrag call made before attach still applies when the behaviour is
     * created.
     */
    private boolean canDrag = true;

    public BaseBottomSheetView(Context context) {
        this(context, null);
    }

    public BaseBottomSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = createBinding(LayoutInflater.from(context), this);
    }

    /** Inflates the sheet's content into parent and binds its views. */
    public abstract B createBinding(LayoutInflater inflater, BaseBottomSheetView<?> parent);

    /** Fills the sheet's views, once, when the sheet first comes on screen. */
    public void onSetup(Context context) {
    }

    /** Sets the sheet's listeners, right after onSetup. */
    public void setupListeners() {
    }

    public void onShown() {
    }

    /** A colour picked in the sheet; subclasses with a palette hand it on. */
    public void onColorSelected(int color) {
    }

    /** Whether the sheet follows a drag; false keeps it where it is. */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setDraggable(canDrag);
        }
    }

    public void onDismissed() {
    }

    /** Called each time the sheet has been laid out. */
    public void onLayout() {
    }

    /** Closes the sheet; onDismissed follows once it has slid away. */
    public void dismiss() {
        // Before the first attach there is no behaviour, and dismiss does nothing.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (setUp) {
            return;
        }
        setUp = true;
        onSetup(getContext());
        setupListeners();
        // The view that getRootView returns becomes the sheet only when it is not this layout and
        // is a direct child of it; in every other case the binding's root is used.
        View sheet = getRootView() != this && getRootView().getParent() == this ? getRootView() : binding.getRoot();
        // The cast holds because the sheet is a direct child of this CoordinatorLayout, whose
        // children carry CoordinatorLayout.LayoutParams.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheet.getLayoutParams();
        bottomSheetBehavior = new BottomSheetBehavior<>();
        // Hideable lets the sheet reach STATE_HIDDEN, which dismiss sets and which the callback
        // turns into onDismissed.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setDraggable(canDrag);
        params.setBehavior(bottomSheetBehavior);
        // Setting the params again makes the layout pick up the new behaviour.
        sheet.setLayoutParams(params);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the settled expanded and hidden states are reported; dragging, settling and
                // collapsed call neither hook.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    onShown();
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onDismissed();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super has placed the children, so the subclass sees their final bounds.
        onLayout();
    }
}
