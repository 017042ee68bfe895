/*
 * Tells the frame only while the main control is open and has a frame, passing code -1. It then
 * forwards to the saved handler whenever there is one, so the usual crash handling still runs.
 */
package com.google.android.spw.system;

/**
 * Catches an error that escapes the engine's threads: the frame hears of it, then the handler
 * that was in place before takes it as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public ScrollHandle control;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (control != null && !control.disposed && control.frame != null) {
            control.frame.onError(-1, error);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, error);
        }
    }
}
