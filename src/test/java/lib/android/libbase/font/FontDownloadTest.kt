/*
 * Runs the font download flow against a local file server under Robolectric. setUp zips one face
 * file into a temporary server folder, sets the system property to the server's URL, gives the
 * data directory plenty of room and loads the font catalogue into a fresh view model. Two
 * coroutines on the main dispatcher collect the view model's apply and error events into lists,
 * and awaitEvents drives the main looper until one of them arrives. Each test starts a download,
 * waits, then checks the font's state, the files on disk, the shared job list and the events.
 * tearDown cancels the collectors, stops the server and deletes its folder.
 */
package lib.android.libbase.font

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.font.BetterFontNameViewModel
import databinding.FontPreviewBinding
import fileserver.FileServer
import fontlist.FontPreviewViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import word.office.pelrevik.document.docx.reader.R
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Downloading an editor font from the font server, and its errors: no network, no room. */
@RunWith(RobolectricTestRunner::class)
class FontDownloadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: FileServer
    private lateinit var root: File
    /**
     * Main.immediate ties the collectors to the main looper, which the tests drive by hand through
     * ShadowLooper, so events reach the lists only while it is idled.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Filled by the collectors launched in setUp; tests read them after awaitEvents, where
     * single() fails if a download sent more than one event.
     */
    private val applied = mutableListOf<FontStateEvent>()
    private val errors = mutableListOf<FontDownloadErrorEvent>()
    private val viewModel = BetterFontNameViewModel()

    @Before
    fun setUp() {
        // The server holds Fira Sans's zip as the app's font folder expects it: the face files at the top.
        root = Files.createTempDirectory("fontserver").toFile()
        // The zip lies under the nested path FIRA_ZIP names inside root, so its parent folders
        // must exist before the output stream opens the file.
        val zip = File(root, FIRA_ZIP)
        zip.parentFile.mkdirs()
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("fira_sans_regular.otf"))
            // The face's bytes are read from the app's default font resource, by a path relative
            // to the working directory of the test run.
            out.write(File("src/main/res/font/font_default.ttf").readBytes())
            out.closeEntry()
        }
        server = FileServer(root)
        // Set to the running server's URL before the catalogue is loaded; tearDown clears it so no
        // later test sees a stopped server.
        System.setProperty("server.files.example", server.url())
        // Registers 100,000 total, free and available blocks for the data directory; the no-room
        // test overrides this with 10.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // FontHelper.fonts is reached statically and so outlives a single test; clearing it keeps
        // fonts loaded by an earlier test out of this one.
        FontHelper.fonts.clear()
        viewModel.loadFonts(context, File(context.filesDir, "fonts").path, S3FontInfo.FontCatalog.getFonts())
        // Collection starts before any download, so no event sent by startDownload is missed.
        scope.launch { viewModel.applyEvents.collect { applied.add(it) } }
        scope.launch { viewModel.errorEvents.collect { errors.add(it) } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        System.clearProperty("server.files.example")
        root.deleteRecursively()
    }

    private fun awaitEvents() {
        // Polls for at most 20 s, idling the main looper every 20 ms, and stops at the first
        // applied or error event; a timeout is not an error here, so the assertions after the call
        // report a missing event.
        val end = System.currentTimeMillis() + 20_000
        while (applied.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A last idle runs work that was posted alongside the first event.
        ShadowLooper.idleMainLooper()
    }

    /**
     * The !! makes a test fail at once if the catalogue lacks the font.
     */
    private fun firaSans(): BaseFont = viewModel.findFont("Fira Sans", true)!!

    @Test
    fun downloadsUnpacksAndAppliesTheFont() {
        val font = firaSans()
        assertEquals(FontState.NOT_EXIST, font.state)
        viewModel.startDownload(context, font)
        awaitEvents()

        assertEquals(FontState.EXIST, font.state)
        // After the download the face file at dirPath has content and the temporary download
        // folder at tempPath is gone.
        assertTrue(File(font.dirPath).length() > 0)
        assertFalse(File(font.tempPath).exists())
        val event = applied.single()
        assertTrue(event.applyFont && event.isFromDownloadSuccess)
        // An empty job list means the finished download no longer counts as running.
        assertTrue(FontHelper.downloadJobs.isEmpty())
        // The font now reads as present, and a PDF's name of one of its faces finds it.
        assertTrue(font.dirPath in app.font.FontNames.getFontNames())
        assertEquals("Fira Sans", viewModel.getFontDisplayName(context, "ABCDEF+FiraSans-Bold"))

        // Tapping it in the recent fonts row applies it.
        val row = LayoutInflater.from(context).inflate(R.layout.recent_font_item, null) as ConstraintLayout
        val holder = FontPreviewViewHolder(FontPreviewBinding(row, row.findViewById<AppCompatImageView>(R.id.recent_font_icon)), viewModel) {}
        holder.bindPreview(font)
        row.performClick()
        ShadowLooper.idleMainLooper()
        // The click adds a second applied event, and its isFromDownloadSuccess is false, which
        // tells it apart from the download's event.
        assertEquals(2, applied.size)
        assertFalse(applied.last().isFromDownloadSuccess)
    }

    @Test
    fun withoutNetworkTheDownloadFailsAsNoNetwork() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Removing every network from the shadow connectivity manager makes the device offline
        // before the download starts.
        connectivity.allNetworks.forEach { shadowOf(connectivity).removeNetwork(it) }
        val font = firaSans()
        viewModel.startDownload(context, font)
        awaitEvents()

        assertEquals(FontDownloadErrorType.NO_NETWORK, errors.single().errorType)
        assertEquals(FontState.DOWNLOAD_ERROR, font.state)
        assertFalse(File(font.dirPath).exists())
    }

    @Test
    fun withoutRoomTheDownloadFailsAsRomNotEnough() {
        // Overrides setUp's stats with 10 free and 10 available blocks out of 100,000.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 10, 10)
        viewModel.startDownload(context, firaSans())
        awaitEvents()

        assertEquals(FontDownloadErrorType.ROM_NOT_ENOUGH, errors.single().errorType)
    }

    @Test
    fun aFontTheServerLacksFailsAndCanBeTriedAgain() {
        // With the zip deleted the server has nothing at that path; the failure is still reported
        // as NO_NETWORK, and the empty job list lets the font be started again.
        File(root, FIRA_ZIP).delete()
        val font = firaSans()
        viewModel.startDownload(context, font)
        awaitEvents()

        assertEquals(FontDownloadErrorType.NO_NETWORK, errors.single().errorType)
        assertTrue(FontHelper.downloadJobs.isEmpty())
        assertFalse(File(font.dirPath).exists())
    }

    @Test
    fun aHalfDownloadedFontReadsAsMissingAndADownloadThatEndsAfterTheScreenClosedReachesTheSharedList() {
        // The face file is there but the temp folder of an unfinished download is left over.
        val left = firaSans()
        // A face file with placeholder text plus a leftover temp folder must still make the
        // catalogue report the font as NOT_EXIST.
        File(left.dirPath).apply { parentFile!!.mkdirs() }.writeText("partial")
        File(left.tempPath).mkdirs()
        // Cleared again so the new view model's loadFonts reads the disk state just written
        // instead of the fonts setUp loaded.
        FontHelper.fonts.clear()
        val store = ViewModelStore()
        // Taken from a ViewModelStore, so store.clear() right after startDownload clears this view
        // model while the download is still running.
        val screen = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[BetterFontNameViewModel::class.java]
        screen.loadFonts(context, File(context.filesDir, "fonts").path, S3FontInfo.FontCatalog.getFonts())
        val font = screen.findFont("Fira Sans", true)!!
        assertEquals(FontState.NOT_EXIST, font.state)

        val finished = mutableListOf<Any>()
        // The shared FontHelper.downloadEvents flow is watched instead of the view model's events,
        // because the view model is cleared before the download ends.
        scope.launch { FontHelper.downloadEvents.collect { finished.add(it) } }
        screen.startDownload(context, font)
        store.clear()
        val end = System.currentTimeMillis() + 20_000
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The finished download emits the font object itself, exactly once.
        assertEquals(listOf<Any>(font), finished)
        assertTrue(font.dirPath in app.font.FontNames.getFontNames())
        assertFalse(File(font.tempPath).exists())
    }

    companion object {
        const val FIRA_ZIP = "appself/com.example.reader/Fonts_250528/Others/Fira Sans.zip"
    }
}
