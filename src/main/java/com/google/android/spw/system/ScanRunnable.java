/*
 * Lets whoever holds a running document read ask it to stop early.
 */
package com.google.android.spw.system;

/**
 * A document read in progress, which may be asked to stop.
 */
public interface ScanRunnable {
    void abortReader();
}
