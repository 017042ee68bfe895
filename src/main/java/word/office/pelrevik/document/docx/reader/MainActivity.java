/*
 * Runs the home screen: six list pages in a pager under custom tabs, a search box, a pick mode
 * with swapped bars, a "more" menu and the bottom navigation that picks the list mode. Lists come
 * from the shared FileListManager: refreshFileList sets loadToken to the list mode and queues one
 * load per tab on TaskExecutor, and answers come back to the main thread through
 * applyCategoryResult, which drops any answer for a mode no longer shown. File actions from the
 * sheets and dialogs arrive through the FileOperationListener methods and end in dialogs, the
 * share chooser or the store. onCreate's first load passes fileManager as it stands after
 * super.onCreate, so initData must have set it by then.
 */
package word.office.pelrevik.document.docx.reader;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import word.office.pelrevik.document.docx.reader.ui.w.NoScrollViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import android.text.TextUtils;
import java.util.List;

import app.config.FileListManager;
import app.config.FileScanTask;
import app.config.DocumentTypeTask;
import app.config.FavoriteFilterTask;
import app.config.FavoriteListTask;
import app.config.FavoriteMimeTask;
import app.config.MimeFilterTask;
import app.config.RecentFilterTask;
import app.config.RecentNotifyTask;
import app.config.UiCallbackTask;
import app.dialog.DocxActionDialog;
import app.dialog.FileInfoDialog;
import app.dialog.PromptDialog2;
import app.docx.ui.SwitchTask;
import app.rate.RateManager;
import app.dialog.RenameDialog;
import app.dispatch.DocumentListFragment;
import app.docx.ui.DocxFavoriteFragment;
import app.docx.ui.DocxFileListFragment;
import app.docx.ui.DocxListFragment;
import app.docx.ui.DocxRecentFragment;
import app.docx.ui.FileListFragment;
import app.docx.ui.RecentTab;
import app.listener.ListLoadListener;
import app.dialog.FileInfoDialog2;
import app.listener.FileOperationListener;
import app.render2.FileOpenCallback;
import app.dialog.ConfirmDialog;
import app.executor2.TaskExecutor;
import app.files2.FileOpener;

import security.SignatureChecker;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleHelper;

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

/**
 * The home screen: the file lists in their tabs and the entries to every feature.
 */
