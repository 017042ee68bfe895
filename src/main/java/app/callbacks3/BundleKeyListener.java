package app.callbacks3;

import android.os.Bundle;

public interface BundleKeyListener {
    void onBundleKey(Bundle bundle, String value);
}
