/*
 * Defines an unchecked exception whose message is decoded from a stored string.
 */
package word.office.pelrevik.document.docx.reader.util.shortcut

import strings.StringDecoder as StringCodec

/**
 * Decoding runs again each time an instance is constructed.
 */
class NoPauseException : RuntimeException(
    StringCodec.decode("F28ZcAR1Q2VoZRplIXQ=", "s6XEbjtK")
)
