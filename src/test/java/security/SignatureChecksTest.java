/*
 * Checks that the app's signature checks end the process when the certificate they read is missing
 * or foreign. exitStatusOf installs a SecurityManager whose checkExit throws, so a System.exit
 * call inside a check unwinds as an exception carrying its status and the test goes on. Each test
 * builds the screen, dialog or fragment that runs a check and expects status 0.
 * signWithAForeignCertificate swaps the package's signature for a made-up one so the readers can
 * be compared.
 */
package security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.Arrays;

import android.content.Context;
import android.content.pm.Signature;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.LegalNoticeView;
import app.dialog.ViewModeDialog;
import app.dispatch.DocumentListFragment;
import app.integrity.IntegrityChecker;
import app.security.SignatureGuard;
import app.security2.SignatureVerifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleDialog;

/** The signing checks stay in force: an unsigned build, as under Robolectric, ends the process. */
@RunWith(RobolectricTestRunner.class)
public class SignatureChecksTest {

    /**
     * It extends SecurityException because checkExit refuses an exit by throwing that type, so the
     * exception propagates out of System.exit to the catch in exitStatusOf.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the check with System.exit turned into an exception, and gives the exit status. */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable check) {
        // The previous manager is kept so finally can restore it, even when the check throws
        // something other than ExitCalled.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows everything else, including setting the manager back
            // in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            check.run();
        } catch (ExitCalled e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
        // This is reached only if the check returned without calling System.exit. fail throws, so
        // the return below only ends the method for Java's rule that every path returns.
        fail("the check let an unsigned build through");
        return -1;
    }

    @Test
    public void anUnsignedBuildEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Under Robolectric the app is unsigned, so each verifier must exit with status 0.
        assertEquals(0, exitStatusOf(() -> SignatureChecker.verifySignature(activity)));
        assertEquals(0, exitStatusOf(() -> SignatureGuard.INSTANCE.verifySignature(activity)));
    }

    @Test
    public void aDialogThatReadsTheSignatureInlineEndsTheProcessBeforeItIsBuilt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The exit happens inside the constructor, so no dialog is ever returned.
        assertEquals(0, exitStatusOf(() -> new DefaultReaderDialog(activity, 0)));
    }

    @Test
    public void theLauncherEndsTheProcessBeforeItsSplashShows() {
        // splashShown is reset first, so the later false shows that the splash did not appear in
        // this run.
        SplashAct.splashShown = false;
        assertEquals(0, exitStatusOf(() -> Robolectric.buildActivity(SplashAct.class).create()));
        assertFalse(SplashAct.splashShown);
    }

    @Test
    public void eachHomeListEndsTheProcessAsItsViewsAreMade() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        DocumentListFragment[] pages = {home.categoryZeroPage, home.categoryOnePage, home.categoryTwoPage,
                home.categoryThreePage, home.categoryFourPage, home.categoryFivePage};
        for (DocumentListFragment page : pages) {
            // Each page is added to its own freshly set-up host activity, so each check runs from
            // a new fragment manager.
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            assertEquals(0, exitStatusOf(() -> host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page).commitNow()));
            // The list's views are looked up only after its check.
            assertNull(page.loadingLayout);
        }
    }

    /** Signs the app with a certificate that is not its own: its hex form begins with none of the expected slices. */
    private static String signWithAForeignCertificate(Context context) {
        // 1400 bytes of 0xff give a hex form of 2800 f characters, which begins with none of the
        // expected slices.
        byte[] bytes = new byte[1400];
        Arrays.fill(bytes, (byte) 0xff);
        Signature foreign = new Signature(bytes);
        // The signature is written into Robolectric's stored package info for this package, so
        // later lookups for it return the foreign signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {foreign};
        return foreign.toCharsString();
    }

    @Test
    public void aProxiedPackageManagerHidesEvenAPresentCertificate() {
        // Robolectric's package manager talks to its service through a proxy, as a hooked one does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        String certificate = signWithAForeignCertificate(activity);
        // Only IntegrityChecker returns the swapped certificate; the other three readers give an
        // empty string for the same package.
        assertEquals(certificate, IntegrityChecker.INSTANCE.readSignature(activity));
        assertEquals("", SignatureChecker.readSignature(activity));
        assertEquals("", SignatureGuard.INSTANCE.getSignature(activity));
        assertEquals("", SignatureVerifier.INSTANCE.getSignature(Robolectric.buildActivity(SplashAct.class).get()));
    }

    @Test
    public void aForeignCertificateEndsTheProcessAsNoneDoes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        signWithAForeignCertificate(activity);
        // Each constructor reads the foreign certificate, finds none of the expected slices at its
        // start, and exits with 0 just as it would with no certificate.
        assertEquals(0, exitStatusOf(() -> new ViewModeDialog(activity, activity)));
        assertEquals(0, exitStatusOf(() -> new ShortcutRationaleDialog(activity)));
        assertEquals(0, exitStatusOf(() -> new LegalNoticeView(activity)));
    }
}
