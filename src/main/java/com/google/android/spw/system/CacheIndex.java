/*
 * Gives readers a shared base of the edit control they work for and an abort flag. abortReader
 * only sets the flag, so stopping depends on the reader's getModel checking it. dispose drops the
 * control reference.
 */
package com.google.android.spw.system;

/**
 * Base of the engine's document readers: the control that asked for the read, the abort flag a
 * reader checks between records, and the model it builds.
 */
public abstract class CacheIndex implements ScanRunnable {
    protected EditControl control;
    protected boolean abortReader;

    /** Builds the document model, or returns the one already built. */
    public abstract Object getModel() throws Exception;

    /** Asks a running read to stop at its next check. */
    @Override
    public void abortReader() {
        // Nothing here interrupts a thread or clears the flag, so once set it stays set for this
        // reader.
        abortReader = true;
    }

    /** Readers here build their model in the caller's thread, so none is left running. */
    public boolean isReaderFinish() {
        return true;
    }

    public void dispose() {
        control = null;
    }
}
