package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Base Fragment with lifecycle awareness
 */
public abstract class BaseFragment extends Fragment {
    public WeakReference<Activity> activityRef;
    public boolean hiddenByUser = false;
    public boolean viewCreated = false;

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityRef = new WeakReference<>(g());
        View view = inflater.inflate(getLayoutResId(), container, false);
        viewCreated = true;
        return view;
    }

    @Override
    public void v(Bundle savedInstanceState) {
        K = true;
        initViews();
        initData();
    }

    @Override
    public final void F() {
        if (u() || hiddenByUser) {
            onFragmentShown();
            hiddenByUser = false;
        }
        K = true;
    }

    @Override
    public void G() {
        K = true;
        if (!r() || s()) {
            return;
        }
        onFragmentHidden();
        hiddenByUser = true;
    }

    @Override
    public final void E(boolean hidden) {
        if (!hidden) {
            onFragmentHidden();
            hiddenByUser = true;
        } else {
            onFragmentShown();
            hiddenByUser = false;
        }
    }

    @Override
    public final void B() {
        K = true;
        viewCreated = false;
    }

    @Override
    public final void U(boolean isVisibleToUser) {
        super.U(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (Q) {
            if (!hiddenByUser) {
                hiddenByUser = true;
                onFragmentHidden();
            }
        } else {
            if (hiddenByUser) {
                hiddenByUser = false;
                onFragmentShown();
            }
        }
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void initData();

    public void onFragmentShown() {
    }

    public void onFragmentHidden() {
    }
}
