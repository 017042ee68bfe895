/*
 * Runs BillingRepository's restore and purchase against a bare Robolectric activity that has no
 * store to reach. The restore's outcome is recorded by which listener callback fires. The
 * purchase's outcome is the BillingException code it throws, with 0 standing for no throw.
 */
package pdf.pdfreader.viewer.editor.free.billing

import android.app.Activity
import app.callback2.TaskListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

/** Without a store to reach, a restore finds nothing and a purchase fails: the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {

    @Test
    fun withNoStoreRestoreFailsAndPurchaseThrows() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()
        BillingRepository.restorePurchases(activity, object : TaskListener {
            override fun onSuccess() { results += "success" }
            override fun onComplete() { results += "failed" }
        })
        // Only onComplete fires, with no onSuccess, and the entrance flag stays off.
        assertEquals(listOf("failed"), results)
        assertFalse(BillingConfigImpl.isEntranceEnabled())

        val code = try {
            BillingRepository.launchBillingFlow(activity, "token", "tag")
            0
        } catch (e: BillingException) {
            e.errorCode
        }
        // 2007 is the errorCode the thrown BillingException carries here.
        assertEquals(2007, code)
    }
}
