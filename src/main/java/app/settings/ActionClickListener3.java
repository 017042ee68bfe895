/*
 * Runs one of five click actions, chosen by the kind given at construction, with owner and extra
 * cast to what that action needs. Kinds 0 and 1 read a number from an EditText through a settings
 * fragment, store it in a config singleton, persist it and show a toast. Kind 2 parses a day count
 * itself and writes it straight to SharedPreferences. Kind 3 reveals a view and schedules
 * follow-up work on it, and any other kind removes a list item at the clicked holder's position.
 * If a kind is paired with the wrong owner or extra, the click fails with ClassCastException;
 * construction does not.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ad.AdConfig2;
import app.config.DebugConfig;
import app.files2.MainHandler;
import app.tasks2.TaskRunner;
import app.ui.ItemAdapter;
import app.viewer.util.ViewTask;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class ActionClickListener3 implements View.OnClickListener {
    // Selects which action this listener performs; owner and extra are cast accordingly.
    public final int kind;
    /**
     * Per kind, owner is a SettingsFragment2 (0), SettingsFragment3 (1), SettingsFragment (2), a
     * View (3) or an ItemAdapter.ItemViewHolder (any other); extra is the matching EditText,
     * LinearLayout or ItemAdapter.
     */
    public final Object owner;
    public final Object extra;

    public ActionClickListener3(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                long parsed = ((SettingsFragment2) owner).readLongField((EditText) extra);
                // A result of -1 is treated as no value, so nothing is stored or toasted; a typed
                // -1 is dropped the same way.
                if (parsed != -1) {
                    AdConfig2.getInstance(((SettingsFragment2) owner).getContext()).fullIntervalTimeB = parsed;
                    // The field is set before saveToPrefs runs, so the save includes the new
                    // interval; this relies on getInstance returning the same object on each call.
                    AdConfig2.getInstance(((SettingsFragment2) owner).getContext()).saveToPrefs(((SettingsFragment2) owner).getContext());
                    CommonCallbacks.showToast(((SettingsFragment2) owner).getContext(), "pK7L54SuhYjy5fKf", "NALu9cKw", Toast.LENGTH_SHORT);
                    return;
                }
                return;
            }
            case 1: {
                int parsed = ((SettingsFragment3) owner).parseIntInput((EditText) extra);
                // parseIntInput has already shown its own error toast when it returns -1, so only
                // success needs a toast here.
                if (parsed != -1) {
                    DebugConfig.getInstance(((SettingsFragment3) owner).getContext()).autoShowUpgradeGuideCardTimes = parsed;
                    DebugConfig.getInstance(((SettingsFragment3) owner).getContext()).saveConfig(((SettingsFragment3) owner).getContext());
                    CommonCallbacks.showToast(((SettingsFragment3) owner).getContext(), "oq7H5-yuhIjy5fKf", "pdJyQbHC", Toast.LENGTH_SHORT);
                    return;
                }
                return;
            }
            case 2: {
                SettingsFragment settingsFragment = (SettingsFragment) owner;
                // Has no effect beyond throwing NullPointerException at once when owner is null.
                settingsFragment.getClass();
                String val = ((EditText) extra).getText().toString();
                if (!TextUtils.isEmpty(val)) {
                    try {
                        // Non-numeric text or a value beyond int range throws
                        // NumberFormatException, caught below; negative numbers are skipped
                        // without a toast, so only 0 and up are stored.
                        int pDays = Integer.parseInt(val);
                        if (pDays >= 0) {
                            SubscriptionPrefs.getInstance().getClass();
                            Application context = ReaderApplication.getInstance();
                            // Mode 0 is Context.MODE_PRIVATE; apply() writes asynchronously, so
                            // the toast can appear before the value reaches disk.
                            SharedPreferences.Editor edit = context.getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                            edit.putInt(StringDecoder.decode("PWVbdQJfVnItZTN0PWkpbAtjOW8EZQtzIGM4MUox", "IlLjEgy8"), pDays);
                            edit.apply();
                            Toast.makeText(settingsFragment.getContext(), StringDecoder.decode("iq7r5_eup4jy5fKf", "DqbUJA6i"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                View ownerView = (View) owner;
                ownerView.findViewById(2131428402).setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) extra;
                // Needs at least two children; only child 0 receives the TaskRunner, while child 1
                // is only checked for null.
                if (linearLayout.getChildCount() >= 2) {
                    View childAt = linearLayout.getChildAt(1);
                    View childAt2 = linearLayout.getChildAt(0);
                    if (childAt != null && childAt2 != null) {
                        childAt2.post(new TaskRunner(childAt2, 3));
                    }
                }
                // Scheduled whether or not the child check passed, 3000 ms after the click, on the
                // shared MainHandler.
                MainHandler.Holder.INSTANCE.runDelayed(new ViewTask(ownerView, 1), 3000L);
                return;
            }
            default: {
                ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) owner;
                // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound, for
                // example on a second quick click on an item already removed.
                if (holder.getAdapterPosition() != -1) {
                    ItemAdapter adapter = (ItemAdapter) extra;
                    adapter.controller.items.remove(holder.getAdapterPosition());
                    RecyclerView recyclerView = adapter.controller.recyclerView;
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        // notifyDataSetChanged rebinds the whole list, not just the removed row;
                        // onItemsChanged runs afterwards either way, even with no adapter
                        // attached.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    adapter.controller.onItemsChanged();
                    return;
                }
                return;
            }
        }
    }
}
