/*
 * Calls IntegrityChecker.INSTANCE.fail when IntegrityChecker.readSignature returns an empty
 * signature for the context; any non-empty signature passes unchanged.
 */
package integrity;

import android.content.Context;

import app.integrity.IntegrityChecker;

/** The signing check that the sort dialog runs after its own: an app with no signature ends. */
public final class IntegrityCheck {
    private IntegrityCheck() {
    }

    public static void check(Context context) {
        if (IntegrityChecker.INSTANCE.readSignature(context).isEmpty()) {
            IntegrityChecker.INSTANCE.fail();
        }
    }
}
