/*
 * Base class for the app's dialog fragments: a subclass supplies a layout id, a setup step and, if
 * it likes, its own width share. onCreateView inflates the layout, onViewCreated passes that view
 * and the host activity to onInitView, and onStart resizes the dialog's window. The setup
 * therefore always runs before the width is applied.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's dialog fragments: shows the subclass's layout, hands the view to onInitView()
 * and, once started, sizes the window to getWidthRatio() of the screen's width.
 */
public abstract class ScalableDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void onInitView(View view, FragmentActivity activity);

    /** Share of the screen's width that the dialog takes. */
    public float getWidthRatio() {
        return 0.85f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view, requireActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown without a dialog, and then nothing is
        // resized.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The width is truncated to whole pixels: on a 1080-pixel-wide display, 1080 × 0.85
            // gives 918. The height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * getWidthRatio());
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
