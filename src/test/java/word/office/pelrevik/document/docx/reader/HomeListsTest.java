/*
 * Exercises the home screen's document lists. A Home subclass of MainActivity records the file
 * names handed to each tab, and a store of five files, one of each type 1 to 5 with fixed recent
 * and starred flags, feeds them. Tests pick list modes, sort, scan, search and tap rows, then poll
 * with short sleeps because results arrive from the shared TaskExecutor pool. Many tests set a
 * page's adapter, list and status views by hand, because the page's own setup sits behind its
 * signing check.
 */
package word.office.pelrevik.document.docx.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.config.FileListManager;
import app.docx.adapter.DocxFileAdapter;
import app.dispatch.DocumentListFragment;
import security.SignatureChecksTest;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** The home tabs: each shows the files of its type, from all files, the recent ones or the starred ones. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** The home screen, with what each tab is handed kept (its pages are not laid out behind the check). */
    public static class Home extends MainActivity {
        /**
         * A TreeMap keeps tabs in index order, so values() yields tab 0 first and then tabs 1 to
         * 5, which the subList(1, 6) checks rely on. Puts are synchronized on the map while the
         * test thread reads its size.
         */
        final Map<Integer, List<String>> shown = new TreeMap<>();

        @Override
        public void applyCategoryResult(DocumentListFragment page, int tab, int mode, List<DocxFileInfo> files) {
            // Only answers for the current listMode and for the page that categoryPage(tab)
            // returns are recorded; an answer for another mode or another page leaves shown as it
            // was.
            if (mode == listMode && page == categoryPage(tab)) {
                List<String> names = new ArrayList<>();
                for (DocxFileInfo file : files) {
                    names.add(file.getFileName());
                }
                synchronized (shown) {
                    shown.put(tab, names);
                }
            }
        }
    }

    /**
     * The type number also serves as the modify date and, when flagged, as the recent and starred
     * dates. For example, recent files newest first come out as t.txt (4), x.xls (3), w.doc (1).
     */
    private static DocxFileInfo file(String name, int type, boolean recent, boolean favorite) {
        DocxFileInfo info = new DocxFileInfo();
        info.setFilePath("/sdcard/" + name);
        info.setFileName(name);
        info.setMimeType(type);
        info.setModifyDate(type);
        info.setRecent(recent);
        info.setRecentData(recent ? type : 0);
        info.setFavorite(favorite);
        info.setFavoriteData(favorite ? type : 0);
        return info;
    }

    /** Picks a list mode on the bottom bar, which then shows it picked, and what each tab is handed. */
    private static Map<Integer, List<String>> load(Home home, int mode) throws InterruptedException {
        // Cleared first, so the wait below counts only tabs that answer this mode.
        home.shown.clear();
        android.widget.RadioGroup bar = (android.widget.RadioGroup) home.bottomNavigation;
        // Bar buttons are indexed from 0 and modes from 1, so mode 1 clicks the first button.
        bar.getChildAt(mode - 1).performClick();
        assertEquals(bar.getChildAt(mode - 1).getId(), bar.getCheckedRadioButtonId());
        ThreadPoolExecutor pool = app.executor2.TaskExecutor.getInstance().executor;
        // Waits up to about 20 s (2000 rounds of 10 ms) for all six tabs to answer and the pool to
        // have no running task. The assert below fails the test if the pool is still busy when the
        // wait runs out.
        for (int i = 0; i < 2000 && (home.shown.size() < 6 || pool.getActiveCount() > 0); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, pool.getActiveCount());
        // Returns a copy, so a later load that clears shown does not empty the map the caller
        // holds.
        return new TreeMap<>(home.shown);
    }

    /** The home screen behind its check, over a store of one file of each type. */
    private static Home home() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class);
        // The signing check in create ends an unsigned process. exitStatusOf reports the status it
        // would exit with, and 0 is required before the created screen is used.
        assertEquals(0, SignatureChecksTest.exitStatusOf(controller::create));
        return stored(controller.get());
    }

    /** The screen over a store of one file of each type. */
    private static <T extends MainActivity> T stored(T home) {
        // A new FileListManager replaces the one create made, and the static openedPaths is
        // emptied so paths left by earlier tests do not reach this store.
        home.fileManager = new FileListManager(home);
        FileListManager.openedPaths.clear();
        FileListManager.addFiles(home.fileManager, Arrays.asList(file("w.doc", 1, true, false), file("p.ppt", 2, false, true),
                file("x.xls", 3, true, true), file("t.txt", 4, true, false), file("d.pdf", 5, false, true)));
        FileListManager.refreshAfterScan(home.fileManager);
        return home;
    }

    @Test
    public void sortingTheListsReordersEveryTab() throws Exception {
        Home home = home();
        home.listMode = 1;
        new app.config.UiCallbackTask(home.fileManager, 22, 1, new app.main.ActivityHolder(home, 8)).run();
        // This wait ends on six answers alone, not on an idle pool.
        for (int i = 0; i < 2000 && home.shown.size() < 6; i++) {
            Thread.sleep(10);
        }
        // Tab 0 comes back with the names in descending order: x, w, t, p, d.
        assertEquals(Arrays.asList("x.xls", "w.doc", "t.txt", "p.ppt", "d.pdf"), home.shown.get(0));
    }

    @Test
    public void aListAnsweredForAnEarlierLoadIsDropped() {
        Home home = home();
        home.listMode = 2;
        home.loadToken = 2;
        ArrayList<DocxFileInfo> files = new ArrayList<>(Arrays.asList(file("w.doc", 1, true, false)));
        // loadToken 2 marks the current load. An answer carrying token 1 belongs to an earlier
        // load and is dropped, so tab 0 records nothing; the same list with token 2 is recorded.
        new ItemsLoadedListener(home, 2).onListLoaded(files, 1);
        assertEquals(null, home.shown.get(0));
        new ItemsLoadedListener(home, 2).onListLoaded(files, 2);
        assertEquals(Arrays.asList("w.doc"), home.shown.get(0));
    }

    @Test
    public void eachTabListsItsTypeOfAllRecentAndStarredFiles() throws Exception {
        Home home = home();

        Map<Integer, List<String>> all = load(home, 1);
        assertEquals(Arrays.asList("w.doc", "p.ppt", "x.xls", "t.txt", "d.pdf"), all.get(0));
        // Tabs 1 to 5 each hold the one file of their type, which fixes the tab-to-type order: tab
        // 1 w.doc (1), tab 2 d.pdf (5), tab 3 x.xls (3), tab 4 p.ppt (2), tab 5 t.txt (4).
        assertEquals(Arrays.asList(Arrays.asList("w.doc"), Arrays.asList("d.pdf"), Arrays.asList("x.xls"),
                Arrays.asList("p.ppt"), Arrays.asList("t.txt")), new ArrayList<>(all.values()).subList(1, 6));

        Map<Integer, List<String>> recent = load(home, 2);
        // Recent mode keeps only the three files built as recent, newest recent date first. A tab
        // whose type has no recent file gets an empty list rather than no entry, so all six keys
        // are still present.
        assertEquals(Arrays.asList("t.txt", "x.xls", "w.doc"), recent.get(0));
        assertEquals(Arrays.asList(Arrays.asList("w.doc"), Arrays.asList(), Arrays.asList("x.xls"),
                Arrays.asList(), Arrays.asList("t.txt")), new ArrayList<>(recent.values()).subList(1, 6));

        Map<Integer, List<String>> starred = load(home, 3);
        // Starred mode keeps the three starred files by starred date, newest first: d.pdf (5),
        // x.xls (3), p.ppt (2).
        assertEquals(Arrays.asList("d.pdf", "x.xls", "p.ppt"), starred.get(0));
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList("d.pdf"), Arrays.asList("x.xls"),
                Arrays.asList("p.ppt"), Arrays.asList()), new ArrayList<>(starred.values()).subList(1, 6));

        // Returning to mode 1 gives the same map as the first load, so switching modes leaves the
        // store untouched.
        assertEquals(all, load(home, 1));
    }

    @Test
    public void eachPageShowsTheFilesItsTabIsHanded() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        List<DocxFileInfo> files = Arrays.asList(file("w.doc", 1, false, false), file("d.pdf", 5, false, false));
        for (int tab = 0; tab < MainActivity.TAB_TITLES.length; tab++) {
            DocumentListFragment page = main.categoryPage(tab);
            // The page joins the screen as the pager adds it; it stops at its own check, so its adapter is
            // set up as its initData does.
            assertEquals(0, SignatureChecksTest.exitStatusOf(
                    () -> main.getSupportFragmentManager().beginTransaction().add(page, null).commitNow()));
            page.adapter = new DocxFileAdapter(main, main);
            // The real applyCategoryResult runs here. Every tab's adapter ends up equal to the two
            // files handed in, so files are not split by type at this step.
            main.applyCategoryResult(page, tab, 1, files);
            assertEquals(files, page.adapter.files);
        }
    }

    @Test
    public void aLoadedListReachesItsPageInAWindowOnTheMainThread() throws Exception {
        MainActivity main = stored(MainActivityTest.homeBehindCheck(null));
        DocumentListFragment page = main.categoryPage(0);
        assertEquals(0, SignatureChecksTest.exitStatusOf(
                () -> main.getSupportFragmentManager().beginTransaction().add(page, null).commitNow()));
        // The page's list in a window, as on a phone, set up as its initData does.
        android.app.Activity window = Robolectric.buildActivity(android.app.Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(window);
        list.setLayoutManager(new LinearLayoutManager(window));
        page.adapter = new DocxFileAdapter(main, main);
        list.setAdapter(page.adapter);
        window.setContentView(list);
        // Lets the window attach and lay out the empty list before loading begins.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((app.docx.ui.DocxFileListFragment) page).recyclerView = list;
        List<Throwable> thrown = java.util.Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception left uncaught on a pool thread or the main thread lands in thrown instead
        // of being lost. The previous handler is put back in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        try {
            main.refreshFileList();
            ThreadPoolExecutor pool = app.executor2.TaskExecutor.getInstance().executor;
            // Ends once five rows are bound and the pool has nothing running or queued. The main
            // looper is idled every round so that results handed back from the pool are applied.
            for (int i = 0; i < 2000 && (list.getChildCount() < 5 || pool.getActiveCount() + pool.getQueue().size() > 0); i++) {
                Thread.sleep(10);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<>(), thrown);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.item_file_name)).getText().toString());
        }
        // Rows appear in the order the files were added to the store.
        assertEquals(Arrays.asList("w.doc", "p.ppt", "x.xls", "t.txt", "d.pdf"), names);
    }

    @Test
    public void aTabWithNoFilesShowsItsEmptyPictureAndTextAndItsRowsAnimateIn() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        app.docx.ui.DocxFileListFragment page = (app.docx.ui.DocxFileListFragment) main.categoryPage(0);
        assertEquals(0, SignatureChecksTest.exitStatusOf(
                () -> main.getSupportFragmentManager().beginTransaction().add(page, null).commitNow()));
        // The page's views, as its initViews and initData (behind its check) set them up.
        View view = page.getView();
        page.recyclerView = view.findViewById(R.id.recyclerViewAll);
        page.loadingLayout = view.findViewById(R.id.loadingAll);
        page.statusIcon = view.findViewById(R.id.statusIcon);
        page.statusText = view.findViewById(R.id.statusText);
        page.overlayView = view.findViewById(R.id.overlayView);
        page.adapter = new DocxFileAdapter(main, main);
        // Runs on the views assigned above; playLayoutAnimation leaves a layout animation set on
        // the list, which the assert checks.
        page.playLayoutAnimation(page.recyclerView);
        page.resetHints();
        assertTrue(page.recyclerView.getLayoutAnimation() != null);

        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, read for its access
        // An empty list for tab 0 in the current mode puts the page into its empty state.
        main.applyCategoryResult(page, 0, main.listMode, new ArrayList<>());
        assertEquals(R.drawable.file_list_empty, shadowOf(page.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.file_list_empty), page.statusText.getText().toString());
        // Walks from the icon up to the page's root, so a hidden container anywhere on that path
        // fails the test, not only a hidden icon.
        for (View shown = page.statusIcon; shown != view; shown = (View) shown.getParent()) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertEquals(page.statusIcon.getParent(), page.statusText.getParent());
        assertEquals(View.GONE, page.overlayView.getVisibility());
    }

    @Test
    public void aTabWhoseLastFileLeavesReadsItsOwnListAgain() throws Exception {
        Home home = home();
        home.tabLayout.getTabAt(2).select();
        home.loadToken = 1;
        // The PDF tab on show lists a file that the store no longer holds, as its page's initData set it up.
        DocumentListFragment page = home.categoryPage(2);
        page.adapter = new DocxFileAdapter(home, home);
        DocxFileInfo gone = file("gone.pdf", 5, false, false);
        page.adapter.files.add(gone);
        // The processed file is the only one on the PDF page and is absent from the store, so the
        // page reads its list again. The first answer ends the wait, and tab 2 must then hold only
        // the store's d.pdf.
        home.onFileProcessed(gone);
        for (int i = 0; i < 2000 && home.shown.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("d.pdf"), home.shown.get(2));
    }

    @Test
    public void aTappedFileOfAListOpensInItsViewerAndJoinsTheRecentFiles() throws Exception {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        java.io.File pdf = java.io.File.createTempFile("report", ".pdf");
        DocxFileInfo info = file(pdf.getName(), 5, false, false);
        info.setFilePath(pdf.getAbsolutePath());
        DocxFileAdapter adapter = new DocxFileAdapter(main, main);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        adapter.setFiles(new ArrayList<>(Arrays.asList(info)), 1);
        // A fixed 1080×1920 measure and layout binds the row as a child without attaching the list
        // to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        assertEquals(pdf.getName(), ((android.widget.TextView) row.findViewById(R.id.item_file_name)).getText().toString());
        assertEquals(R.drawable.file_type_pdf, shadowOf(((android.widget.ImageView) row.findViewById(R.id.item_file_icon))
                .getDrawable()).getCreatedFromResId());
        // The tap starts PDFViewerActivity with the file's absolute path as its data. isRecent is
        // polled because it turns true only some time after the click.
        row.findViewById(R.id.item_file_row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity.class.getName(),
                started.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), started.getData().getPath());
        for (int i = 0; i < 2000 && !info.isRecent(); i++) {
            Thread.sleep(10);
        }
        assertTrue(info.isRecent());
    }

    @Test
    public void searchKeepsTheFilesOfTheTabWhoseNameHoldsTheTypedText() throws Exception {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        // What the page's initData sets up, which runs behind the page's own check.
        app.docx.ui.DocxFileListFragment page = (app.docx.ui.DocxFileListFragment) main.categoryPage(0);
        page.adapter = new DocxFileAdapter(main, main);
        page.recyclerView = new RecyclerView(main);
        page.adapter.setFiles(new ArrayList<>(Arrays.asList(file("Report.pdf", 5, false, false),
                file("letter.doc", 1, false, false), file("old report.ppt", 2, false, false))), 1);

        main.findViewById(R.id.main_search).performClick();
        // "REPORT" matches "Report.pdf" and "old report.ppt" but not "letter.doc", so matching
        // ignores case and may fall anywhere in the name.
        main.searchInput.setText("REPORT");
        // Filtering finishes later, so the test sleeps and idles the looper until exactly two
        // files remain.
        for (int i = 0; i < 2000 && page.adapter.files.size() != 2; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        for (DocxFileInfo info : page.adapter.files) {
            names.add(info.getFileName());
        }
        assertEquals(Arrays.asList("Report.pdf", "old report.ppt"), names);
        assertEquals(View.GONE, main.searchEmptyView.getVisibility());

        // A text that no name contains empties the list and shows searchEmptyView.
        main.searchInput.setText("invoice");
        for (int i = 0; i < 2000 && !page.adapter.files.isEmpty(); i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(page.adapter.files.isEmpty());
        assertEquals(View.VISIBLE, main.searchEmptyView.getVisibility());

        // Results that come back after the search box closed are dropped.
        main.setSearchMode(false);
        main.searchFiles("report");
        // A fixed 300 ms window with no early exit, because the expected list stays empty and
        // there is nothing to wait for.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(page.adapter.files.isEmpty());
    }

    /** The home screen behind its check, with the first tab's page showing the files as its initData sets it up. */
    private static RecyclerView listed(MainActivity main, DocxFileInfo... files) {
        app.docx.ui.DocxFileListFragment page = (app.docx.ui.DocxFileListFragment) main.categoryPage(0);
        page.adapter = new DocxFileAdapter(main, main);
        page.recyclerView = new RecyclerView(main);
        page.recyclerView.setLayoutManager(new LinearLayoutManager(main));
        page.recyclerView.setAdapter(page.adapter);
        page.adapter.setFiles(new ArrayList<>(Arrays.asList(files)), 1);
        // Measured and laid out at a fixed size so that rows exist as children for callers to
        // click.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        return page.recyclerView;
    }

    @Test
    public void theStarOfARowStarsItsFileAndATapAgainTakesTheStarBack() throws Exception {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        // A real temp file, so the path exists when starred; the gone-file test below uses a path
        // with no file behind it.
        java.io.File doc = java.io.File.createTempFile("starred", ".doc");
        DocxFileInfo info = file(doc.getName(), 1, false, false);
        info.setFilePath(doc.getAbsolutePath());
        RecyclerView list = listed(main, info);

        // The shared lastClickTime is zeroed before each tap, so the throttle has no recent click
        // on record and the second tap is not dropped as too soon.
        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        list.getChildAt(0).findViewById(R.id.item_file_favorite).performClick();
        assertTrue(info.isFavorite());
        assertTrue(main.fileManager.favoriteList.contains(info));

        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        list.getChildAt(0).findViewById(R.id.item_file_favorite).performClick();
        // The second tap clears both the file's flag and its place in the manager's favoriteList.
        assertEquals(false, info.isFavorite());
        assertEquals(false, main.fileManager.favoriteList.contains(info));
    }

    @Test
    public void theStarOfAFileGoneFromTheDeviceSaysSoAndLeavesItUnstarred() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        DocxFileInfo gone = file("gone.doc", 1, false, false);
        RecyclerView list = listed(main, gone);

        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        list.getChildAt(0).findViewById(R.id.item_file_favorite).performClick();
        // Lets 100 ms of main-looper time pass so the toast for the missing file is shown before
        // it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The toast carries a custom view whose first child holds the file_not_found text.
        android.view.ViewGroup toast = (android.view.ViewGroup) org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals(main.getString(R.string.file_not_found), ((android.widget.TextView) toast.getChildAt(0)).getText().toString());
        assertEquals(false, gone.isFavorite());
        assertEquals(false, main.fileManager.favoriteList.contains(gone));
    }

    @Test
    public void theRecentOnlyRowOfTheFileSheetTakesTheFileOffTheRecentList() throws Exception {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        DocxFileInfo gone = file("gone.doc", 1, true, false), kept = file("kept.pdf", 4, true, false);
        FileListManager.addFiles(main.fileManager, Arrays.asList(gone, kept));
        listed(main, gone, kept);

        // onItemUpdated with 0 drops gone from page 0's list at once. Its recent flag clears some
        // time later, so it is polled. The file stays in fileList because it leaves only the
        // recent list.
        main.onItemUpdated(0, gone);
        assertEquals(Arrays.asList(kept), main.categoryPage(0).adapter.files);
        for (int i = 0; i < 2000 && gone.isRecent(); i++) {
            Thread.sleep(10);
        }
        assertEquals(false, gone.isRecent());
        assertTrue(main.fileManager.fileList.contains(gone));
    }

    @Test
    public void aPageChangeWithNoScanRunningPullsTheListsToARefreshThatScansAndEndsWithTheScan() throws Exception {
        Home home = home();
        home.loadToken = 1; // the tabs show all files
        // The PDF page shows its list, with no prompt over it, as its initData sets it up.
        home.categoryPage(2).overlayView = new View(home);
        home.categoryPage(2).overlayView.setVisibility(View.GONE);
        home.viewPager.setCurrentItem(2);
        // The pull opens (after 400 ms, as the screen is on no window); its refresh starts the scan.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Once the refresh has started the scan, the manager's callback is the screen's
        // scanEndListener.
        assertTrue(home.fileManager.listCallback == home.scanEndListener);
        // Waits up to about 30 s, idling 10 ms of looper time each round, for the pull to fall
        // back to None.
        for (int i = 0; i < 3000 && home.refreshLayout.getState() != RefreshState.None; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // scanning false together with state None shows that the refresh ended along with the
        // scan.
        assertEquals(false, home.fileManager.scanning);
        assertEquals(RefreshState.None, home.refreshLayout.getState());
    }

    @Test
    public void theTabsReadTheirListsAgainOnceAStorageScanEnds() throws Exception {
        Home home = home();
        home.listMode = 1;
        ThreadPoolExecutor pool = app.executor2.TaskExecutor.getInstance().executor;
        for (int round = 0; round < 2; round++) {
            // what the screen's start loaded is shown first, so that only the scan's end reads the lists after
            for (int i = 0; i < 2000 && pool.getActiveCount() + pool.getQueue().size() > 0; i++) {
                Thread.sleep(10);
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        home.shown.clear();
        // When the scan ends every tab reads its list again; in mode 1, tab 0 shows all five files
        // in store order.
        home.startScan(0);
        for (int i = 0; i < 3000 && home.shown.size() < 6; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(false, home.fileManager.scanning);
        assertEquals(Arrays.asList("w.doc", "p.ppt", "x.xls", "t.txt", "d.pdf"), home.shown.get(0));
    }
}
