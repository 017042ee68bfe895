/*
 * A lifecycle adapter that forwards ON_START and ON_STOP events to the receiver's onStart and
 * onStop; every other event is ignored. Nothing is forwarded when onlyEventMethods is true. When a
 * logger is given, each forwarded call runs only if the logger's approveCall accepts the decoded
 * method name; without a logger, the call always runs.
 */
package word.office.pelrevik.document.docx.reader;

import androidx.lifecycle.Lifecycle;

import adapter.MethodCallsLogger;
import strings.StringDecoder;

public class GlobalLifecycleCallbacks_LifecycleAdapter implements androidx.lifecycle.k_2 {
    public final AppSettingPermissionIntroducer mReceiver;

    public GlobalLifecycleCallbacks_LifecycleAdapter(AppSettingPermissionIntroducer receiver) {
        mReceiver = receiver;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onlyEventMethods, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This early return comes before any event check, so no event reaches the receiver in that
        // mode.
        if (onlyEventMethods) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // Without a logger the call goes straight through; with one, approveCall decides.
            if (!hasLogger || logger.approveCall(StringDecoder.decode("XW4idCdw", "Et2qHu4A"))) {
                mReceiver.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall(StringDecoder.decode("Cm4SdDhydA==", "LFpXhSlH"))) {
                mReceiver.onStart();
            }
        }
    }
}
