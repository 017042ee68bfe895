/*
 * Restores the subscribe-count settings that ApplyDefaultsClickListener edits. Each of the eight
 * fields is refilled from SubscribeDefaults.DEFAULT, or with 6 for the count. The same values then
 * go into the matching DebugConfig fields, which are saved together and confirmed with a toast.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;
import app.startup.SubscribeDefaults;

/**
 * Writes SubscribeDefaults.DEFAULT and a count of 6 to both the input fields and DebugConfig,
 * with no validity check.
 */
public final class ResetDefaultsClickListener implements View.OnClickListener {
    public final SettingsFragment owner;
    public final EditText editFirst;
    public final EditText editSecond;
    public final EditText editThird;
    public final EditText editFourth;
    public final EditText editFifth;
    public final EditText editSixth;
    public final EditText editSeventh;
    public final EditText editCount;

    public ResetDefaultsClickListener(SettingsFragment owner, EditText editFirst, EditText editSecond, EditText editThird,
                               EditText editFourth, EditText editFifth, EditText editSixth, EditText editSeventh,
                               EditText editCount) {
        this.owner = owner;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.editFourth = editFourth;
        this.editFifth = editFifth;
        this.editSixth = editSixth;
        this.editSeventh = editSeventh;
        this.editCount = editCount;
    }

    @Override
    public void onClick(View v) {
        android.content.Context context = owner.getContext();
        // A detached fragment has no context, so the click then changes neither the fields nor the
        // config.
        if (context == null) {
            return;
        }
        SubscribeDefaults defaults = SubscribeDefaults.DEFAULT;
        // The fields are refilled first so the screen shows exactly what is about to be stored,
        // and a later Apply click would read these same values back.
        editFirst.setText(String.valueOf(defaults.initMin));
        editSecond.setText(String.valueOf(defaults.initMax));
        editThird.setText(String.valueOf(defaults.intervalMin));
        editFourth.setText(String.valueOf(defaults.intervalMax));
        editFifth.setText(String.valueOf(defaults.stepMin));
        editSixth.setText(String.valueOf(defaults.stepMax));
        editSeventh.setText(String.valueOf(defaults.dailyLimit));
        // The value 6 matches the fallback ApplyDefaultsClickListener uses for a blank count and
        // lies inside its 1..10 clamp.
        editCount.setText(String.valueOf(6));
        // All eight values are assigned before the single saveConfig call, so they are persisted
        // as one set.
        DebugConfig cfg = DebugConfig.getInstance(context);
        cfg.subscribeCountInitMin = defaults.initMin;
        cfg.subscribeCountInitMax = defaults.initMax;
        cfg.subscribeCountIntervalMin = defaults.intervalMin;
        cfg.subscribeCountIntervalMax = defaults.intervalMax;
        cfg.subscribeCountStepMin = defaults.stepMin;
        cfg.subscribeCountStepMax = defaults.stepMax;
        cfg.subscribeCountDailyLimit = defaults.dailyLimit;
        // This mirrors the 6 put into editCount, so the field and the config agree.
        cfg.subscribeCountStayLimitMin = 6;
        cfg.saveConfig(context);
        CommonCallbacks.showToast(context, "vLeL5uSi1aTF6deYp67s5dS8", "AVblVwfl", Toast.LENGTH_SHORT);
    }
}
