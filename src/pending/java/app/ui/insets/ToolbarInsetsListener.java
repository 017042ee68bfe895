/*
 * Window-insets listener for a floating toolbar layout. If any of the layout's flags a, b, c or d
 * is set, it copies the insets for type mask 143 into f, g, h and i and calls a(). Otherwise the
 * insets pass through untouched. The same insets object is returned in both cases.
 */
package app.ui.insets;

import graphicscompat.Insets2;

import viewcompat.FilterListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

public final class ToolbarInsetsListener implements FilterListener {
    public final FloatingToolbarLayout toolbarLayout;

    public ToolbarInsetsListener(FloatingToolbarLayout floatingToolbarLayout) {
        this.toolbarLayout = floatingToolbarLayout;
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        FloatingToolbarLayout layout = toolbarLayout;
        if (!layout.a && !layout.c && !layout.b && !layout.d) {
            return windowInsetsCompat;
        }
        Insets2 insets2 = windowInsetsCompat.getInsets(143);
        // Bottom goes to f, top to g, right to i and left to h.
        layout.f = insets2.bottom;
        layout.g = insets2.top;
        layout.i = insets2.right;
        layout.h = insets2.left;
        layout.a();
        return windowInsetsCompat;
    }
}
