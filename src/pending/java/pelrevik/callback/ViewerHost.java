package pelrevik.callback;

/**
 * Host side of a viewer attachment; results are delivered through the nested callback.
 */
public interface ViewerHost<T> {
    interface Callback<T> {
        void onAttached(Result<T> result);
    }
}
