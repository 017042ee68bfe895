/*
 * Splash-only reset: sets AdConfig2's splashAdAllValueTime to 1, asks AdLogStore to clear expired
 * splash logs and shows a toast, the same first pair of steps that ResetAdFlagsClickListener runs.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ad.AdConfig2;
import app.logs.AdLogStore;

public final class ResetMFlagClickListener
    extends Object 
    implements View.OnClickListener 
{

    @Override 
    public final void onClick(View view) {
        Context context = view.getContext();
        AdConfig2.getInstance(context).splashAdAllValueTime = 1L;

        AdLogStore adLogStore = AdLogStore.INSTANCE;
        context = view.getContext();
        adLogStore.getClass();
        AdLogStore.INSTANCE.clearExpiredSplashLogs(context);

        context = view.getContext();
        CommonCallbacks.showToast(context, "jIfM5-Su0ojY5fqf", "nvXR0grX", Toast.LENGTH_SHORT);
    }
}
