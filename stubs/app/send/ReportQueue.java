/* Stand-in for Crashlytics' report queue (the served ReportQueue keeps its transport private): the transport through which its pending reports are forced out. */
package app.send;

import com.google.android.datatransport.Transport;

public final class ReportQueue {
    public Transport<?> transport;
}
