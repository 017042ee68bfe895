/* Reaches the served Fragment's package-private view state (its obfuscated names d and b0.f.b), for the SDK case of the
   merged dispatch class app.listeners.DispatchRunnable: the fragment library's restore of the view's saved registry. */
package androidx.fragment.app;

import android.os.Bundle;

public final class FragmentRestore {
    private FragmentRestore() {
    }

    /** Hands the saved view registry state to the view's lifecycle owner, once. */
    public static void restoreViewRegistry(Fragment fragment) {
        Bundle bundle = fragment.mSavedViewRegistryState;
        fragment.mViewLifecycleOwner.performRestore(bundle);
        fragment.mSavedViewRegistryState = null;
    }
}
