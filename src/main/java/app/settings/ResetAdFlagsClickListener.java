/*
 * Resets three ad kinds in one click: splash, then third, then exit. For each, it sets the
 * matching all-value time in AdConfig2 to 1 and then calls AdLogStore's clear-expired method for
 * that kind. A toast follows once all three are done.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ad.AdConfig2;
import app.logs.AdLogStore;

public final class ResetAdFlagsClickListener
    extends Object 
    implements View.OnClickListener 
{

    @Override 
    public final void onClick(View view) {
        Context context = view.getContext();
        AdConfig2.getInstance(context).splashAdAllValueTime = 1L;

        AdLogStore adLogStore = AdLogStore.INSTANCE;
        context = view.getContext();
        // getClass() on INSTANCE only forces a null check; the clear calls below all go through
        // AdLogStore.INSTANCE directly.
        adLogStore.getClass();
        AdLogStore.INSTANCE.clearExpiredSplashLogs(context);

        context = view.getContext();
        // Each kind's time is assigned before its own clear call, so every clear runs after the
        // matching field has already been set to 1.
        AdConfig2.getInstance(context).thirdAdAllValueTime = 1L;

        context = view.getContext();
        AdLogStore.INSTANCE.clearExpiredThirdLogs(context);

        context = view.getContext();
        AdConfig2.getInstance(context).exitAdAllValueTime = 1L;

        context = view.getContext();
        AdLogStore.INSTANCE.clearExpiredExitLogs(context);

        context = view.getContext();
        CommonCallbacks.showToast(context, "qIe859OuhYjy5fKf", "M8A1nc89", Toast.LENGTH_SHORT);
    }
}
