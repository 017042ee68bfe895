/*
 * Third-ad-only reset: sets AdConfig2's thirdAdAllValueTime to 1, asks AdLogStore to clear expired
 * third logs and then shows a toast, matching the middle pair of steps in
 * ResetAdFlagsClickListener.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ad.AdConfig2;
import app.logs.AdLogStore;

public final class ResetOFlagClickListener
    extends Object 
    implements View.OnClickListener 
{

    @Override 
    public final void onClick(View view) {
        Context context = view.getContext();
        AdConfig2.getInstance(context).thirdAdAllValueTime = 1L;

        AdLogStore adLogStore = AdLogStore.INSTANCE;
        context = view.getContext();
        adLogStore.getClass();
        AdLogStore.INSTANCE.clearExpiredThirdLogs(context);

        context = view.getContext();
        CommonCallbacks.showToast(context, "sIe059iu1ojY5eaf", "NeujGdkQ", Toast.LENGTH_SHORT);
    }
}
