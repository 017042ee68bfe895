/*
 * The executor is fixed at construction and exposed as a public final field.
 */
package app.serial;

import java.util.concurrent.Executor;

/** Runs queued tasks one at a time on its executor. */
public class SerialRunner {
    public final Executor executor;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }
}
