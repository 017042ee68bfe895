/*
 * Stand-in for WorkManager's cancel-work helper under an obfuscated name that the served
 * WorkManager does not have: cancels one work by its id through the served WorkManager.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;

public final class b_2 {
    private b_2() {
    }

    public static void a(WorkManagerImpl workManager, String id) {
        workManager.cancelWorkById(UUID.fromString(id));
    }
}
