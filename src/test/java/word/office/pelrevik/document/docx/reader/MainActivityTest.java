/*
 * Covers the start chain from SplashAct through WelcomeAct and LanguageChooseActivity to
 * MainActivity, and the home screen's tabs, pager, selection bar, delete flow, more menu and
 * low-storage warning. It also holds helpers the other home tests share: homeBehindCheck builds a
 * MainActivity past its signing checks, opened records every controller, and destroyOpened tears
 * them down after each test. Before each test, storage is set ample and the shared TaskExecutor
 * singleton is dropped so that a fresh one is built.
 */
package word.office.pelrevik.document.docx.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import security.SignatureChecksTest;

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.ui.WelcomeAct;

/** The start chain behind the signing check, and the home screen with its tabs and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The home screen as its onCreate leaves it at the signing checks: they end an unsigned process, so
     * the test begins behind them, with the screen that BaseActivity has set up, and runs the rest of
     * the lifecycle.
     */
    public static MainActivity homeBehindCheck(Intent intent) {
        // Registered with opened, so the After hook destroys it even when a later assert fails.
        ActivityController<MainActivity> controller = opened(Robolectric.buildActivity(MainActivity.class, intent));
        assertEquals(0, SignatureChecksTest.exitStatusOf(controller::create));
        // Not made visible: each home tab's list runs its own signing check as the pager lays it out.
        return controller.start().resume().get();
    }

    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Returns the same controller so calls can chain. Any test class may use it, provided it calls
     * destroyOpened after each test.
     */
    public static <T extends android.app.Activity> ActivityController<T> opened(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    public static void destroyOpened() {
        // The list is copied and cleared before anything is destroyed, so destroy calls cannot
        // change the list being walked. If one destroy throws, the static list is still empty for
        // the next test.
        java.util.List<ActivityController<?>> open = new java.util.ArrayList<>(opened);
        opened.clear();
        open.forEach(ActivityController::destroy);
    }

    @org.junit.After
    public void tearDown() {
        destroyOpened();
    }

    /** Free room on the device's storage, in megabytes. */
    private static void freeStorage(int megabytes) {
        // ShadowStatFs counts blocks of 4096 bytes, so megabytes × 256 blocks is that many
        // megabytes free and available out of 100,000 blocks in all; for example, 20 MB gives 5120
        // blocks.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                100_000, megabytes * 256, megabytes * 256);
    }

    @org.junit.Before
    public void ampleStorage() {
        // 10,000 MB free is the ample default; the low-storage test lowers it to 20.
        freeStorage(10_000);
        // The shared executor outlives earlier tests' screens, and their work may still hold its two threads.
        app.executor2.TaskExecutor.instance = null;
    }

    private static MainActivity home() throws InterruptedException {
        MainActivity main = homeBehindCheck(null);
        // The storage check that onCreate starts behind the signing checks runs on the task executor,
        // its warning back on the main thread.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        app.executor2.TaskExecutor.getInstance().execute(() -> { new ScaleCheckRunnable(main).run(); done.countDown(); });
        // The await's result is not checked: after 20 s the test goes on, and the assertions
        // decide the outcome.
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
        // Runs what the check handed back to the main thread before the caller inspects
        // lowStorageDialog.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void nearlyFullDeviceIsWarnedOfAtStart() throws Exception {
        // With 10,000 MB free no dialog is built, and with 20 MB one is built and showing, so the
        // warning threshold lies between the two.
        assertEquals(null, home().lowStorageDialog);
        freeStorage(20);
        MainActivity main = home();
        assertTrue(main.lowStorageDialog != null && main.lowStorageDialog.isShowing());
    }

    @Test
    public void splashLeadsThroughWelcomeAndLanguageOnFirstRunThenHome() {
        // The splash's own onCreate runs the signing check, which ends an unsigned process:
        // the test begins behind it.
        app.config.UserConfig.instance = null;
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).get();
        // proceed is called on a splash that was never created, which skips its onCreate.
        // UserConfig.instance was reset just above, so this run is treated as a first launch and
        // leads to WelcomeAct.
        splash.proceed();
        assertTrue(SplashAct.isLaunched);
        assertTrue(splash.isFinishing());
        android.content.Intent welcome = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeAct.class.getName(), welcome.getComponent().getClassName());
        WelcomeAct welcomeAct = opened(Robolectric.buildActivity(WelcomeAct.class, welcome)).setup().get();
        welcomeAct.findViewById(R.id.welcome_start).performClick();
        assertTrue(welcomeAct.isFinishing());
        android.content.Intent first = org.robolectric.Shadows.shadowOf(welcomeAct).getNextStartedActivity();
        assertEquals(LanguageChooseActivity.class.getName(), first.getComponent().getClassName());

        LanguageChooseActivity language = opened(Robolectric.buildActivity(LanguageChooseActivity.class, first)).setup().get();
        language.findViewById(R.id.language_done).performClick();
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(language).getNextStartedActivity().getComponent().getClassName());

        // A second splash after the chain goes straight to MainActivity, so the first pass is
        // remembered and welcome and language are not shown again.
        SplashAct again = Robolectric.buildActivity(SplashAct.class).get();
        again.proceed();
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeScreenShowsTabsAndFollowsTheTabPicked() throws Exception {
        MainActivity main = home();
        assertEquals(MainActivity.TAB_TITLES.length, main.tabLayout.getTabCount());
        // Tab 1's custom view carries the word-tab title.
        assertEquals(main.getString(R.string.main_tab_word), ((TextView) main.tabLayout.getTabAt(1).getCustomView()).getText().toString());

        main.tabLayout.getTabAt(2).select();
        assertEquals(2, main.currentTab);
        // Selecting tab 2 sets currentTab and paints the indicator in the PDF colour.
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_pdf),
                ((ColorDrawable) main.tabIndicator.view.getBackground()).getColor());
    }

    @Test
    public void aPageThePagerTurnsToBecomesThePickedTabOnceItSettles() throws Exception {
        MainActivity main = home();
        main.viewPager.setCurrentItem(3);
        // A pager turn updates currentPage and the indicator colour at once. The tab selection and
        // currentTab follow only after 350 ms of looper time.
        assertEquals(3, main.currentPage);
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_excel),
                ((ColorDrawable) main.tabIndicator.view.getBackground()).getColor());
        ShadowLooper.idleMainLooper(350, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, main.tabLayout.getSelectedTabPosition());
        assertEquals(3, main.currentTab);
    }

    @Test
    public void aFileDeletedFromItsSheetLeavesItsPageAndTheSelectionBarsCountLine() throws Exception {
        MainActivity main = home();
        java.io.File file = java.io.File.createTempFile("gone", ".docx");
        word.office.pelrevik.document.docx.reader.data.DocxFileInfo info = new word.office.pelrevik.document.docx.reader.data.DocxFileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        // The page on show lists it beside another file, as its initData sets up behind the page's own check.
        app.dispatch.DocumentListFragment page = main.categoryZeroPage;
        page.adapter = new app.docx.adapter.DocxFileAdapter(main, main);
        word.office.pelrevik.document.docx.reader.data.DocxFileInfo kept = new word.office.pelrevik.document.docx.reader.data.DocxFileInfo();
        kept.setFilePath("/sdcard/kept.docx");
        kept.setId(2);
        page.adapter.files.addAll(java.util.Arrays.asList(info, kept));
        // onRemoveClick opens a DeleteConfirmDialog, and its confirm view is clicked with the
        // throttle's last click cleared.
        main.onRemoveClick(info);
        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        ((app.dialog.DeleteConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(R.id.tv_delete_confirm).performClick();
        // Polls for up to about 3 s until countText gains text, the sign that the delete finished
        // and the selection bar's count line was written.
        for (int i = 0; i < 300 && main.countText.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(file.exists());
        assertEquals(java.util.Arrays.asList(kept), page.adapter.files);
        assertTrue(main.countText.getText().toString().endsWith(" selected"));
    }

    @Test
    public void longPressOnAFileShowsTheSelectBarWithItsCountAndClosingItBringsTheTitleBarBack() {
        MainActivity main = homeBehindCheck(null);
        // The list's adapter as the page on show builds it once laid out, behind its own signing check.
        app.dispatch.DocumentListFragment page = main.categoryZeroPage;
        page.adapter = new app.docx.adapter.DocxFileAdapter(main, main);
        page.retryLayout = new android.widget.RelativeLayout(main);
        word.office.pelrevik.document.docx.reader.data.DocxFileInfo info = new word.office.pelrevik.document.docx.reader.data.DocxFileInfo();
        info.setFileName("a.docx");
        info.setFilePath("/sdcard/a.docx");
        page.adapter.files.add(info);
        // A long press at position 0 returns true and turns on selection with one file: the select
        // bar replaces the title bar and reads one selected.
        assertTrue(new app.docx.adapter.FileLongClickListener(page.adapter, info, 0).onLongClick(null));
        assertEquals(android.view.View.VISIBLE, main.selectBar.getVisibility());
        assertEquals(android.view.View.GONE, main.titleBar.getVisibility());
        assertEquals(main.getString(R.string.selected_count, "1"), main.selectedCountText.getText().toString());
        assertTrue(page.adapter.selectionMode);
        // The selection's actions read as what FileLongClickListener does with each.
        assertEquals(main.getString(R.string.remove), main.removeText.getText().toString());
        assertEquals(main.getString(R.string.move), main.moveText.getText().toString());
        assertEquals(main.getString(R.string.delete), main.deleteText.getText().toString());

        // Closing clears both the adapter's and the screen's selection flags and restores the
        // title bar.
        main.closeSelectionButton.performClick();
        assertEquals(android.view.View.GONE, main.selectBar.getVisibility());
        assertEquals(android.view.View.VISIBLE, main.titleBar.getVisibility());
        assertFalse(page.adapter.selectionMode || main.inSelectMode);
    }

    @Test
    public void moreMenuOpensAndClosesWithoutReopeningOnTheSameTouch() {
        MainActivity main = homeBehindCheck(null);
        main.findViewById(R.id.main_more).performClick();
        assertTrue(main.popupWindow.isShowing());
        // The flag is set before dismissing, so the next tap on the more button leaves the menu
        // closed. After 400 ms the flag is cleared again, and the window alpha is back to 1 with
        // no dimming.
        main.popupTouchDismissed = true;
        main.popupWindow.dismiss();
        main.findViewById(R.id.main_more).performClick();
        assertFalse(main.popupWindow.isShowing());
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(main.popupTouchDismissed);
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void moreMenuLeadsToLanguageFeedbackAndBlankPdf() {
        MainActivity main = homeBehindCheck(null);
        String[] titles = {main.getString(R.string.main_menu_language), main.getString(R.string.main_menu_feedback),
                main.getString(R.string.blank_pdf_title)};
        Class<?>[] screens = {null, word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity.class,
                word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity.class};
        // Each round reopens the menu, since every entry click closes it; entry i is the popup's
        // i-th child.
        for (int i = 0; i < titles.length; i++) {
            main.findViewById(R.id.main_more).performClick();
            android.view.ViewGroup menu = (android.view.ViewGroup) main.popupWindow.getContentView();
            TextView entry = (TextView) menu.getChildAt(i);
            assertEquals(titles[i], entry.getText().toString());
            if (i == 0) {
                // The language dialog runs its signing check as it is built: an unsigned build ends there.
                assertEquals(0, security.SignatureChecksTest.exitStatusOf(entry::performClick));
            } else {
                entry.performClick();
                assertEquals(screens[i].getName(),
                        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
            assertFalse(main.popupWindow.isShowing());
            // Lets 400 ms pass so the reopen guard set by this dismissal clears before the next
            // round's tap.
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
