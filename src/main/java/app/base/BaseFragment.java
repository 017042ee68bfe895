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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityRef = new WeakReference<>(getActivity());
        View view = inflater.inflate(getLayoutResId(), container, false);
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public final void onResume() {
        if (isVisible() || hiddenByUser) {
            onFragmentShown();
            hiddenByUser = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!getUserVisibleHint() || isHidden()) {
            return;
        }
        onFragmentHidden();
        hiddenByUser = true;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentHidden();
            hiddenByUser = true;
        } else {
            onFragmentShown();
            hiddenByUser = false;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (!isVisibleToUser || isHidden()) {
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
