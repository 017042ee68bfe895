/* Stand-in for Flutter's StandardMessageCodec, the channels' default encoding. */
package app.core;

/**
 * Empty: Flutter's StandardMessageCodec encodes and decodes messages; this class does neither.
 */
public class StandardRequestConfig implements RequestConfig {
}
