/* Stand-in for Flutter's BasicMessageChannel.Reply: where a handler sends its answer. */
package app.core;

public interface ResponseSink {
    void reply(Object reply);
}
