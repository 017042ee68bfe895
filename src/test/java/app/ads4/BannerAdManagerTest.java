/*
 * Robolectric tests of BannerAdManager.showBanner, using a detached FrameLayout as the slot.
 * Viewer is a BaseActivity with layout id 0 and empty hooks, and it gives the ad tests a running
 * activity. Without the entrance, the slot first holds the manager's loading animation and is
 * emptied once the main looper delivers the no-fill. With setEntranceEnabled(true), nothing is
 * added and no ad is pending.
 */
package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.BaseActivity;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Banners: the viewer's banner slot shows the loading placeholder, and when no ad fills the slot is emptied. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    public static class Viewer extends BaseActivity {
        /**
         * Every hook is empty, so the activity adds no views or data of its own.
         */
        @Override public int getLayoutResId() { return 0; }
        @Override public void initViews() { }
        @Override public void initListeners() { }
        @Override public void initData() { }
    }

    private Viewer viewer;
    private FrameLayout slot;

    @Before
    public void setUp() {
        BannerAdManager.instance = null;
        viewer = MainActivityTest.opened(Robolectric.buildActivity(Viewer.class)).setup().get();
        // The slot is never attached to a window; the tests read only its children.
        slot = new FrameLayout(viewer);
    }

    @After
    public void tearDown() {
        BillingConfigImpl.setEntranceEnabled(false);
        MainActivityTest.destroyOpened();
    }

    @Test
    public void noFillEmptiesTheBannerSlot() {
        BannerAdManager manager = BannerAdManager.getInstance();
        manager.showBanner(viewer, slot, 0);
        assertEquals(1, slot.getChildCount());
        // Before any result arrives, the slot's only child is the manager's loading animation.
        assertSame(manager.loadingAnimation, slot.getChildAt(0));

        // Idling delivers the no-fill. The manager then removes the animation and drops its
        // pending ad and view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, slot.getChildCount());
        assertNull(manager.pendingAd);
        assertNull(manager.pendingView);
    }

    @Test
    public void payingUserLoadsNoBanner() {
        // The switch is set before showBanner, so the call adds nothing to the slot.
        BillingConfigImpl.setEntranceEnabled(true);
        BannerAdManager.getInstance().showBanner(viewer, slot, 0);
        assertEquals(0, slot.getChildCount());
        assertNull(BannerAdManager.getInstance().pendingAd);
    }
}
