/*
 * Lets the user pick the app's language from a list and then moves on. initData reads the
 * first-run flag that WelcomeAct sets, and initViews depends on it having run first because it
 * hands that flag to the ad loader. initViews also builds the list with the saved language marked
 * and starts the panel's slide. LanguageAdapter alone owns the mark: taps move it through select,
 * and applyLanguage reads selectedPosition to save that language. Leaving by either path ends the
 * first run once, which clears the config flag that SplashAct checks, so later launches skip the
 * welcome and language screens.
 */
package word.office.pelrevik.document.docx.reader.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads3.AdLoader;
import app.base.BaseActivity;
import app.config.UserConfig;
import app.util.LocaleUtils;
import helpers.AdHelper;
import word.office.docxviewer.document.docx.reader.ui.LanguageAnimatorUpdater;
import word.office.docxviewer.document.docx.reader.ui.LanguageChooseBackCallback;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainLaunchActivity;
import word.office.pelrevik.document.docx.reader.R;

/**
 * The language screen: the app's languages in a list, the one in use marked; the one picked
 * becomes the app's and the home screen opens anew in it.
 */
public class LanguageChooseActivity extends BaseActivity {
    public static final int INIT_MARKER = 0;
    /** Set on the intent when the screen is part of the first run, which goes on to the home screen. */
    public static final String EXTRA_FIRST_RUN = "language_first_run";
    /** The position of the language picked last in this process, -1 before any. */
    public static int currentIndex = -1;

    /** The panel that slides up when the screen opens. */
    public View animatedView;
    /** How the ad before the screen ended: 0 none, 1 shown on the first run, 2 shown later. */
    public int adResult;
    public LanguageAdapter adapter;
    /**
     * Read from the intent in initData; it decides where the screen goes on to and whether leaving
     * it updates UserConfig.
     */
    public boolean firstRun;
    /** The ad slot under the list while its ad loads: the spinner, the tick that replaces it, its turning. */
    public View loadingView;
    public ImageView checkView;
    public ValueAnimator loadingAnimator;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_language_choose;
    }

    @Override
    public void initData() {
        // A missing extra reads as false, so a visit from anywhere but WelcomeAct is not a first
        // run.
        firstRun = getIntent().getBooleanExtra(EXTRA_FIRST_RUN, false);
    }

    @Override
    public void initViews() {
        List<String> languages = LocaleUtils.getLanguageList();
        // indexOf gives -1 when the saved language is not in the list, and max turns that into 0:
        // with [en, fr, de] and fr saved, the mark starts on row 1, and with es saved it starts on
        // row 0.
        int selected = Math.max(0, languages.indexOf(LocaleUtils.getSavedLanguage(this)));
        adapter = new LanguageAdapter(languages, LocaleUtils.getLanguageNames(this), selected);
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        animatedView = findViewById(R.id.language_panel);
        // The animated value runs from 1 down to 0, and the updater also gets the screen's height
        // in pixels.
        ValueAnimator slide = ValueAnimator.ofFloat(1f, 0f);
        slide.addUpdateListener(new LanguageAnimatorUpdater(this, getResources().getDisplayMetrics().heightPixels));
        slide.start();
        // The language ad: this screen hears how its load ends (adResult) and shows it under the list.
        AdLoader ad = AdLoader.getInstance();
        // The loader is shared through getInstance, so this screen's helper and first-run flag are
        // set on it before the banner and the load start.
        ad.adHelper = new AdHelper(this);
        ad.firstOpen = firstRun;
        ad.showBanner(this, findViewById(R.id.language_ad), false);
        ad.loadAd(this);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.language_back).setOnClickListener(new LanguageChooseBackCallback(this));
        findViewById(R.id.language_done).setOnClickListener(v -> applyLanguage());
        // Routes the system back gesture through handleBack as well, so on the first run it still
        // ends the first run and reaches the home screen instead of only closing this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
    }

    /** Makes the picked language the app's and opens the home screen in it. */
    public void applyLanguage() {
        // Kept in the static currentIndex, where it outlives this activity.
        currentIndex = adapter.selectedPosition;
        // Saved before endFirstRun and before the next screen is started, so the choice is stored
        // by the time that screen opens.
        LocaleUtils.saveLanguage(this, adapter.languages.get(adapter.selectedPosition));
        endFirstRun();
        // A first run goes straight on to MainActivity, and a later visit starts
        // MainLaunchActivity instead.
        startActivity(new Intent(this, firstRun ? MainActivity.class : MainLaunchActivity.class));
        finish();
    }

    /** Leaves the screen with the language as it was; the first run goes on to the home screen. */
    public void handleBack() {
        // Only the first run moves on; elsewhere back just closes the screen and leaves the saved
        // language untouched.
        if (firstRun) {
            endFirstRun();
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** The first run's language screen is shown once. */
    private void endFirstRun() {
        // Outside the first run UserConfig is left alone, so languageShowTimes counts only
        // first-run exits.
        if (firstRun) {
            UserConfig config = UserConfig.getInstance(this);
            // SplashAct reads this flag: once it is false, launches go straight to MainActivity.
            config.shouldShowLanguageAct = false;
            config.languageShowTimes++;
            // Saved at once so that the next launch finds the cleared flag.
            config.save(this);
        }
    }

    /** The languages, one a row; a tap on a row picks its language. */
    public static final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Row> {
        public final List<String> languages;
        public final Map<String, String> names;
        public int selectedPosition;

        public LanguageAdapter(List<String> languages, Map<String, String> names, int selectedPosition) {
            // A copy, so later changes to the list passed in cannot shift the rows or what
            // selectedPosition points at.
            this.languages = new ArrayList<>(languages);
            this.names = names;
            this.selectedPosition = selectedPosition;
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            String language = languages.get(position);
            String name = names.get(language);
            // A language with no entry in names shows its own code.
            row.name.setText(name == null ? language : name);
            row.check.setChecked(position == selectedPosition);
            // The tap reads the position back from the tag at click time, so a recycled row
            // reports the position it was last bound to.
            row.itemView.setTag(position);
            row.itemView.setOnClickListener(v -> select((Integer) v.getTag()));
        }

        /** Moves the mark to the row at a position. */
        public void select(int position) {
            // An out-of-range position or a tap on the marked row changes nothing, so no row is
            // redrawn for it.
            if (position < 0 || position >= languages.size() || position == selectedPosition) {
                return;
            }
            int old = selectedPosition;
            selectedPosition = position;
            // Only the two affected rows are redrawn: with row 1 marked, a tap on row 2 unchecks
            // row 1 and checks row 2.
            notifyItemChanged(old);
            notifyItemChanged(position);
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        public static final class Row extends RecyclerView.ViewHolder {
            public final TextView name;
            public final RadioButton check;

            public Row(View view) {
                super(view);
                name = view.findViewById(R.id.tv_language);
                check = view.findViewById(R.id.checkbox);
                // Made non-clickable so the radio button does not take the tap itself; the mark
                // changes only through the row's click and select.
                check.setClickable(false);
            }
        }
    }
}
