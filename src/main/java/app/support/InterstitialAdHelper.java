/*
 * Abstracts the document control for gesture code. Actions and properties travel as int codes with
 * untyped values, and the frame reached through getExecuteTask takes the pinch scale.
 */
package app.support;

import android.view.View;

import com.google.android.spw.system.ExecuteTask;
import com.google.android.spw.system.SystemKit;

/**
 * The office engine's control of an open document, as its gesture handler (app.gesture.GestureHandler) drives
 * it: actions and properties by the engine's codes, its state, its view, its frame and its kit.
 */
public interface InterstitialAdHelper {
    /**
     * value is untyped; what it must hold depends on the action code.
     */
    void sendAction(int action, Object value);

    Object getProperty(int property);

    /** What the control is doing: 0 at rest, 2 while it scrolls. */
    int getState();

    boolean isActive();

    SystemKit getOwner();

    View getView();

    Frame getExecuteTask();

    /** The frame that hosts the engine, which also takes the scale a pinch sets. */
    interface Frame extends ExecuteTask {
        void setScale(float scale);
    }
}
