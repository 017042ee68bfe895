/* Stand-in for the app's own channel encoding, built on Flutter's StandardMessageCodec. */
package app.core;

public class RequestClient extends StandardRequestConfig {
}
