package word.office.pelrevik.document.docx.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import word.office.pelrevik.document.docx.reader.ui.SplashAct;

/** The start chain behind the signing check, and the home screen with its tabs and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The home screen as its onCreate leaves it once the signing checks have passed: onCreate ends an
     * unsigned process at its checks, so the test begins behind them and runs the rest of the lifecycle.
     */
    static MainActivity homeBehindCheck() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertEquals(0, SignatureChecksTest.exitStatusOf(controller::create));
        controller.get().setUpHome(null);
        return controller.start().resume().visible().get();
    }

    @Test
    public void splashHandsOnToHomeScreen() {
        // The splash's own onCreate runs the signing check, which ends an unsigned process:
        // the test begins behind it.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).get();
        splash.proceed();
        assertTrue(SplashAct.isLaunched);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeScreenShowsTabsAndFollowsTheTabPicked() {
        MainActivity main = homeBehindCheck();
        assertEquals(MainActivity.TAB_TITLES.length, main.tabLayout.getTabCount());
        assertEquals(main.getString(R.string.main_tab_pdf), ((TextView) main.tabLayout.getTabAt(1).getCustomView()).getText().toString());

        main.tabLayout.getTabAt(2).select();
        assertEquals(2, main.currentTab);
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_word),
                ((ColorDrawable) main.tabIndicator.view.getBackground()).getColor());
    }

    @Test
    public void moreMenuOpensAndClosesWithoutReopeningOnTheSameTouch() {
        MainActivity main = homeBehindCheck();
        main.findViewById(R.id.main_more).performClick();
        assertTrue(main.popupWindow.isShowing());
        main.popupTouchDismissed = true;
        main.popupWindow.dismiss();
        main.findViewById(R.id.main_more).performClick();
        assertFalse(main.popupWindow.isShowing());
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(main.popupTouchDismissed);
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void moreMenuLeadsToFeedback() {
        MainActivity main = homeBehindCheck();
        main.findViewById(R.id.main_more).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) main.popupWindow.getContentView();
        TextView feedback = (TextView) menu.getChildAt(0);
        assertEquals(main.getString(R.string.main_menu_feedback), feedback.getText().toString());
        feedback.performClick();
        assertFalse(main.popupWindow.isShowing());
        assertEquals(word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
