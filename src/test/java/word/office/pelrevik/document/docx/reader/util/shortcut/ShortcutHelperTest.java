/*
 * Robolectric tests that pin a home-screen shortcut for a temporary .docx file and check the
 * outcome. The first test calls ShortcutHelper's tryInstallIcon from a home screen. It waits for
 * the pinned list to fill, then checks the shortcut's label and that its intent targets
 * ShortcutProxyActivity. The second test runs PinShortcutUseCase as a coroutine on the activity's
 * lifecycle scope. It pauses and resumes the activity, then expects ShortcutVariant.SecondVariant.
 */
package word.office.pelrevik.document.docx.reader.util.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import security.SignatureChecksTest;

import word.office.docxviewer.document.docx.reader.ui.ShortcutProxyActivity;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** A shortcut to a file, as the file sheet's row asks for it with the home screen's helpers. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {
    @After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void pinsAShortcutThatOpensTheFileThroughTheProxy() throws Exception {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        File file = File.createTempFile("notes", ".docx");
        DocxFileInfo info = new DocxFileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setMimeType(1);

        ShortcutHelper.Companion.tryInstallIcon(0, main, info, main.permissionIntroducer, main.shortcutHelper);
        // FLAG_MATCH_PINNED lists only pinned shortcuts, so an empty list means the pin has not
        // arrived yet.
        List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(main, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        // Pinning completes asynchronously, so this polls up to 300 times, idling the main looper
        // and sleeping 10 ms each round, roughly 3 seconds at most. A list still empty after that
        // fails the size check below.
        for (int i = 0; i < 300 && pinned.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            pinned = ShortcutManagerCompat.getShortcuts(main, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        }
        assertEquals(1, pinned.size());
        // The label is expected to equal the name given to setFileName, not the full path.
        assertEquals(file.getName(), pinned.get(0).getShortLabel().toString());
        assertEquals(ShortcutProxyActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void aPinAddedBehindTheDialogIsReportedAsAddedWhenTheScreenResumes() throws Exception {
        ActivityController<MainActivity> controller = MainActivityTest.opened(Robolectric.buildActivity(MainActivity.class));
        // Creating the activity runs through exitStatusOf, which must report 0 before the activity
        // is started and resumed.
        assertEquals(0, SignatureChecksTest.exitStatusOf(controller::create));
        MainActivity main = controller.start().resume().get();
        DocxFileInfo info = new DocxFileInfo();
        info.setFileName("notes.docx");
        info.setFilePath(File.createTempFile("notes", ".docx").getPath());
        info.setMimeType(1);

        // As ShortcutHelper asks: the pin dialog pauses the screen, the launcher pins the shortcut, the screen resumes.
        PinShortcutUseCase pin = new PinShortcutUseCase(main, ShortcutHelper.scope);
        Deferred<ShortcutVariant> variant = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(main), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> pin.invoke(info, TryPinAppWidgetUseCaseKt.eventFlow(main.getLifecycle()), continuation));
        controller.pause().resume();
        // This polls up to 300 rounds, each letting 10 ms of main-looper time pass, until the
        // deferred completes. getCompleted throws if the coroutine is still running.
        for (int i = 0; i < 300 && !variant.isCompleted(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertSame(ShortcutVariant.SecondVariant.INSTANCE, variant.getCompleted());
    }
}
