/*
 * Holds one shared NativeComponent slot that any thread can fill and read atomically; it is null
 * until filled.
 */
package app.crash;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the native-crash part as soon as it becomes available; empty until then. */
public final class NativeComponentProxy {

    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
