/*
 * Contract for a typed overlay. It exposes its View, binds an item with a weakly held context and
 * a fallback flag, and sets background, interactivity and visibility.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import render.RenderTarget;

public interface OverlayView<T> extends RenderTarget {
    View getView();

    void bind(T item, WeakReference<Context> context, boolean fallback);

    void setBackground(Drawable background);

    void setInteractive(boolean isInteractive);

    void hide();

    void show();
}
