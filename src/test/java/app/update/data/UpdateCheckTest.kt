/*
 * Runs the update check against a local FileServer that serves a version file under
 * appself/<package>/ver_7. assertS3FileExist downloads the file into filesDir/update and stores
 * the time under the pl_lusct preference. A later call within a day answers from that copy even
 * with the server closed. A stored time older than a day makes it delete the copy and, with no
 * server, answer false. GetUpdateInfoFromS3Lambda parses the JSON into the name, the plan A list
 * and plan B's per-language lines.
 */
package app.update.data

import android.content.Context
import app.file.PrefsStore
import fileserver.FileServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import word.office.pelrevik.document.docx.reader.MainActivity
import java.io.File
import java.nio.file.Files

/** The update check against the update server: the version file, its one-day cache, no server. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var root: File
    private lateinit var server: FileServer

    @Before
    fun setUp() {
        root = Files.createTempDirectory("updateserver").toFile()
        val file = File(root, "appself/word.office.pelrevik.document.docx.reader/ver_7")
        file.parentFile.mkdirs()
        // The JSON carries a name, plan A's title and list of id/content items, and plan B's map
        // of language to lines. These are the fields the first test reads back.
        file.writeText("""{"name":"7.0","plan":"A","planA":{"title":"New","list":[{"id":1,"content":"Faster"}]},"planB":{"lan":{"en":["Hi"]}}}""")
        server = FileServer(root)
        // The store is one for the process, so what an earlier test wrote is cleared.
        PrefsStore.getInstance(context).prefs.edit().clear().commit()
        // Points the update check at the local server through this system property; tearDown
        // clears it again.
        System.setProperty("server.resource.example", server.url())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("server.resource.example")
        root.deleteRecursively()
    }

    /**
     * Reads 0 when no download time has been stored.
     */
    private fun lastDownload(): Long = PrefsStore.getInstance(context).prefs.getLong("pl_lusct", 0)

    @Test
    fun fetchesAndReadsTheVersionFile() {
        assertTrue(assertS3FileExist(context, "7"))
        assertTrue(File(context.filesDir, "update/ver_7").length() > 0)
        assertTrue(lastDownload() > 0)

        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val info = GetUpdateInfoFromS3Lambda(activity, "7")()!!
        assertEquals("7.0", info.name)
        assertEquals("Faster", info.planA!!.list!![0].content)
        assertEquals(listOf("Hi"), info.planB!!.lan!!.lan!!["en"])
    }

    @Test
    fun freshCacheServesWithoutTheServerAndStaleCacheIsDropped() {
        assertTrue(assertS3FileExist(context, "7"))
        server.close()
        assertTrue(assertS3FileExist(context, "7"))

        // 86_400_001 ms is one day plus one millisecond. Storing now minus that puts the last
        // download just outside the one-day window, so the cached copy counts as stale.
        PrefsStore.getInstance(context).prefs.edit().putLong("pl_lusct", System.currentTimeMillis() - 86_400_001L).commit()
        assertFalse(assertS3FileExist(context, "7"))
        assertFalse(File(context.filesDir, "update/ver_7").exists())
    }

    @Test
    fun missingVersionIsNoUpdate() {
        // The server has no ver_8. The answer is false and no download time is stored.
        assertFalse(assertS3FileExist(context, "8"))
        assertEquals(0, lastDownload())
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertNull(GetUpdateInfoFromS3Lambda(activity, "8")())
    }
}
