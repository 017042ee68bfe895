/*
 * Tests the upgrade prompt in four parts: when UpgradeManager.needsUpgrade says it is due, how
 * UpgradeCallback answers whether an update exists, when the home screen's check runs, and what
 * showing and confirming the prompt does. setUp clears the PreferencesManager, AppDatabase and
 * TaskExecutor instances so each test builds fresh ones. It also serves a ver_9 file from a local
 * FileServer whose URL goes into a system property. The Owner stub collects each applyResult value
 * so a check's answer can be read once runBlocking returns.
 */
package app.upgrade

import android.app.Activity
import android.view.View
import app.notify.UpgradeDialog
import app.core.AppDatabase
import app.core.DetailAdapter
import app.util.PreferencesManager
import fileserver.FileServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.MainActivityTest
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** When the update prompt is due, and the check that answers whether the newest version's file is there. */
@RunWith(RobolectricTestRunner::class)
class UpgradePromptTest {
    private lateinit var activity: MainActivity
    private lateinit var root: File
    private lateinit var server: FileServer

    @Before
    fun setUp() {
        // Cleared so the screen built next gets new preferences and database instances rather than
        // ones filled by an earlier test.
        PreferencesManager.instance = null
        AppDatabase.instance = null
        // The shared executor outlives earlier tests' screens, and their work may still hold its two threads.
        app.executor2.TaskExecutor.instance = null
        activity = Robolectric.buildActivity(MainActivity::class.java).get()
        root = Files.createTempDirectory("updateserver").toFile()
        File(root, "appself/word.office.pelrevik.document.docx.reader/ver_9").apply {
            parentFile.mkdirs()
            writeText("""{"name":"9.0"}""")
        }
        server = FileServer(root)
        System.setProperty("server.resource.example", server.url())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("server.resource.example")
        root.deleteRecursively()
    }

    @Test
    fun promptIsDueAfterTheIntervalAndAtMostFourTimes() {
        val db = AppDatabase.getInstance(activity)
        // Never shown: due once the opens pass -2 plus the interval of 5.
        db.setOpenCount(3)
        assertFalse(UpgradeManager.needsUpgrade(activity))
        // An open count of 4 is past 3, so the prompt is due.
        db.setOpenCount(4)
        assertTrue(UpgradeManager.needsUpgrade(activity))

        // Shown at the fourth open: due again only past 4 + 5 opens.
        db.lastShowOpenCount = 4
        db.setOpenCount(9)
        assertFalse(UpgradeManager.needsUpgrade(activity))
        // At the same open count of 9, turning the upgrade flag on is what makes the prompt due.
        db.setUpgradeEnabled(true)
        assertTrue(UpgradeManager.needsUpgrade(activity))

        // Four shows reach the cap from the test's name, so the prompt is not due even with the
        // flag on.
        db.showTimes = 4
        assertFalse(UpgradeManager.needsUpgrade(activity))
    }

    /**
     * Hands the check a given DetailAdapter as its settings, and keeps every result instead of
     * acting on it.
     */
    private class Owner(val detail: DetailAdapter) : UpgradeBaseActivity.Owner {
        val results = mutableListOf<Boolean>()
        override fun settings() = detail
        override fun applyResult(hasUpdate: Boolean) {
            results += hasUpdate
        }
    }

    private fun check(detail: DetailAdapter, activity: Activity = this.activity): List<Boolean> {
        val owner = Owner(detail)
        // The check runs inside runBlocking with that scope passed in, so its work has finished
        // before results is read.
        runBlocking { UpgradeCallback(owner, this, activity).onResult(false) }
        return owner.results
    }

    @Test
    fun checkAnswersFromTheBadgeOrTheVersionFile() {
        // With neither the badge nor the version check on, the answer is false; the badge alone
        // makes it true.
        assertEquals(listOf(false), check(DetailAdapter()))
        assertEquals(listOf(true), check(DetailAdapter().apply { badgeEnabled = true }))

        // With the version check on, the answer is whether the server has the file for the given
        // version. ver_9 is served, so the answer is true; ver_8 is not, so it is false.
        val newest = DetailAdapter().apply { versionCheckEnabled = true; versionInfo = DetailAdapter.VersionInfo(9) }
        assertEquals(listOf(true), check(newest))
        newest.versionInfo = DetailAdapter.VersionInfo(8)
        assertEquals(listOf(false), check(newest))
    }

    /**
     * Counts the calls to onCheckFailed in place of the home screen's own handling.
     */
    class Home : MainActivity() {
        var failed = 0
        override fun onCheckFailed() {
            failed++
        }
    }

    @Test
    fun homeScreensCheckRunsOnlyWhenSwitchedOnAndTellsOfNoUpdate() {
        val home = Robolectric.buildActivity(Home::class.java).get()
        val setting = UpgradeConfigHolder.getInstance().upgradeConfig
        try {
            // With the setting at its reset value of Pair(false, false), the check does not reach
            // onCheckFailed.
            runBlocking { UpgradeBaseActivity.SideChecker(home).checkUpgrade(home, this) }
            assertEquals(0, home.failed)
            // Setting the second flag switches the check on. With no update to find, it calls
            // onCheckFailed once. The finally block puts the pair back for later tests.
            setting.upgradeOpenSetting = Pair(false, true)
            runBlocking { UpgradeBaseActivity.SideChecker(home).checkUpgrade(home, this) }
            assertEquals(1, home.failed)
        } finally {
            setting.upgradeOpenSetting = Pair(false, false)
        }
    }

    @Test
    fun dueUpdateShowsThePromptWithTheServersNotesAndItsConfirmTakesTheInstallStep() {
        val home = MainActivityTest.homeBehindCheck(null)
        val db = AppDatabase.getInstance(home)
        db.setUpgradeEnabled(true)
        val checker = UpgradeBaseActivity.SideChecker(home)
        // Gives the settings version 9 and hands in a positive result directly, so the prompt path
        // runs without a network check.
        checker.settings().versionInfo = DetailAdapter.VersionInfo(9)
        checker.applyResult(true)
        // The notes are read on the task executor, which earlier tests' work may still hold for a while.
        for (i in 0 until 2000) {
            ShadowLooper.idleMainLooper()
            if (ShadowDialog.getLatestDialog() != null) break
            Thread.sleep(10)
        }

        val prompt = ShadowDialog.getLatestDialog() as UpgradeDialog
        assertTrue(prompt.isShowing)
        // Showing the prompt counts one show in the database.
        assertEquals(1, db.showTimes)
        // The confirm button takes one click a second, counted from the device's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        prompt.findViewById<View>(R.id.upgrade_second_confirm_layout)!!.performClick()
        assertFalse(prompt.isShowing)
        // The install step: with no in-app update from the store, it asks for the download by hand; not an ignore.
        assertEquals(home.getString(R.string.upgrade_manual_download_toast), ShadowToast.getTextOfLatestToast())
        // Confirming does not count as ignoring the prompt.
        assertEquals(0, db.ignoreTimes)
    }
}
