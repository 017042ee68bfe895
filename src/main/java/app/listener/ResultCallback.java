package app.listener;

/**
 * Callback with a flag and a result object.
 */
public interface ResultCallback<T, M> {
    /**
     * Called with a flag and an associated object.
     */
    void onResult(Boolean isNew, Object entity);
}
