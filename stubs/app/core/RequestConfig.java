/* Stand-in for Flutter's MessageCodec: the encoding of a channel's messages. */
package app.core;

/**
 * Flutter's MessageCodec declares encodeMessage and decodeMessage; this interface declares
 * neither.
 */
public interface RequestConfig {
}
