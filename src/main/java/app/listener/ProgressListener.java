package app.listener;

/** Progress update callback. */
public interface ProgressListener {
    /**
     * percent is the progress value passed with each update.
     */
    void onProgress(int percent);
}
