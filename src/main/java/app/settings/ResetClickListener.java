/*
 * Sets AdConfig2's exitAdAllValueTime to 1 on click, clears expired exit logs through AdLogStore
 * and shows a toast.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import ad.AdConfig2;
import app.logs.AdLogStore;

public final class ResetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only the in-memory field is set. No saveToPrefs call follows.
        AdConfig2.getInstance(v.getContext()).exitAdAllValueTime = 1;
        AdLogStore.INSTANCE.clearExpiredExitLogs(v.getContext());
        CommonCallbacks.showToast(v.getContext(), "jIfM5-Su0ojY5fqf", "fbt5qY4B", Toast.LENGTH_SHORT);
    }
}
