/*
 * Stand-in for Flutter's BinaryMessenger, the engine side that message channels send through. The
 * Flutter engine is not part of this build; the channels in app.core answer every message
 * themselves, so nothing is called on the messenger.
 */
package messaging;

public interface RequestQueue {
}
