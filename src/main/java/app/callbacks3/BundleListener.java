package app.callbacks3;

import android.os.Bundle;

public interface BundleListener {
    void onBundleReady(Bundle bundle);
}
