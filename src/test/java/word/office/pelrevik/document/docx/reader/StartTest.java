/*
 * Checks the app's entry points under Robolectric. The running application must be the
 * ReaderApplication singleton, the launcher intent must resolve to SplashAct, and a VIEW intent
 * for a PDF must resolve to ShareAct. The splash layout must also inflate with the app name in its
 * first child.
 */
package word.office.pelrevik.document.docx.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct;

/** The start: the manifest's launcher, the application class and the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIsSplashOfReaderApplicationWithItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        // The static instance and the application Robolectric created must be one and the same
        // object.
        assertSame(app, ReaderApplication.getInstance());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashAct.class.getName(), found.activityInfo.name);

        // The file need not exist; only the scheme, the type and the package take part in
        // resolving.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("/sdcard/a.pdf")), "application/pdf")
                .setPackage(app.getPackageName());
        assertEquals(ShareAct.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // The theme is set first so that theme attributes used in the layout can be resolved while
        // it inflates.
        app.setTheme(R.style.AppTheme);
        ViewGroup splash = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.activity_splash, null);
        // Relies on the layout's root being a ViewGroup whose first child is a TextView.
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.getChildAt(0)).getText().toString());
    }
}
