/*
 * Declares a generic callback that receives a Provider of T when something is attached.
 */
package pelrevik.callback;

import com.google.firebase.inject.Provider;

public interface ViewerHost<T> {
    interface Callback<T> {
        void onAttached(Provider<T> result);
    }
}
