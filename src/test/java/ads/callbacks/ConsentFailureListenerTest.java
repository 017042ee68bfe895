/*
 * Tests of the consent callbacks, checked against the ConsentManager singleton. The failure path
 * calls onConsentInfoUpdateFailure directly with a FormError, which carries code 2 and a message.
 * The success path hands a form to CallbackAdapter. Both tests then inspect the manager's fields
 * and the static state they change.
 */
package ads.callbacks;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listener.ReaderState;

/** Consent: a loaded form is kept and the reader goes on; when the consent status cannot be updated, the consent manager lets go of its form and starts over. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFailureListenerTest {
    @Test
    public void failedUpdateDropsTheFormAndTheManager() {
        ConsentManager manager = ConsentManager.getInstance();
        // Giving both fields non-null values first is what lets the test see them cleared.
        manager.consentForm = new com.google.android.ump.ConsentForm() {
        };
        manager.listener = new app.listener.ConsentFlow.Callback() {
        };

        new ConsentFailureListener(RuntimeEnvironment.getApplication())
                .onConsentInfoUpdateFailure(new FormError(2, "network"));

        assertNull(manager.consentForm);
        assertNull(manager.listener);
        // The failure also resets the static instance, so the next getInstance builds a different
        // manager, as the following assertion shows.
        assertNull(ConsentManager.instance);
        assertNotSame(manager, ConsentManager.getInstance());
    }

    @Test
    public void loadedFormIsKeptAndTheReaderGoesOn() {
        // The reader starts inactive, so the final assertion proves that the form load turned it
        // on.
        ReaderState.INSTANCE.setActive(false);
        ConsentManager manager = ConsentManager.getInstance();
        ConsentForm form = new ConsentForm() {
        };

        // CallbackAdapter is given the manager, and the load stores the same form object on that
        // manager.
        new CallbackAdapter(manager).onConsentFormLoadSuccess(form);

        assertSame(form, manager.consentForm);
        assertTrue(ReaderState.INSTANCE.getActive());
    }
}