public class MainActivity extends UpgradeBaseActivity implements FileOperationListener, FileOpenCallback,
        android.widget.Filter.FilterListener {
    /**
     * Used as the default launcher value and as the source handed to the feedback screen.
     */
    public static final String TAG = "MainActivity";

    /** The names of the tabs, one a list of documents: tab 1 lists type 1 (Word), tab 2 type 5 (PDF), as their loads read. */
    public static final int[] TAB_TITLES = {R.string.main_tab_all, R.string.main_tab_word, R.string.main_tab_pdf,
            R.string.main_tab_excel, R.string.main_tab_ppt, R.string.main_tab_txt};
    /** The colour that marks each tab. */
    public static final int[] TAB_COLORS = {R.color.main_tab_all, R.color.main_tab_word, R.color.main_tab_pdf,
            R.color.main_tab_excel, R.color.main_tab_ppt, R.color.main_tab_txt};

    /**
     * Bound to the main looper, so everything posted to it runs on the UI thread: the restore, the
     * prompt check and the menu's delayed task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The file store behind the lists of the tabs. */
    public FileListManager fileManager;
    /** The sort dialog reloads the lists only once they have been read, and not while its last reload runs. */
    public boolean isListReady;
    public boolean isListReloading;
    /** The list callbacks of the tabs take a load answered for an earlier list mode too. */
    public boolean forceListUpdate;
    /** The list pages, one a tab. */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public TabLayout tabLayout;
    public ColorIndicator tabIndicator;
    public NoScrollViewPager viewPager;
    public EditText searchInput;
    public View tipView;
    public ViewGroup extraContainer;
    /** The view that slides in and out with the bars. */
    public View slidingView;

    /** The tab on show. */
    public int currentTab;
    /** The page of the list pager on show. */
    public int currentPage;
    /** The tab that the user picked last. */
    public int selectedTabIndex;
    /** The list that the tabs show: 1 all documents, 2 the recent ones, 3 the favourites. */
    public int listMode = 1;
    /** The tab whose list reloads when a list runs empty (DocxFileAdapter.removeItem): the tab on show. */
    public int fileCategory;
    /** Set while the search box is open. */
    public boolean searchMode;
    /** The measured width of the tab row, to move the indicator when it changes. */
    public int tabLayoutWidth;
    /** How far the pager stands between two pages. */
    public float pageOffset;
    /** Where the tab indicator starts inside its tab. */
    public int indicatorStartMargin;

    /** Set while a dialog of the home screen is on show, and once one has closed. */
    public boolean dialogShowing;
    public boolean dialogClosed;
    /** Set when the lists are to be read again. */
    public boolean needRefresh;
    /** Set when the lists reload as the screen pauses. */
    public boolean pendingRefresh;
    /** Set once the tabs and their pages are built. */
    public boolean tabsReady;
    /** The side menu, where the layout has one. */
    public DrawerLayout drawer;

    /** The warning that the device is nearly full, while it is on show. */
    public Dialog lowStorageDialog;

    /** The "more" menu while it is on show. */
    public PopupWindow popupWindow;
    /** The view that the "more" menu stands by. */
    public View popupAnchor;
    /**
     * Built with offsets 0, 0 each time the menu opens and registered on the anchor's layout
     * observer.
     */
    public PopupLayoutListener popupLayoutListener;
    /** Set when a touch outside the menu closed it, so that the same touch does not open it again. */
    public boolean popupTouchDismissed;
    /** The bars that the menu hides while it is on show, and whether each stood visible. */
    public View primaryBar;
    /**
     * Starts as GONE; showMoreMenu records the primary bar's real visibility here before the menu
     * shows.
     */
    public int primaryBarVisibility = View.GONE;
    public View secondaryBar;
    public int secondaryBarVisibility = View.GONE;

    /** Counts the list loads, so that a load answered after a newer one started is dropped. */
    public int loadToken;
    /** Set when a list load is shown whatever load it answers (PathProviderCallback); nothing sets it yet. */
    public boolean showAllTabs;
    /** The floating button's bottom margin without the prompt under the list; -1 until measured. */
    public int defaultBottomMargin = -1;
    /** The page of the list pager that a list restores to; -1 when none. */
    public int pagePosition = -1;
    /** The floating button over the lists, where the layout has one. */
    public View floatingView;
    /** The files that wait for the user's leave before they are deleted, and the tab that asked. */
    public ArrayList<DocxFileInfo> pendingDeleteFiles;
    /** The files picked in the lists while picking is on. */
    public final SelectionState selectionState = new SelectionState();
    public int deleteOrigin;
    /** Set while files are being picked in a list, and when the search box opened. */
    public boolean inSelectMode;
    public boolean selectMode;
    /**
     * Stamped with the wall clock each time the search box opens.
     */
    public long searchModeStartTime;
    /** The floating tip: whether it is on show, and whether scrolling hides it. */
    public boolean floatingTipShown;
    public boolean floatingTipAutoHide;
    /** Set by the intent that asks for no prompts the next time the screen comes up. */
    public boolean skipPromptsOnce;
    /** The entry that asks for a rating, while rating may be asked. */
    public boolean showRateEntry = true;
    public View rateEntryView;
    /** The subscription promo above the lists, and the height it grows to (HeightAnimUpdater, VisibilityAnimListener). */
    public View promoLayout;
    public int promoLayoutHeight;
    /** Set once the default-reader prompt was dealt with. */
    public boolean promptHandled;
    /** The dialogs of the storage permission and the one standing over them. */
    public Dialog secondaryDialog;
    public ConfirmDialog permissionDialog;
    /** The message sheet that a file-info action shows over the lists. */
    public Dialog messageDialog;
    /** The prompt a PDF-to-Word step shows when it cannot go on. */
    public app.dialog.ActionPromptDialog actionPromptDialog;
    /** The permission asked for (2 the files of one folder), how often the screen came up, and the app's state. */
    public int permissionRequestType;
    public int activityRefCount;
    public int appState;
    /** 1 once the storage permission was asked for; the dialog's state and how often it may still show. */
    public int permissionRequested;
    public int permissionDialogState;
    public int permissionDialogTimes;
    /** Set while a new document is being made. */
    public boolean creatingDocument;
    /** The bar at the bottom of the screen. */
    public View bottomBar;
    /** The bars that picking files swaps: the title bar and its buttons, the selection bar and its actions. */
    public View titleBar;
    public View searchButton;
    public View moreButton;
    public View selectBar;
    public View closeSelectionButton;
    /** The button of the selection bar's action; disabled while the action runs. */
    public View actionButton;
    public View bottomActionBar;
    public View bottomNavigation;
    public View contentLayout;
    /** The file list's content, and the listener that places the views over it after each layout. */
    public View contentView;
    public android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View statusBarView;
    public TextView selectedCountText;
    public TextView countText;
    public ImageView selectIcon;
    public ImageView selectAllIcon;
    public ImageView removeIcon;
    public TextView removeText;
    public ImageView moveIcon;
    public TextView moveText;
    public View deleteLayout;
    public ImageView deleteIcon;
    public TextView deleteText;
    public View actionLayout;
    public ImageView firstActionIcon;
    public TextView firstActionText;
    public ImageView secondActionIcon;
    public TextView secondActionText;
    /** The pull-to-refresh around the lists: a pull scans the storage. */
    public com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    /** The event under which the home screen's file actions are logged. */
    public String eventCategory;
    /** The question before a file of the lists is deleted, while it is on show. */
    public app.dialog.DeleteConfirmDialog deleteDialog;
    /** Set while the home screen's prompts (rating, subscription) are held back. */
    public static boolean promptsBlocked;
    /** Explains the permission that pinning a shortcut needs. */
    public word.office.pelrevik.document.docx.reader.util.shortcut.PermissionIntroducer permissionIntroducer =
            new word.office.pelrevik.document.docx.reader.util.shortcut.PermissionIntroducer(this);
    public View thirdActionLayout;
    public ImageView thirdActionIcon;
    public TextView thirdActionText;
    public View actionBarLayout;

    /** The list pages of the tabs, in the tabs' order (DocumentListFragment.getTabIndex). */
    public final DocumentListFragment categoryZeroPage = new DocxFileListFragment();
    /**
     * Built once with the screen; initViews adds the six pages to fragments in this order, which
     * the pager and categoryPage index by tab.
     */
    public final DocumentListFragment categoryOnePage = new RecentTab();
    public final DocumentListFragment categoryTwoPage = new DocxFavoriteFragment();
    public final DocumentListFragment categoryThreePage = new DocxRecentFragment();
    public final DocumentListFragment categoryFourPage = new DocxListFragment();
    public final DocumentListFragment categoryFivePage = new FileListFragment();
    /** The sheets and dialogs that a file of the lists opens, while one is on show. */
    public DocxActionDialog actionDialog;
    public FileInfoDialog fileInfoDialog;
    public PromptDialog2 promptDialog;
    /** Explains why a shortcut to a file is asked for, before it is put on the home screen. */
    public ShortcutRationaleHelper shortcutHelper = new ShortcutRationaleHelper();

    /** The default-reader prompt that waits to show, while one waits. */
    public Dialog pendingPrompt;
    /** Set while a file is being opened from the lists; cleared a moment later by openRunnable. */
    public boolean isOpening;
    /** The opener that lays a document out for printing, while one works. */
    public app.reader.InterstitialAdHelper fileOpener;
    /**
     * Kept as one object so that the same instance can be posted and removed again; a new lambda
     * on each post could not be removed.
     */
    public final Runnable openRunnable = () -> isOpening = false;
    /** Runs a moment after a folder scan was asked for: the lists take what it found. */
    public final Runnable scanRunnable = () -> FileListManager.refreshAfterScan(fileManager);
    /** The title over the lists. */
    public TextView path;
    /** The loading view over the lists. */
    public View loadingView;
    /** The bar over the lists that scrolls away with them. */
    public AppBarLayout appBarLayout;
    /** The holder at the bottom of the screen that takes the banner. */
    public ViewGroup bottomContainer;
    /** Where an opened file is said to come from. */
    public String launcher = TAG;
    /** The state of the scan prompt of the list on show (2 asks for a scan, 3 offers a retry). */
    public int scanPromptState;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Takes the shared store; every load, scan and file action below reads this field, so it
        // must be set before any of them.
        fileManager = FileListManager.getInstance(this);
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.main_tabs);
        tabIndicator = new ColorIndicator(findViewById(R.id.main_tab_indicator));
        viewPager = findViewById(R.id.main_pager);
        refreshLayout = findViewById(R.id.main_refresh);
        // A pull runs refresh with scan true; scanEndListener ends the pull's animation when the
        // scan reports back.
        refreshLayout.setOnRefreshListener(layout -> refresh(true, false));
        searchInput = findViewById(R.id.main_search_input);
        searchEmptyView = findViewById(R.id.main_search_empty);
        actionBarLayout = findViewById(R.id.main_action_bar);
        selectIcon = findViewById(R.id.main_select_icon);
        countText = findViewById(R.id.main_select_count);
        firstActionIcon = findViewById(R.id.main_action_first_icon);
        firstActionText = findViewById(R.id.main_action_first_text);
        secondActionIcon = findViewById(R.id.main_action_second_icon);
        secondActionText = findViewById(R.id.main_action_second_text);
        thirdActionLayout = findViewById(R.id.main_action_third);
        thirdActionIcon = findViewById(R.id.main_action_third_icon);
        thirdActionText = findViewById(R.id.main_action_third_text);
        // The bars that a long press on a file swaps (FileLongClickListener); the selection's actions are the
        // action bar's, under the names that it gives them.
        titleBar = findViewById(R.id.main_top_bar);
        searchButton = findViewById(R.id.main_search);
        moreButton = findViewById(R.id.main_more);
        selectBar = findViewById(R.id.main_select_bar);
        closeSelectionButton = findViewById(R.id.main_select_close);
        appBarLayout = findViewById(R.id.main_app_bar);
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        contentLayout = findViewById(R.id.main_content);
        statusBarView = findViewById(R.id.main_status_bar);
        // The selection bar and its actions reuse the action bar's views under second names; both
        // names point at the same objects, so setting either changes the same view.
        selectedCountText = countText;
        selectAllIcon = selectIcon;
        // Chained assignment: bottomActionBar, actionLayout and actionBarLayout are one view.
        bottomActionBar = actionLayout = actionBarLayout;
        removeIcon = firstActionIcon;
        removeText = firstActionText;
        moveIcon = secondActionIcon;
        moveText = secondActionText;
        deleteLayout = thirdActionLayout;
        deleteIcon = thirdActionIcon;
        deleteText = thirdActionText;
        // Only afterTextChanged acts, and only in search mode, so the text cleared when the search
        // closes starts no search.
        searchInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                if (searchMode) {
                    searchFiles(text);
                }
            }
        });
        tipView = findViewById(R.id.main_tip);
        extraContainer = findViewById(R.id.main_extra_container);
        bottomContainer = findViewById(R.id.main_banner_container);
        // primaryBar and titleBar are the same view, found by the same id, and slidingView points
        // at it too.
        primaryBar = findViewById(R.id.main_top_bar);
        rateEntryView = findViewById(R.id.main_rate);
        rateEntryView.setOnClickListener(v -> RateManager.showRateDialog(this));
        slidingView = primaryBar;

        // Guarded so that running initViews again does not add the six pages twice.
        if (fragments.isEmpty()) {
            java.util.Collections.addAll(fragments, categoryZeroPage, categoryOnePage, categoryTwoPage,
                    categoryThreePage, categoryFourPage, categoryFivePage);
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on show and keeps the others
        // started. The adapter hands out the pages held in fragments and never makes new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each tab gets a TabClickListener with its index, so tab i stands for pager page i and
        // TAB_COLORS[i].
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Inflated with the tab row as parent for its layout params but not attached, since
            // the tab takes it as its custom view.
            TextView title = (TextView) inflater.inflate(R.layout.item_main_tab, tabLayout, false);
            title.setText(TAB_TITLES[i]);
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(title);
            tabLayout.addTab(tab);
            tab.view.setOnClickListener(new TabClickListener(this, i));
        }
        // It is told of every selection, including the select() calls that restoreState and
        // onPageSettled make.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        // The indicator's params are handed to the three listeners below; the start margin is read
        // first, while it still holds the layout's value.
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) tabIndicator.view.getLayoutParams();
        indicatorStartMargin = indicatorParams.getMarginStart();
        // Stays registered, so it runs after every layout of the view tree, where the tab row's
        // width can change.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this, indicatorParams));
        tabLayout.setOnScrollChangeListener(new TabScrollListener(this, indicatorParams));
        viewPager.addOnPageChangeListener(new PagerChangeListener(this, indicatorParams));
        // Styles the first tab as picked before any selection event arrives.
        updateTabStyle(0);
    }

    @Override
    public void initListeners() {
        // The same button opens and closes the search box.
        findViewById(R.id.main_search).setOnClickListener(v -> setSearchMode(!searchMode));
        View more = findViewById(R.id.main_more);
        more.setOnClickListener(v -> {
            if (popupTouchDismissed) {
                return;
            }
            // Each tap builds a new menu and replaces popupWindow.
            showMoreMenu(more);
        });
        // Leaving the selection brings back the bars that the long press swapped away.
        closeSelectionButton.setOnClickListener(v -> {
            // Clears both pick flags; setSelectMode(false) also empties the picked files.
            inSelectMode = false;
            setSelectMode(false);
            titleBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            selectBar.setVisibility(View.GONE);
            bottomActionBar.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            // Only the page on show leaves pick mode, so currentTab must still name the page where
            // picking began.
            categoryPage(currentTab).adapter.setSelectionMode(false);
            viewPager.setEnableScroll(true);
            setSwipeEnabled(true);
        });
        // The bottom navigation's entries pick the list mode of their place: 1 all files, 2 recent, 3 starred.
        for (int i = 0; i < ((ViewGroup) bottomNavigation).getChildCount(); i++) {
            // mode is a fresh local on each pass, so each lambda keeps its own value: child 0
            // gives mode 1, child 2 gives mode 3.
            int mode = i + 1;
            ((ViewGroup) bottomNavigation).getChildAt(i).setOnClickListener(v -> switchMode(mode));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, before the restore and the first loads.
        SignatureChecker.verifySignature(this);
        if (savedInstanceState != null) {
            // Posted so it runs after onCreate returns, on a later turn of the main loop.
            handler.post(new RestoreStateTask(this, true));
        }
        // Warns when the device is nearly full, which would stop files from being saved.
        TaskExecutor.getInstance().execute(new ScaleCheckRunnable(this));
        // The lists start from the files that the database holds; the tabs show them once read.
        TaskExecutor.getInstance().execute(new app.config.LoadFilesTask(0, fileManager,
                (app.task.TaskTracker) () -> runOnUiThread(this::refreshFileList)));
    }

    /** Each time the home screen comes up, the rating and feedback prompts are weighed (SwitchTask 6). */
    @Override
    public void onResume() {
        super.onResume();
        // Posted, so the check runs after onResume returns.
        handler.post(new SwitchTask(this, 6));
        // The home banner goes into the bottom slot; its remote switch, interval and the paid state decide.
        app.ads3.MainBannerAd banner = app.ads3.MainBannerAd.getInstance();
        // The loading animation is made once per banner instance and reused on later resumes.
        if (banner.loadingAnimation2 == null) {
            banner.loadingAnimation2 = new word.office.pelrevik.document.docx.reader.view.anim.BannerLoadingAnimation(app.ads3.MainBannerAd.createThemedContext(this));
        }
        // Runs on every resume, with this screen's bottom slot and the shared animation.
        banner.loadAndShow(this, bottomContainer, banner.loadingAnimation2);
    }

    @Override
    public void onDestroy() {
        // Releases the banner for this activity before the base class tears down; no instance
        // means nothing to release.
        if (app.ads3.MainBannerAd.instance != null) {
            app.ads3.MainBannerAd.instance.release(this);
        }
        super.onDestroy();
    }

    /** True while the screen stands and can take new dialogs and menus. */
    public final boolean isUiActive() {
        // A configuration change means the activity is being rebuilt, so it counts as not active
        // even while it is alive.
        return isAlive() && !isChangingConfigurations();
    }

    /** The search by file name over the list of the tab on show, and what it was last asked for. */
    public final app.config.FileNameFilter nameFilter = new app.config.FileNameFilter();
    public String searchQuery;
    /** 1 lets the results show while the search box is closed. */
    public int filterMode;
    public long lastFilterTime;
    public TextView searchEmptyView;

    /** Searches the files of the tab on show for the name typed; its page shows what matches. */
    public void searchFiles(CharSequence query) {
        // Keeps the query for showSearchResult, which hides the empty notice while the query is
        // empty.
        searchQuery = query.toString();
        // Filter.filter runs in the background, so the results reach the listener later, not
        // before this method returns.
        nameFilter.listener = this;
        nameFilter.filter(query, this);
    }

    /** Says so when no file of the list matches the search. */
    public void showSearchResult(boolean found) {
        // Example: query "abc" with no match shows the notice; an empty query hides it whatever
        // the result.
        searchEmptyView.setVisibility(found || TextUtils.isEmpty(searchQuery) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFilterComplete(int count) {
    }

    /** Opens or closes the search box. */
    public void setSearchMode(boolean on) {
        searchMode = on;
        if (on) {
            // The snapshot of files is taken on opening, from the page on show; a page with no
            // adapter yet gives an empty list.
            searchModeStartTime = System.currentTimeMillis();
            DocumentListFragment page = categoryPage(currentTab);
            // A copy, so later changes to the adapter's list do not change what the search looks
            // through.
            nameFilter.items = new ArrayList<>(page.adapter == null ? new ArrayList<>() : page.adapter.files);
        }
        searchInput.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            searchInput.requestFocus();
        } else {
            searchInput.setText("");
            // Reloads every tab, replacing what the search left on show.
            refreshFileList();
        }
    }

    /** Turns picking files in the lists on or off. */
    public void setSelectMode(boolean on) {
        selectMode = on;
        // Leaving picking empties the shared selection; entering keeps whatever was already
        // picked.
        if (!on) {
            selectionState.selectedFiles.clear();
        }
    }

    /** Follows a file that was picked or let go in a list (none: the list changed) and shows how many are picked. */
    public void updateSelectionBar(DocxFileInfo file, boolean selected, boolean allSelected) {
        ArrayList<DocxFileInfo> files = selectionState.selectedFiles;
        // A null file only refreshes the count, and selected is then not looked at.
        if (file != null) {
            if (!selected) {
                files.remove(file);
            } else if (!files.contains(file)) {
                files.add(file);
            }
        }
        if (selectedCountText != null) {
            // The count goes into the string as text: 3 picked fills the format with "3".
            selectedCountText.setText(getString(R.string.main_selected_count, String.valueOf(files.size())));
        }
    }

    /** The list's selection changed as a whole (all picked or none): the selection bar follows it. */
    public void onSelectionChanged(List<DocxFileInfo> selected) {
        ArrayList<DocxFileInfo> files = selectionState.selectedFiles;
        // When the list passed in is the selection itself, clearing it first would empty both, so
        // the copy is skipped.
        if (files != selected) {
            files.clear();
            files.addAll(selected);
        }
        updateSelectionBar(null, false, !files.isEmpty());
    }

    /** Opens a file of the home lists in the viewer of its type (a tap on its row); it joins the recent list. */
    public void onFileClicked(int position, int listSize, DocxFileInfo file) {
        // Opens with an empty source string, where onPrintClick passes launcher.
        FileOpener.open(this, file, true, true, true, "", null);
    }

    /** The star of a row (OpenFileClickListener): stars or unstars the file, and the row shows its new star. */
    public void openFile(int position, int listSize, DocxFileInfo file) {
        // The star flips from the file's current state, so two quick taps leave it as it was.
        fileManager.setFavorite(file, !file.isFavorite());
        DocumentListFragment page = categoryPage(currentTab);
        // A page whose adapter is not built yet gets no row update; the store's change still
        // stands.
        if (page.adapter != null) {
            page.onItemClicked(position, file);
        }
    }

    /** Follows a tab that was picked: the pager turns to its page and the tab takes its colour. */
    public void handleTabSelected(int position) {
        // currentTab and fileCategory always move together here, and selectedTabIndex with them.
        currentTab = fileCategory = position;
        selectedTabIndex = position;
        // Turns the pager only when it stands elsewhere, so a swipe that already reached the page
        // causes no second turn; a position past the pages is not sent to the pager.
        if (viewPager.getCurrentItem() != position && position < fragments.size()) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyle(position);
    }

    /** Marks the tab at a position as the one on show. */
    public void updateTabStyle(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TextView) {
                TextView title = (TextView) tab.getCustomView();
                title.setSelected(i == position);
                // The picked tab shows at full opacity, the rest at 60 percent.
                title.setAlpha(i == position ? 1f : 0.6f);
            }
        }
        // The modulo keeps any position inside the colour table: with six colours, position 7
        // takes colour 1.
        tabIndicator.setColor(ContextCompat.getColor(this, TAB_COLORS[position % TAB_COLORS.length]));
    }

    /** Brings the page and tab back that stood before the screen was made again. */
    public void restoreState(boolean fromSaved, boolean keepSearch) {
        TabLayout.Tab tab = tabLayout.getTabAt(currentTab);
        // Selecting only an unselected tab avoids a second selection event for the tab already on
        // show.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // Unless asked to keep it, the search closes, which reloads the lists.
        if (!keepSearch) {
            setSearchMode(false);
        }
    }

    /** Shows or hides the tip over the lists. */
    public void showFloatingTip(boolean show) {
        floatingTipShown = show;
        tipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onToolbarVisible() {
        primaryBar.setVisibility(View.VISIBLE);
    }

    public void onToolbarHidden() {
        primaryBar.setVisibility(View.GONE);
    }

    /** Shows the "more" menu by its button. */
    public void showMoreMenu(View anchor) {
        // A fresh menu is inflated on each opening, with four entries in this order.
        LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_main_more, null);
        // The language dialog starts at the language that LocaleUtils has saved.
        addMenuEntry(content, R.string.main_menu_language, () -> new app.dialog.LanguageDialog(this, app.util.LocaleUtils.getSavedLanguage(this),
                app.util.LocaleUtils.getLanguageList(), new LanguageCallback(this)).show());
        addMenuEntry(content, R.string.main_menu_feedback, () -> ReaderFeedbackActivity.start(TAG, this));
        // Reuses ClickHandler's case 18, with the anchor as the clicked view.
        addMenuEntry(content, R.string.blank_pdf_title, () -> new app.settings.ClickHandler(this, 18).onClick(anchor));
        addMenuEntry(content, R.string.main_menu_theme, () -> {
            app.dialog.ThemePickerDialog picker = new app.dialog.ThemePickerDialog(this);
            // The picker is given an ActiveHolder that wraps this screen before it shows.
            picker.setHost(new holder.ActiveHolder(this));
            picker.show();
        });
        popupAnchor = anchor;
        // Focusable (the last true), so the menu takes key events such as back and closes on them.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // ActivityTouchListener sees each touch before the menu handles it.
        popupWindow.setTouchInterceptor(new ActivityTouchListener(this));
        PopupDismissListener dismissListener = new PopupDismissListener(this);
        // On closing, the dismiss listener runs first, then DelayedViewTask 1 runs 300 ms later on
        // the main thread.
        popupWindow.setOnDismissListener(() -> {
            dismissListener.onDismiss();
            handler.postDelayed(new DelayedViewTask(this, 1), 300L);
        });
        // Recorded before the menu shows, so what is kept is the bar's state from before the menu.
        primaryBarVisibility = primaryBar.getVisibility();
        popupLayoutListener = new PopupLayoutListener(this, 0, 0);
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(popupLayoutListener);
        // Dims the window to 60 percent opacity: 1 minus 0.4.
        setBackgroundDim(0.4f);
        // Shows below the anchor, or above it when there is no room below.
        popupWindow.showAsDropDown(anchor);
    }

    /** Adds an entry to the "more" menu that closes the menu and runs its action. */
    private void addMenuEntry(LinearLayout menu, int title, Runnable action) {
        TextView entry = (TextView) LayoutInflater.from(this).inflate(R.layout.item_main_menu, menu, false);
        entry.setText(title);
        entry.setOnClickListener(v -> {
            // The menu closes before the action runs, so the dismissal steps come before any
            // dialog that the action opens.
            popupWindow.dismiss();
            action.run();
        });
        menu.addView(entry);
    }

    /** True when a touch falls on the view that the menu stands by. */
    public boolean isTouchInsideAnchor(MotionEvent event) {
        if (popupAnchor == null) {
            return false;
        }
        Rect bounds = new Rect();
        // Both sides are screen coordinates: the anchor's visible rect and the event's raw point.
        popupAnchor.getGlobalVisibleRect(bounds);
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Dims the screen behind a menu; 0 takes the dimming away. */
    public void setBackgroundDim(float amount) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Lowers the whole window's opacity rather than adding a dim layer: amount 0.4 gives alpha
        // 0.6, and amount 0 gives back 1.
        params.alpha = 1f - amount;
        getWindow().setAttributes(params);
    }

    /** Shows the prompt that waits, or takes it away. */
    public void updatePrompt(boolean show) {
        // With no waiting prompt, both showing and hiding do nothing.
        if (pendingPrompt == null) {
            return;
        }
        if (show) {
            pendingPrompt.show();
        } else {
            pendingPrompt.dismiss();
        }
    }

    /** A file of the selection was dealt with (deleted): it leaves the selection, and each page that lists it drops its row. */
    public void onFileProcessed(DocxFileInfo file) {
        // The file leaves the selection first, then each page that still lists it drops it, so a
        // file shown in several tabs leaves all of them.
        selectionState.selectedFiles.remove(file);
        for (Fragment page : fragments) {
            // Every entry of fragments is a DocumentListFragment, so the cast holds.
            DocumentListFragment list = (DocumentListFragment) page;
            if (list.adapter != null && list.adapter.files.contains(file)) {
                list.onFileRemoved(file);
            }
        }
    }

    /** Shows the selection's count in the bar while files are picked. */
    public void refreshToolbar() {
        updateSelectionBar(null, false, !selectionState.selectedFiles.isEmpty());
    }

    /** The pager settled on a page after a swipe: its tab becomes the one picked, as a tap on it makes it. */
    public void onPageSettled() {
        // Uses currentPage, so it must already hold the settled page when this runs.
        TabLayout.Tab tab = tabLayout.getTabAt(currentPage);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /** The actions of the bottom bar work only while some file is picked. */
    public void refreshBottomBar() {
        boolean any = !selectionState.selectedFiles.isEmpty();
        // deleteLayout and thirdActionLayout name the same view, so it is set twice with the same
        // value; null entries are skipped.
        for (View action : new View[]{deleteLayout, actionLayout, thirdActionLayout}) {
            if (action != null) {
                action.setEnabled(any);
            }
        }
    }

    /** Locks the side menu while files are picked, so that a swipe does not open it. */
    public void setSwipeEnabled(boolean enabled) {
        if (drawer != null) {
            // LOCK_MODE_LOCKED_CLOSED also closes a drawer that is open; a layout without a drawer
            // skips this.
            drawer.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setScanPromptState(int state) {
        scanPromptState = state;
    }

    /** Shows or hides the floating button for the list of a tab, when that tab is on show. */
    public void setScrollTopVisible(int tab, boolean visible) {
        // A request for a tab not on show is ignored, so a page in the background cannot show the
        // button.
        if (tab == currentTab && floatingView != null) {
            floatingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The lists' loader, under the name that the sort dialog reads. */
    public FileListManager getFileLoader() {
        return fileManager;
    }

    /** Scans the device's folders for documents; the lists take what it finds. */
    public void startScan(int origin) {
        // One scan at a time: a second call while scanning returns at once. The flag is set here
        // and has to be cleared by whatever ends the scan.
        if (fileManager.scanning) {
            return;
        }
        fileManager.scanning = true;
        // The listener is set before the task starts, so the task's report reaches
        // scanEndListener.
        fileManager.listCallback = scanEndListener;
        TaskExecutor.getInstance().execute(new FileScanTask(fileManager));
    }

    /** Hears the end of a storage scan (FileScanTask reads it as the store's listCallback): the pull's refresh ends and the tabs read their lists again. */
    public final app.listener.FileTaskListener scanEndListener = new app.listener.FileTaskListener() {
        @Override
        public void onStart() {
            // Posted to the UI thread, since the store may call from the scan's worker; finishing
            // the pull and reloading both touch screen state.
            runOnUiThread(() -> {
                refreshLayout.finishRefresh();
                refreshFileList();
            });
        }

        @Override
        public void onFileReady(DocxFileInfo fileInfo) {
        }
    };

    /** Shows the lists of another list mode in the tabs (the bottom navigation, the onboarding's switch button). */
    public void switchMode(int mode) {
        // mode must be 1 to 3, since it picks child mode minus 1; any other value finds no child
        // and throws NullPointerException. Checking the button here keeps it in step when the mode
        // changes from code.
        listMode = mode;
        ((android.widget.RadioButton) ((ViewGroup) bottomNavigation).getChildAt(mode - 1)).setChecked(true);
        refreshFileList();
    }

    /** Reads the lists again once the onboarding is answered. */
    public void refreshAfterOnboarding() {
        refreshFileList();
    }

    /** Reads the list that the tabs show (listMode) again for every tab, each tab its files' type, as the
     * list adapter reloads one tab; a load answered for another list mode is dropped. */
    public void refreshFileList() {
        // Marks the lists as read and no reload as running, for the sort dialog's checks, before
        // any load has answered.
        isListReady = true;
        isListReloading = false;
        // Taken into locals, so every load of this round uses the same store and mode even if
        // listMode changes while they run.
        FileListManager m = fileManager;
        int mode = listMode;
        Runnable[] loads;
        // Each branch makes six loads, one per tab; modes 2 and 3 have their own sets, and every
        // other value, 1 included, takes the last branch.
        if (mode == 2) {
            loads = new Runnable[]{new RecentFilterTask(m, new ItemsLoadedListener(this, 2), mode, 1),
                    new RecentNotifyTask(m, new HeaderLoadCallback(this, 1), mode, 1),
                    new RecentNotifyTask(m, new app.dialog.CallbackAdapter(this, 7), mode, 0),
                    new sheet.ui.ModeTask(m, mode, 1, new ItemsLoadedListener(this, 1)),
                    new RecentFilterTask(m, new HeaderLoadCallback(this, 0), mode, 0),
                    new FavoriteFilterTask(m, new NotesLoadCallback(this, 0), mode, 1)};
        } else if (mode == 3) {
            loads = new Runnable[]{new FavoriteListTask(m, new ItemsLoadedListenerC(this, 1), mode, 1),
                    new FavoriteFilterTask(m, new FooterLoadCallback(this, 1), mode, 2),
                    new FavoriteFilterTask(m, new NotesLoadCallback(this, 1), mode, 0),
                    new UiCallbackTask(m, new ItemsLoadedListenerC(this, 0), mode),
                    new FavoriteListTask(m, new FooterLoadCallback(this, 0), mode, 0),
                    new FavoriteMimeTask(m, new ItemsLoadedListenerB(this, 1), mode, 1)};
        } else {
            // The first load of this branch is a lambda that asks the store to copy its list
            // straight into the callback.
            loads = new Runnable[]{() -> m.copyListTo(new ItemsLoadedListenerB(this, 0), mode),
                    new app.config.ScrollRunnable(m, new DefaultReaderCallback(this, 2), mode),
                    new MimeFilterTask(m, new BodyLoadCallback(this, 1), mode, 0),
                    new FavoriteMimeTask(m, new ItemsLoadedListener(this, 3), mode, 0),
                    new DocumentTypeTask(m, new DefaultReaderCallback(this, 1), mode),
                    new MimeFilterTask(m, new BodyLoadCallback(this, 0), mode, 1)};
        }
        // The loads answer with the list mode they were asked for, as the adapter's reloads do.
        loadToken = mode;
        // All six go to the shared executor at once; nothing here waits for them or orders their
        // answers.
        for (Runnable load : loads) {
            TaskExecutor.getInstance().execute(load);
        }
    }

    /** Scans the storage again (a pull on the lists), or reads the lists again from what is known. */
    public void refresh(boolean scan, boolean keepPosition) {
        // A scan ends in refreshFileList through scanEndListener, so both paths reload the lists.
        if (scan) {
            startScan(1);
        } else {
            refreshFileList();
        }
    }

    /** Shows a loaded list in the page of its tab, on the main thread, when it is of the list that the tabs show now. */
    public void applyCategoryResult(DocumentListFragment page, int tab, int mode, List<DocxFileInfo> files) {
        // The check runs on the UI thread against listMode at that moment: an answer for mode 2
        // that arrives after a switch to mode 3 is dropped, as is one for a page no longer
        // attached.
        runOnUiThread(() -> {
            if (mode == listMode && page.isAdded()) {
                // A copy is handed over, so the page's list does not share the loader's.
                page.setDocuments(new ArrayList<>(files), mode);
            }
        });
    }

    /** The page of a tab. */
    public DocumentListFragment categoryPage(int tab) {
        // tab must be 0 to 5; the cast holds since fragments holds only list pages.
        return (DocumentListFragment) fragments.get(tab);
    }

    // The file actions of the action sheet (DocxActionDialog) and of the file-info dialog (FileInfoDialog), which
    // take the home screen as their listener; the listener's steps are those that ImageViewerActivity gives them.

    public void onShareClick(DocxFileInfo file) {
        onFileShared(file);
    }

    /** Opens the document in its viewer, whose menu prints it. */
    public void onPrintClick(int source, DocxFileInfo file) {
        FileOpener.open(this, file, true, true, false, launcher, null);
    }

    public void onRemoveClick(DocxFileInfo file) {
        // The sheet's remove row asks before deleting, through onItemInserted with the tab on show
        // as position.
        onItemInserted(currentTab, file);
    }

    public void onDetailsClick(DocxFileInfo file) {
        // Details open the file info dialog, by way of onFileMoved.
        onFileMoved(file);
    }

    /** The sheet's row that shows in the recent list only: as FileInfoDialog's, it takes the file off that list. */
    public void onRenameClick(int source, DocxFileInfo file) {
        onItemUpdated(source, file);
    }

    public void onInfoClick(int source, DocxFileInfo file) {
        onFileMoved(file);
    }

    /** The PDF-to-Word step of the action sheet, once the converter is ready: the listener's first step, as in FileInfoDialog. */
    public void handleFileAction(DocxFileInfo file) {
        onFileDeleted(file);
    }

    /** PDF to Word, once the converter is ready: the PDF viewer converts the file. */
    @Override
    public void onFileDeleted(DocxFileInfo file) {
        word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity.openToWord(this, file.getFilePath());
    }

    @Override
    public void onFileRenamed(DocxFileInfo file) {
        // Passes the file to the store; this call does not reload the lists.
        fileManager.updateFile(file);
    }

    /** Hands the file to another app. */
    @Override
    public void onFileShared(DocxFileInfo file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // A wildcard type, so any app that takes a stream is offered; the content URI with the
        // read grant lets that app open the file.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, app.files2.FileUtils.toUri(this, new java.io.File(file.getFilePath())));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, file.getFileName()));
    }

    /** Shows the file's details. */
    @Override
    public void onFileMoved(DocxFileInfo file) {
        new FileInfoDialog2(this, file).show();
    }

    /** The file info sheet's row that shows in the recent list only: the file leaves that list (it stays listed). */
    @Override
    public void onItemUpdated(int position, DocxFileInfo file) {
        // The store is told first, with false; the page on show then removes the row, given the
        // list's current size.
        fileManager.notifyFavoriteChanged(file, false);
        DocumentListFragment page = categoryPage(currentTab);
        if (page.adapter != null) {
            page.onItemAction(position, page.adapter.files.size(), file);
        }
    }

    /** Asks before the file is deleted. */
    @Override
    public void onItemInserted(int position, DocxFileInfo file) {
        // The dialog's callback takes a list, so the single file is wrapped in one for
        // DeleteConfirmCallback case 0.
        ArrayList<DocxFileInfo> files = new ArrayList<>();
        files.add(file);
        app.dialog.DeleteConfirmDialog dialog = new app.dialog.DeleteConfirmDialog(this);
        dialog.setDeleteListener(new DeleteConfirmCallback(this, files, 0));
        dialog.show();
    }

    /** Asks for the file's new name. */
    @Override
    public void onItemSelected(int position, DocxFileInfo file) {
        // Only onRenamed acts, passing the file object given here on to onFileRenamed.
        RenameDialog.Companion.create(this, file, new RenameDialog.RenameListener() {
            @Override
            public void onRename(String name, String rule, String sheetName) {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onRenamed(String newName) {
                onFileRenamed(file);
            }
        }).show();
    }

    @Override
    public void onFileOpened(DocxFileInfo file) {
        // Adds the opened file through the store's static entry, not through this screen's
        // fileManager.
        FileListManager.addOpenedFile(file);
    }

    @Override
    public void onStart3() {
    }

    /** Notes which permission the screen is asking for (5: storage, from the permission dialog). */
    public void handleAction(int action) {
        permissionRequestType = action;
    }

    // What the opener of a document tells the home screen.

    @Override
    public void onProgressChanged(Float progress, boolean show) {
        // The handler steps on until the opener is ready or released: an ended open stays hidden.
        if (isOpening && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStarted(boolean isonline) {
    }

    @Override
    public void onError(boolean verbose, Throwable error) {
        // An error ends the open: the flag clears and the loading view hides.
        isOpening = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatus(String outputPath, boolean online) {
        // A status report ends the open the same way an error does, with no error passed.
        onError(online, null);
    }

    @Override
    public void onViewerClosed(boolean keepOpen) {
        isOpening = false;
    }

    /** The files picked in the lists. */
    public static final class SelectionState {
        public final ArrayList<DocxFileInfo> selectedFiles = new ArrayList<>();
    }

    /** Shows the list that a load brought, with the files that the caller adds, in the page of the tab on show. */
    public static final class ListResultRunnable implements Runnable {
        public final MainActivity activity;
        public final int token;
        public final ArrayList<DocxFileInfo> loaded;
        public final ArrayList<DocxFileInfo> extra;

        public ListResultRunnable(MainActivity activity, int token, ArrayList<DocxFileInfo> loaded, ArrayList<DocxFileInfo> extra) {
            this.activity = activity;
            this.token = token;
            this.loaded = loaded;
            this.extra = extra;
        }

        @Override
        public void run() {
            // An answer built for a token other than the current one is dropped before any work.
            if (activity.loadToken != token) {
                return;
            }
            // Copies the loaded list, then adds the extra files not already in it, loaded order
            // first: loaded [a, b] with extra [b, c] gives [a, b, c].
            ArrayList<DocxFileInfo> files = new ArrayList<>(loaded);
            if (extra != null) {
                for (DocxFileInfo file : extra) {
                    if (!files.contains(file)) {
                        files.add(file);
                    }
                }
            }
            // Uses the tab on show and the list mode at the time this runs, not those of the load
            // that it answers.
            activity.applyCategoryResult(activity.categoryPage(activity.currentTab), activity.currentTab, activity.listMode, files);
        }
    }

    /** Hears when the media-store scan of the file store (app.config.ScanTask) has ended. */
    public interface ScanListener {
        void onScanFinished();
    }

    /** Takes the language that the language dialog picked. */
    /** What the reader state (app.listener.ReaderState) holds of the home screen while it is active. */
    public interface ReaderCallback {
    }

    public static final class LanguageCallback {
        public final MainActivity activity;

        public LanguageCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /** Hears when a dialog of the home screen closes. */
    public static final class DialogListener {
        public final MainActivity activity;

        public DialogListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    /** The tab indicator: a bar under the tabs that takes the colour of the tab on show. */
    public static final class ColorIndicator {
        public final View view;

        public ColorIndicator(View view) {
            this.view = view;
        }

        public void setColor(int color) {
            // Only the background colour changes; moving the bar goes through setLayoutParams.
            view.setBackgroundColor(color);
        }

        public void setLayoutParams(ViewGroup.LayoutParams params) {
            view.setLayoutParams(params);
        }
    }
}
