/*
 * Stand-in for Flutter's BasicMessageChannel: a named channel between the app and its Flutter
 * (Dart) side. The Flutter engine is not part of this build, so no Dart handler is ever on the
 * other end: as Flutter does for a channel with no handler, every message is answered with null.
 */
package app.core;

public final class CallbackSet {

    public final Object messenger;
    public final String name;
    public final RequestConfig codec;
    public final Object taskQueue;

    public CallbackSet(Object messenger, String name, RequestConfig codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** The handler of the messages that the Dart side sends on this channel. */
    public ErrorCallback handler;

    /**
     * Only keeps the handler; Flutter registers it with the messenger.
     */
    public void setMessageHandler(ErrorCallback handler) {
        this.handler = handler;
    }

    /**
     * Calls back at once, inside send; Flutter replies later, on the platform thread.
     */
    public void send(Object message, ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse(null);
        }
    }

    /** The answer to a message that this side sent. */
    public interface ResponseCallback {
        void onResponse(Object reply);
    }

    /** Handles a message that the Dart side sends on a channel. */
    public interface ErrorCallback {
        void handle(Object message, ResponseSink sink);
    }
}
