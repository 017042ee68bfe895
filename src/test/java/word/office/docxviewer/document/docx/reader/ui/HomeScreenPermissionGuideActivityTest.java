/*
 * Drives the home-screen permission guide under Robolectric. A bare FragmentActivity hosts a
 * GuideFragment, and a ResetOpenWithClickListener built for that fragment with 1 is clicked. The
 * intent it starts is then used to open HomeScreenPermissionGuideActivity, whose hint text is
 * checked for the coloured permission name and whose toolbar action is tapped to finish it.
 */
package word.office.docxviewer.document.docx.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.settings.GuideFragment;
import app.settings.ResetOpenWithClickListener;
import word.office.docxviewer.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** The guide to the system's home-screen shortcut permission: opened from the guide settings, it marks the permission's name and closes from its bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenPermissionGuideActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        // The list is the static one in MainActivityTest, which every controller passed through
        // opened joins, so this class shares that teardown.
        MainActivityTest.destroyOpened();
    }

    @Test
    public void theGuideOpensMarksThePermissionAndClosesFromItsBar() {
        FragmentActivity host = MainActivityTest.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        GuideFragment fragment = new GuideFragment();
        // commitNow adds the fragment before returning, so it is attached to host when the
        // listener's click runs.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "guide").commitNow();
        new ResetOpenWithClickListener(fragment, 1).onClick(new android.view.View(host));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HomeScreenPermissionGuideActivity.class.getName(), started.getComponent().getClassName());

        HomeScreenPermissionGuideActivity guide = MainActivityTest.opened(Robolectric.buildActivity(HomeScreenPermissionGuideActivity.class, started)).setup().get();
        Spanned hint = (Spanned) ((TextView) guide.findViewById(R.id.tvHint)).getText();
        // Only the first ForegroundColorSpan is read, so an earlier coloured span over other text
        // would make the comparison fail.
        ForegroundColorSpan mark = hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0];
        assertEquals(guide.getString(R.string.home_screen_permission_action),
                hint.subSequence(hint.getSpanStart(mark), hint.getSpanEnd(mark)).toString());
        guide.findViewById(R.id.toolbarAction).performClick();
        assertTrue(guide.isFinishing());
    }
}
