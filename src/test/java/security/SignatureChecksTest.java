package security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.security.Permission;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.DocumentListFragment;
import app.security.SignatureGuard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

/** The signing checks stay in force: an unsigned build, as under Robolectric, ends the process. */
@RunWith(RobolectricTestRunner.class)
public class SignatureChecksTest {

    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the check with System.exit turned into an exception, and gives the exit status. */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable check) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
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
        fail("the check let an unsigned build through");
        return -1;
    }

    @Test
    public void anUnsignedBuildEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals(0, exitStatusOf(() -> SignatureChecker.verifySignature(activity)));
        assertEquals(0, exitStatusOf(() -> SignatureGuard.INSTANCE.verifySignature(activity)));
    }

    @Test
    public void aDialogThatReadsTheSignatureInlineEndsTheProcessBeforeItIsBuilt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals(0, exitStatusOf(() -> new DefaultReaderDialog(activity, 0)));
    }

    @Test
    public void theLauncherEndsTheProcessBeforeItsSplashShows() {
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
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            assertEquals(0, exitStatusOf(() -> host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page).commitNow()));
            // The list's views are looked up only after its check.
            assertNull(page.loadingLayout);
        }
    }
}
