/*
 * Validates and saves eight subscribe-count settings typed into EditTexts. Seven fields are parsed
 * by SettingsFragment.parseIntOrDefault with SubscriptionDefaults.DEFAULT as the fallback, and the
 * eighth is clamped to 1..10. The seven values are wrapped in a SubscribeDefaults, and its isValid
 * result decides whether DebugConfig is updated and saved. A toast reports either outcome.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;
import app.startup.SubscribeDefaults;

public final class ApplyDefaultsClickListener implements View.OnClickListener {
    public final SettingsFragment owner;
    public final EditText editFirst;
    public final EditText editSecond;
    public final EditText editThird;
    public final EditText editFourth;
    public final EditText editFifth;
    public final EditText editSixth;
    public final EditText editSeventh;
    public final EditText editCount;

    public ApplyDefaultsClickListener(SettingsFragment owner, EditText editFirst, EditText editSecond, EditText editThird,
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
        // getContext is null once the fragment is detached, so the click is ignored and nothing is
        // parsed or stored.
        if (context == null) {
            return;
        }
        SubscribeDefaults defaults = SubscribeDefaults.DEFAULT;
        // Each blank or unparsable field falls back to its value in SubscribeDefaults.DEFAULT.
        int first = SettingsFragment.parseIntOrDefault(editFirst, defaults.initMin);
        int second = SettingsFragment.parseIntOrDefault(editSecond, defaults.initMax);
        int third = SettingsFragment.parseIntOrDefault(editThird, defaults.intervalMin);
        int fourth = SettingsFragment.parseIntOrDefault(editFourth, defaults.intervalMax);
        int fifth = SettingsFragment.parseIntOrDefault(editFifth, defaults.stepMin);
        int sixth = SettingsFragment.parseIntOrDefault(editSixth, defaults.stepMax);
        int seventh = SettingsFragment.parseIntOrDefault(editSeventh, defaults.dailyLimit);
        // The stay limit has its own fallback of 6 and no counterpart in SubscribeDefaults.
        int stayLimit = SettingsFragment.parseIntOrDefault(editCount, 6);
        // Clamps to 1..10, so 0 becomes 1, 25 becomes 10, and 7 stays 7.
        int boundedStay = Math.max(1, Math.min(10, stayLimit));
        // The clamped value is written back into the field only when it changed, so the user sees
        // what will be stored.
        if (boundedStay != stayLimit) {
            editCount.setText(String.valueOf(boundedStay));
        }
        SubscribeDefaults next = new SubscribeDefaults(first, second, third, fourth, fifth, sixth, seventh);
        // An invalid set shows an error toast and returns before any DebugConfig field changes, so
        // there is no partial update. A clamped stay limit may already have been written back into
        // its field.
        if (!next.isValid()) {
            CommonCallbacks.showToast(context, "vI-75vCw2Z3W5t-VoLzAbT1uem0WeHTl3qeCsOvlz7O-s4Lm7ZbYtNfm-bCmlNHo-6-6vIk=", "puyWzgdJ", Toast.LENGTH_SHORT);
            return;
        }
        // All eight fields are assigned before the single saveConfig call, which persists them
        // together.
        DebugConfig cfg = DebugConfig.getInstance(context);
        cfg.subscribeCountInitMin = first;
        cfg.subscribeCountInitMax = second;
        cfg.subscribeCountIntervalMin = third;
        cfg.subscribeCountIntervalMax = fourth;
        cfg.subscribeCountStepMin = fifth;
        cfg.subscribeCountStepMax = sixth;
        cfg.subscribeCountDailyLimit = seventh;
        cfg.subscribeCountStayLimitMin = boundedStay;
        cfg.saveConfig(context);
        CommonCallbacks.showToast(context, "vLeL5Nqd1a2Y", "kZjgT2Xy", Toast.LENGTH_SHORT);
    }
}
