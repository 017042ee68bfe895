/*
 * Exercises BillingConfigImpl's static subscription state: the entrance flag and its flow, the
 * default products with their trial checks, and the finish type as seen through a LiveData.
 * Because that state is static, each test sees what earlier ones left. The @After step therefore
 * sets it back to unpaid and Init. A second test checks that the debug subscribed setting changes
 * neither the flag nor its flow.
 */
package word.office.pelrevik.document.docx.reader.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.BillingIdleState;
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType;

/** The subscription state: unpaid until a purchase (here, the test's own call) says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class BillingConfigImplTest {

    @org.junit.After
    public void backToUnpaid() {
        // The object outlives the test's application: leave it unpaid for the tests that follow.
        BillingConfigImpl.setEntranceEnabled(false);
        // Init is the finish type the other tests start from.
        BillingConfigImpl.setSubscribeFinishType(SubscribeFinishType.Init);
    }

    @Test
    public void unpaidUntilSetAndTheFlowsFollow() {
        assertFalse(BillingConfigImpl.isEntranceEnabled());
        // The flow's value wraps the flag in a second holder, hence the double getValue.
        assertFalse(BillingConfigImpl.entranceFlow.getValue().getValue());
        // The store's products are the fixed defaults until it answers; they hold a 3-day trial.
        assertEquals(BillingIdleState.INSTANCE.getProductInfo(), BillingConfigImpl.getSubscriptionsFlow().getValue());
        assertTrue(BillingConfigImpl.hasTrial3Days());
        assertFalse(BillingConfigImpl.hasTrial14Days());

        BillingConfigImpl.setEntranceEnabled(true);
        assertTrue(BillingConfigImpl.isEntranceEnabled());
        assertTrue(BillingConfigImpl.entranceFlow.getValue().getValue());

        BillingConfigImpl.setSubscribeFinishType(SubscribeFinishType.PdfSave);
        // The looper is idled after the set and again after observing, so work that either step
        // posts to the main thread has run before the value is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // An empty observer keeps the LiveData active, so it holds the finish type when it is read
        // below.
        BillingConfigImpl.getFinishLazy().observeForever(type -> { });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(SubscribeFinishType.PdfSave, BillingConfigImpl.getFinishLazy().getValue());
    }

    @Test
    public void theMockSubscriptionSettingUnlocksNothing() {
        // The subscription screen's debug "mock purchase" reaches setDebugSubscribed: the purchase check stays in force.
        BillingConfigImpl.setDebugSubscribed(true);
        // Both the flag and the flow stay false after the debug setting.
        assertFalse(BillingConfigImpl.isEntranceEnabled());
        assertFalse(BillingConfigImpl.entranceFlow.getValue().getValue());
    }
}
