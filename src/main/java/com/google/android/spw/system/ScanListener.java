/*
 * Declares the callback that a repeating timer calls once on each tick.
 */
package com.google.android.spw.system;

/**
 * Hears each tick of a repeating timer.
 */
public interface ScanListener {
    void onTick();
}
