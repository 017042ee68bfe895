package app.navigation;

import app.fonts.Insets2;
import insets.WindowInsetsHolder;

import widget.ViewUtils;

import android.view.View;

import com.google.android.material.navigationrail.NavigationRailView;

public final class RailInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView railView;

    public RailInsetsListener(NavigationRailView navigationRailView) {
        this.railView = navigationRailView;
    }

    @Override // widget.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder, ViewUtils.RelativePadding padding) {
        WindowInsetsHolder.Impl impl = windowInsetsHolder.impl;
        Insets2 barInsets = impl.getInsets(7);
        Insets2 cutoutInsets = impl.getInsets(128);
        NavigationRailView navigationRailView = this.railView;
        Boolean topFlag = navigationRailView.j;
        if (topFlag != null ? topFlag.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            padding.top += barInsets.top;
        }
        Boolean bottomFlag = navigationRailView.k;
        if (bottomFlag != null ? bottomFlag.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            padding.bottom += barInsets.bottom;
        }
        Boolean startFlag = navigationRailView.l;
        if (startFlag != null ? startFlag.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            if (ViewUtils.isLayoutRtl(view)) {
                padding.start += Math.max(barInsets.right, cutoutInsets.right);
            } else {
                padding.start += Math.max(barInsets.left, cutoutInsets.left);
            }
        }
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsHolder;
    }
}
