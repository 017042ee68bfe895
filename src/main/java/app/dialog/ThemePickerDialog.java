/*
 * Bottom sheet listing three theme values, 0, 1 and 2, each with a radio button. afterInflate
 * reads the stored theme, builds the adapter with it preselected and wires the confirm view. Row
 * taps update the adapter's selection and the dialog's selectedTheme through the listener's
 * target. On confirm with a changed choice and a host set, the visible document page's adapter is
 * refreshed, the theme is saved, transitions and the window background are set, the night mode is
 * applied and an analytics event may be sent; every confirm then dismisses the sheet.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.docx.adapter.DocxFileAdapter;
import analytics.Tracker;
import app.dispatch.DocumentListFragment;
import holder.ActiveHolder;
import lib.android.libbase.utils.ThrottledClickListener;
import app.file.PublicNamePrefs;
import app.settings2.ViewerSettings;
import strings.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class ThemePickerDialog extends BaseBottomSheetDialog {
    public final MainActivity activity;
    /**
     * Its target is cast to MainActivity and updated on confirm; while null, confirm only
     * dismisses.
     */
    public ActiveHolder host;
    /**
     * Written by the adapter's row clicks through the listener's host. It starts at the stored
     * theme.
     */
    public int selectedTheme;

    /**
     * Both back press and an outside tap cancel the sheet; initialize runs after activity is
     * assigned, and afterInflate reads activity.
     */
    public ThemePickerDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initialize();
    }

    /**
     * Adapter over the theme values. selected holds a theme value, not a row position, and all
     * four fields are set directly by afterInflate since there is no constructor taking them.
     */
    public static final class ThemeAdapter extends BaseAdapter {
        public MainActivity activity;
        public ReaderCallbackAdapter listener;
        public int selected;
        public ArrayList<Integer> themes;

        @Override // android.widget.Adapter
        public int getCount() {
            return this.themes.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return this.themes.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // The list is fixed, so the row position doubles as the id.
            return position;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View view, ViewGroup viewGroup) {
            final int theme = this.themes.get(position).intValue();
            // A recycled row is reused as is; its check state, label and both click listeners are
            // set again below, so it carries nothing from the row it showed before.
            if (view == null) {
                view = LayoutInflater.from(this.activity).inflate(2131624112, (ViewGroup) null);
            }
            final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131428172);
            RadioButton radioButton = (RadioButton) view.findViewById(2131428173);
            TextView textView = (TextView) view.findViewById(2131428171);
            // jumpDrawablesToCurrentState skips the check animation, so rows rebound after
            // notifyDataSetChanged show their state at once.
            radioButton.setChecked(this.selected == theme);
            radioButton.jumpDrawablesToCurrentState();
            // Themes 1 and 2 each get their own label; 0 and any other value use the third string.
            textView.setText(theme != 1 ? theme != 2 ? this.activity.getResources().getString(2131952413) : this.activity.getResources().getString(2131952103) : this.activity.getResources().getString(2131952102));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Updating and redrawing the adapter leaves only the tapped row checked; the
                    // dialog field is written only when a listener exists.
                    ThemeAdapter.this.selected = theme;
                    ThemeAdapter.this.notifyDataSetChanged();
                    if (ThemeAdapter.this.listener != null) {
                        ((ThemePickerDialog) ThemeAdapter.this.listener.getTarget()).selectedTheme = theme;
                    }
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Forwarding to the row keeps a single code path for both tap targets.
                    relativeLayout.performClick();
                }
            });
            return view;
        }
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final void afterInflate() {
        MainActivity mainActivity = this.activity;
        ViewerSettings.getInstance(mainActivity);
        SharedPreferences preferences = PublicNamePrefs.getInstance(mainActivity).prefs;
        int theme;
        // With no preferences object, theme 0 is assumed, the same default as a missing key.
        if (preferences == null) {
            theme = 0;
        } else {
            theme = preferences.getInt("user_theme", 0);
        }
        ListView listView = (ListView) findViewById(2131427804);
        final ArrayList<Integer> arrayList = new ArrayList<>();
        // The three values are added in order 0, 1, 2, so each row position equals its theme
        // value.
        arrayList.add(0);
        arrayList.add(1);
        arrayList.add(2);
        ThemeAdapter themeAdapter = new ThemeAdapter();
        themeAdapter.selected = theme;
        this.selectedTheme = theme;
        themeAdapter.themes = arrayList;
        themeAdapter.activity = mainActivity;
        themeAdapter.listener = new ReaderCallbackAdapter(this);
        if (listView != null) {
            listView.setAdapter(themeAdapter);
        }
        TextView textView = (TextView) findViewById(2131427827);
        if (textView != null) {
            // Captured once at inflate, so confirm compares against the theme stored when the
            // sheet was built, not any value saved later.
            final int currentTheme = theme;
            textView.setOnClickListener(new ThrottledClickListener() {
                @Override // lib.android.libbase.utils.ThrottledClickListener
                public void onThrottledClick(View view) {
                    final int chosenTheme = ThemePickerDialog.this.selectedTheme;
                    // Because selectedTheme starts at the stored theme, confirming without tapping
                    // a row changes nothing. A null host skips everything but the dismiss.
                    if (chosenTheme != currentTheme && ThemePickerDialog.this.host != null) {
                        final MainActivity hostActivity = (MainActivity) ThemePickerDialog.this.host.target;
                        // The visible page is picked by pager index 0 to 5; any other index, or a
                        // null page or adapter, skips the refresh.
                        if (hostActivity.viewPager != null) {
                            int currentItem = hostActivity.viewPager.getCurrentItem();
                            DocumentListFragment documentListFragment = null;
                            if (currentItem != 0) {
                                if (currentItem != 1) {
                                    if (currentItem != 2) {
                                        if (currentItem != 3) {
                                            if (currentItem != 4) {
                                                if (currentItem == 5) {
                                                    documentListFragment = hostActivity.categoryFivePage;
                                                }
                                            } else {
                                                documentListFragment = hostActivity.categoryFourPage;
                                            }
                                        } else {
                                            documentListFragment = hostActivity.categoryThreePage;
                                        }
                                    } else {
                                        documentListFragment = hostActivity.categoryTwoPage;
                                    }
                                } else {
                                    documentListFragment = hostActivity.categoryOnePage;
                                }
                            } else {
                                documentListFragment = hostActivity.categoryZeroPage;
                            }
                            if (documentListFragment != null) {
                                DocxFileAdapter docxFileAdapter = documentListFragment.adapter;
                                if (docxFileAdapter != null) {
                                    // Removing before posting leaves at most one pending reset on
                                    // the handler, so repeated confirms do not queue duplicates.
                                    docxFileAdapter.mainHandler.removeCallbacks(docxFileAdapter.resetHighlightTask);
                                    docxFileAdapter.mainHandler.post(docxFileAdapter.resetHighlightTask);
                                }
                            }
                        }
                        ViewerSettings.getInstance(hostActivity);
                        SharedPreferences savedPreferences = PublicNamePrefs.getInstance(hostActivity).prefs;
                        // Read before saveUserTheme runs so it can be compared below with
                        // chosenTheme to decide on the analytics event.
                        int savedTheme = 0;
                        if (savedPreferences != null) {
                            savedTheme = savedPreferences.getInt("user_theme", 0);
                        }
                        ViewerSettings.getInstance(hostActivity);
                        ViewerSettings.saveUserTheme(hostActivity, chosenTheme);
                        // The transition, window animation and background are all set before
                        // setDefaultNightMode is called below.
                        hostActivity.overridePendingTransition(2130772018, 2130772019);
                        Window window = hostActivity.getWindow();
                        if (window != null) {
                            window.setWindowAnimations(2132018017);
                            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(hostActivity, 2131099790)));
                        }
                        String eventSuffix = StringDecoder.decode("FnkydDxt", "HnjNd5rZ");
                        // 0 maps to mode -1, 1 to 2 and 2 to 1, which in AppCompatDelegate are
                        // follow system, always night and never night; each branch also picks the
                        // event suffix, and any other value keeps the default suffix and leaves
                        // the mode unchanged.
                        if (chosenTheme != 0) {
                            if (chosenTheme != 1) {
                                if (chosenTheme == 2) {
                                    AppCompatDelegate.setDefaultNightMode(1);
                                    eventSuffix = StringDecoder.decode("NWleaHQ=", "FO4QJ1CN");
                                }
                            } else {
                                AppCompatDelegate.setDefaultNightMode(2);
                                eventSuffix = StringDecoder.decode("AWEzaw==", "J9aQ3LLs");
                            }
                        } else {
                            AppCompatDelegate.setDefaultNightMode(-1);
                            eventSuffix = StringDecoder.decode("KnlKdABt", "oYmitbJD");
                        }
                        // Sent only when the chosen value differs from the one stored just before
                        // saving, as a decoded prefix followed by the suffix.
                        if (savedTheme != chosenTheme) {
                            Tracker.logHelpEvent(hostActivity, StringDecoder.decode("KmldZQdhQl88aAltKl8raDVuMmUoYzhpL2tf", "JiGOLpbO").concat(eventSuffix));
                        }
                    }
                    // Reached on every confirm, whether or not the theme changed.
                    ThemePickerDialog.this.dismiss();
                }
            });
        }
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final void beforeInflate() {
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final int getLayoutId() {
        return 2131624052;
    }

    /**
     * Must be set before confirm is tapped for a theme change to be applied.
     */
    public final void setHost(ActiveHolder activeHolder) {
        this.host = activeHolder;
    }
}
