/*
 * Runs LoadFilesTask against a local FileServer that serves a temporary folder, with the
 * DownloadService passed as both service arguments. It then checks what the task keeps in the
 * preferences that PreferenceReader returns. The server's address reaches the service through the
 * system property server.resource.example, which tearDown clears so it cannot carry into other
 * tests. Every run must end with the service stopping itself, whether or not the server had
 * anything to give.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fileserver.FileServer;
import helpers.ServerSetup;
import ltd.lippu.common.core.service.DownloadService;
import preferences.PreferenceReader;

/** The update library's download, as the app's task runs it: prepare, ask, keep; the service always ends. */
@RunWith(RobolectricTestRunner.class)
public class LoadFilesTaskTest {

    @After
    public void tearDown() {
        System.clearProperty("server.resource.example");
    }

    /**
     * Starts the server and points the service at it, then runs the task on this thread. Idling
     * the main looper lets work the task posted there, including the stop, finish before the
     * check. try-with-resources closes the server afterwards.
     */
    private static DownloadService download(File root) throws Exception {
        try (FileServer server = new FileServer(root)) {
            System.setProperty("server.resource.example", server.url());
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            ServerSetup.init(service);
            new LoadFilesTask(1, service, service).run();
            ShadowLooper.idleMainLooper();
            assertTrue(shadowOf(service).isStoppedBySelf());
            return service;
        }
    }

    @Test
    public void keepsTheServersUpdateInfoAndEndsTheServiceEvenWithoutAnAnswer() throws Exception {
        File root = Files.createTempDirectory("updateserver").toFile();
        DownloadService none = download(root);
        SharedPreferences prefs = PreferenceReader.get(none);
        // The folder is empty, so nothing is stored and the post time stays at its default of 0.
        assertNull(prefs.getString("updateinfoCode", null));
        assertEquals(0L, prefs.getLong("last_post_time", 0L));

        String info = "{\"package\":\"x.y\",\"type\":1,\"update_ver\":3,\"url_market\":\"market://details?id=x.y\"}";
        // The task asks for appself/<package>/update_info, so a file placed there is the answer
        // the second run receives.
        File file = new File(root, "appself/" + none.getPackageName() + "/update_info");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), info.getBytes(StandardCharsets.UTF_8));
        download(root);
        // prefs came from the first service, yet it shows the second run's result, so both runs
        // share one store: the body is kept exactly as served and a post time after 0 is recorded.
        assertEquals(info, prefs.getString("updateinfoCode", null));
        assertTrue(prefs.getLong("last_post_time", 0L) > 0L);
    }
}
