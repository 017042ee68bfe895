package app.listener;

/** Simple completion callback. */
public interface CompletionListener {
    /**
     * Called once the operation has finished.
     */
    void onComplete();
}
