/*
 * Runnable whose run only calls InMobiUnifiedIdService.a(), on whichever thread runs it.
 */
package cyvirix;

import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class CyviRixStarter implements Runnable {
    @Override
    public final void run() {
        InMobiUnifiedIdService.a();
    }
}
