/*
 * Implemented by the host. ControlHandler calls showProgress when a read starts, then hideProgress
 * followed by either onDocumentLoaded or onError. It also uses getActivity to build the document's
 * view. CrashHandler calls onError with code -1 for errors that escape a thread.
 */
package com.google.android.spw.system;

import android.app.Activity;

import com.google.android.spw.system.beans.WordSaveBean;

/**
 * The frame that hosts the engine: the activity it draws in and the callbacks by which the engine
 * tells it about loading, errors, zoom, scrolling, search and saving.
 */
public interface ExecuteTask {
    Activity getActivity();

    void onError(int code, Throwable error);

    void onDocumentLoaded();

    void showProgress();

    void hideProgress();

    void setBusy(boolean busy);

    boolean isBusy();

    void setFullScreen(boolean fullScreen);

    void onSearchUpdate(String text, boolean[] found, boolean finished);

    void onScrollStarted();

    void onScrollFinished();

    void onZoomChanged();

    void onScaleChanged(float oldScale, float newScale);

    void refresh();

    void onLayoutFinished();

    void onWordSave(int kind, int state, WordSaveBean bean, boolean done);

    void updateToolbar();
}
