/*
 * Both fields start null and are public, so code outside the fragment can reach the hint view and
 * its animation.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Debug page of the settings panel that shows notices as toasts; a hint view with its animator
 * is hidden again by DispatchingRunnable.
 */
public class NoticeFragment extends Fragment {
    public View hintView;
    public ValueAnimator hintAnimator;
}
