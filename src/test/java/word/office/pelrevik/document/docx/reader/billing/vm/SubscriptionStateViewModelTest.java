/*
 * Checks SubscriptionStateViewModel. It starts from the idle default products with no trial shown.
 * It shows a trial once updateInfo receives products that hold one and hides it again for a
 * month-only list. A picked plan stays through both updates.
 */
package word.office.pelrevik.document.docx.reader.billing.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.BillingIdleState;
import billing.BillingState;
import billing.PricingPhase;
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType;

/** The subscription screen's state: the plan picked, and a trial offered only when the store lists one. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStateViewModelTest {

    @Test
    public void trialFollowsTheProductsAndThePickedPlanIsKept() {
        SubscriptionStateViewModel model = new SubscriptionStateViewModel();
        assertSame(BillingIdleState.INSTANCE.getProductInfo(), model.getCurrentInfo());
        // The current info already holds a trial here, yet hasTrial is still false; it turns true
        // only after updateInfo below.
        assertFalse(model.getUiStateFlow().getValue().getHasTrial());

        // The plan is picked before any update, so the check below shows that updateInfo keeps it.
        model.selectType(SubscriptionType.MONTH);
        model.updateInfo(BillingIdleState.INSTANCE.getProductInfo());
        assertTrue(model.getUiStateFlow().getValue().getHasTrial());
        assertEquals(SubscriptionType.MONTH, model.getUiStateFlow().getValue().getType());

        // One MONTH phase and no trial phase; the price is in micros, so 6_990_000 matches
        // "$6.99".
        BillingState monthOnly = new BillingState("p", "", Collections.singletonList(
                new PricingPhase(SubscriptionType.MONTH, "", "$6.99", "0", 6_990_000L)));
        model.updateInfo(monthOnly);
        assertFalse(model.getUiStateFlow().getValue().getHasTrial());
        // The model keeps the very object it was given.
        assertSame(monthOnly, model.getCurrentInfo());
    }
}
