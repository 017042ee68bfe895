/*
 * Static pass-throughs to three framework calls: creating a topics request builder, sending a
 * broadcast with an options bundle, and marking an EditText as a handwriting delegate.
 */
package app.ui.anim2;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public final class FrameworkCompat {
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle options) {
        // A null receiver permission means no permission is required to receive the broadcast.
        context.sendBroadcast(intent, (String)null, options);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

}
