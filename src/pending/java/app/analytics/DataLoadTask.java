/*
 * Runnable that sends the label and enabled flag fixed at construction as one request, through a
 * CallbackSet built from the data source's config and the shared request configuration, and hands
 * the onResult callback to an ExecutionContext for the reply.
 */
package app.analytics;

import kotlin.collections.CollectionsKt;
import strings.StringDecoder;

import app.core.CallbackSet;
import app.core.RequestClient;
import app.docx.util.LazyValue;
import app.functions.NullaryFunction;
import app.listener.ExecutionContext;

public final class DataLoadTask implements Runnable {
    public final RequestSender dataSource;
    public final boolean enabled;
    public final String label;
    public final NullaryFunction onResult;

    public DataLoadTask(RequestSender requestSender, String label, boolean enabled, NullaryFunction onResult) {
        this.dataSource = requestSender;
        this.label = label;
        this.enabled = enabled;
        this.onResult = onResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LazyValue<RequestClient> clientLazy = RequestSender.clientLazy;
        // A new CallbackSet is built on every run, so repeated runs send separate requests with
        // the same arguments; the list order is label first, then the flag boxed as a Boolean.
        new CallbackSet(this.dataSource.config, StringDecoder.decode("", ""), RequestSender.Companion.getRequestConfig(), null).send(CollectionsKt.listOf(this.label, Boolean.valueOf(this.enabled)), new ExecutionContext(this.onResult, 1));
    }
}
